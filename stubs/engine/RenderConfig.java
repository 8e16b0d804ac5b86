// Stand-in for the face-effects render kit: global set-up (log levels and registration).
package engine;

import android.app.Application;

import callback.RenderCallback;
import logging.Logging;

public class RenderConfig {
    private static Logging.LogLevel logLevel = Logging.LogLevel.OFF;
    private static Logging.LogLevel coreLogLevel = Logging.LogLevel.OFF;
    private static String authPath;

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
     * Registers the app with the kit. The stand-in needs an application and an auth path; it
     * answers on the calling thread.
     */
    public static void register(Application application, String path, RenderCallback callback) {
        if (application == null || path == null) {
            callback.onFail(1, "no application or auth path");
            return;
        }
        authPath = path;
        callback.onSuccess(0, "registered");
    }

    public static String getAuthPath() {
        return authPath;
    }
}
