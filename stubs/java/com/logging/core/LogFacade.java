// Stand-in for the logging library the app calls as com.logging.core (a Logger-style facade over
// android.util.Log); no such package is served, so written here from the calls the app makes.
package com.logging.core;

import android.util.Log;

public class LogFacade {

    private static final LogPrinter printer = new LogPrinter();

    /** Sets the tag of every later line and returns the shared settings. */
    public static LogPrinter tag(String tag) {
        printer.tag = tag;
        return printer;
    }

    public static void info(String message, Object... args) {
        print(Log.INFO, message, args);
    }

    public static void error(String message, Object... args) {
        print(Log.ERROR, message, args);
    }

    public static void warn(String message, Object... args) {
        print(Log.WARN, message, args);
    }

    private static void print(int priority, String message, Object... args) {
        String text = (args == null || args.length == 0) ? message : String.format(message, args);
        StringBuilder sb = new StringBuilder(String.valueOf(text));
        // Caller frames start after this class and the app's own wrapper.
        StackTraceElement[] trace = new Throwable().getStackTrace();
        int shown = 0;
        for (StackTraceElement e : trace) {
            if (shown >= printer.methodCount) {
                break;
            }
            String cls = e.getClassName();
            if (cls.equals(LogFacade.class.getName()) || cls.endsWith(".LogUtils")) {
                continue;
            }
            sb.append("\n    at ").append(e);
            shown++;
        }
        Log.println(priority, printer.tag, sb.toString());
    }
}
