// Stand-in for the face-effects render kit: global set-up (log levels and registration).
// Registration is the kit's licence check: no auth data ships, so it always answers onFail.
package engine;

import android.app.Application;

import callback.RenderCallback;
import logging.Logging;

public class RenderConfig {
    private static Logging.LogLevel logLevel = Logging.LogLevel.OFF;
    private static Logging.LogLevel coreLogLevel = Logging.LogLevel.OFF;

    public static void setLogLevel(Logging.LogLevel level) {
        logLevel = level;
    }

    public static void setCoreLogLevel(Logging.LogLevel level) {
        coreLogLevel = level;
    }

    public static Logging.LogLevel getLogLevel() {
        return logLevel;
    }

    /**
     * Registers the app with the kit. No auth data ships, so the stand-in always refuses; it
     * answers on the calling thread.
     */
    public static void register(Application application, String path, RenderCallback callback) {
        callback.onFail(1, "no auth data");
    }
}
