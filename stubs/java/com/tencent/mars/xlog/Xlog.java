// Stand-in for Tencent Mars xlog (com.tencent.mars.xlog), which no registry serves and whose native appender can't
// load on the JVM: lines at or above the opened level are appended as plain text to <logDir>/<prefix>_yyyyMMdd.xlog.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {
    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;

    public static final int AppednerModeAsync = 0;
    public static final int AppednerModeSync = 1;

    private static final String LEVELS = "VDIWE";
    private static int level = LEVEL_INFO;
    private static String logDir;
    private static String namePrefix = "";

    /**
     * isLoadLib, mode, cacheDir and pubkey are ignored, and each line is written at once as plain
     * text into logDir. Mars xlog can append asynchronously through cacheDir and encrypt with
     * pubkey.
     */
    public static void open(boolean isLoadLib, int level, int mode, String cacheDir, String logDir, String nameprefix,
                            String pubkey) {
        synchronized (Xlog.class) {
            Xlog.level = level;
            Xlog.logDir = logDir;
            Xlog.namePrefix = nameprefix == null ? "" : nameprefix;
            if (logDir != null) {
                new File(logDir).mkdirs();
            }
        }
    }

    /** Kept for the caller's settings: this plain-text appender neither splits nor expires its files. */
    public void setMaxFileSize(long handle, long maxFileSize) {
    }

    public void setMaxAliveTime(long handle, long aliveSeconds) {
    }

    @Override
    public void log(int level, String tag, String msg) {
        synchronized (Xlog.class) {
            if (level < Xlog.level || logDir == null) {
                return;
            }
            Date now = new Date();
            String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now);
            File file = new File(logDir, namePrefix + "_" + day + ".xlog");
            try (Writer out = new FileWriter(file, true)) {
                out.write("[" + LEVELS.charAt(Math.max(0, Math.min(level, 4))) + "][" + time + "][" + tag + "] " + msg + "\n");
            } catch (IOException ignored) {
                // a log line that can't be written is dropped, as the native appender does
            }
        }
    }
}
