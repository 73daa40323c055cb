// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog), which no registry serves: the logging front, which hands
// each line to the LogImp set (the Xlog appender) and, while the console is open, to android.util.Log too.
package com.tencent.mars.xlog;

public class Log {
    public interface LogImp {
        void log(int level, String tag, String msg);
    }

    /**
     * This stays null until setLogImp is called, and until then write drops every line unless the
     * console is open. Mars's own Log instead starts with a default LogImp that prints to
     * android.util.Log.
     */
    private static LogImp logImp;
    private static boolean consoleLogOpen;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }

    public static void setConsoleLogOpen(boolean isOpen) {
        consoleLogOpen = isOpen;
    }

    public static void v(String tag, String msg) {
        write(Xlog.LEVEL_VERBOSE, tag, msg);
    }

    public static void d(String tag, String msg) {
        write(Xlog.LEVEL_DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        write(Xlog.LEVEL_INFO, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(Xlog.LEVEL_WARNING, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Xlog.LEVEL_ERROR, tag, msg);
    }

    public static void v(String tag, String format, Object... obj) {
        write(Xlog.LEVEL_VERBOSE, tag, format(format, obj));
    }

    public static void d(String tag, String format, Object... obj) {
        write(Xlog.LEVEL_DEBUG, tag, format(format, obj));
    }

    public static void i(String tag, String format, Object... obj) {
        write(Xlog.LEVEL_INFO, tag, format(format, obj));
    }

    public static void w(String tag, String format, Object... obj) {
        write(Xlog.LEVEL_WARNING, tag, format(format, obj));
    }

    public static void e(String tag, String format, Object... obj) {
        write(Xlog.LEVEL_ERROR, tag, format(format, obj));
    }

    private static String format(String format, Object... obj) {
        if (format == null || obj == null || obj.length == 0) {
            return format;
        }
        try {
            return String.format(format, obj);
        } catch (RuntimeException e) {
            return format;
        }
    }

    private static void write(int level, String tag, String msg) {
        String text = msg == null ? "null" : msg;
        if (consoleLogOpen) {
            android.util.Log.println(android.util.Log.VERBOSE + level, tag, text);
        }
        if (logImp != null) {
            logImp.log(level, tag, text);
        }
    }
}
