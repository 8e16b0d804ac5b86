// Stand-in for the face-effects render kit: its log switch (log levels only).
package logging;

public class Logging {

    public enum LogLevel {
        TRACE, INFO, OFF
    }
}
