/*
 * A static logging facade that sends messages to Android's Log at five levels and appends the
 * caller's source file and line, with one shared flag deciding whether print emits anything.
 * initLog, the nested LogReceiver on the switch-update action, and direct assignment all set that
 * flag. The two-argument writeLog also reads it. writeLog separately appends timestamped lines to
 * a file under a trace directory on external storage, and restarts the file once it passes 128
 * KiB. A Throwable is rendered there through getCrashLog, including its cause chain.
 */
package com.quanetia.edk.system.lib.log;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <p>Usage:</p>
 * <p>add some codes below in class's onCreate(), then you can show or hidden log when you want.</p>
 * <p>-------------------------------------------------------------------------------</p>
 * <p>IntentFilter intentFilter = new IntentFilter(ZkLogger.ACTION_LOG_SWITCH_UPDATE);</p>
 * <p>ZkLogger.initLog(true);</p>
 * <p>registerReceiver(new ZkLogger.LogReceiver(), intentFilter);</p>
 */
public class ZkLogger {
    private static final String TAG = "EDK-SYSTEM-SERVICE";
    public static final String ACTION_LOG_SWITCH_UPDATE = "com.quanetia.android.action_log_switch_update";

    /**
     * These values only pick a branch in print and do not rank severity (WARN is 4, ERROR is 3),
     * so comparing them would not filter by importance.
     */
    private static final int LEVEL_INFO = 0;
    private static final int LEVEL_VERBOSE = 1;
    private static final int LEVEL_DEBUG = 2;
    private static final int LEVEL_ERROR = 3;
    private static final int LEVEL_WARN = 4;

    /**
     * Starts true, so logging is on until initLog(false) or a broadcast turns it off.
     */
    private static boolean mIsShowLog = true;

    /**
     * Resolved once at class load, so writeLog targets <external
     * storage>/QuaneTia/trace/<logfile>, and logfile is joined directly after the trailing slash.
     */
    private static String SDCarePath=Environment.getExternalStorageDirectory().toString();
    private static String path = SDCarePath + "/QuaneTia/trace/";

    public static void initLog(boolean isShowLog) {
        synchronized (ZkLogger.class) {
            mIsShowLog = isShowLog;
        }
    }

    public static boolean isShowLog() {
        return mIsShowLog;
    }

    public static void e(String msg) {
        print(LEVEL_ERROR, TAG, msg);
    }

    /**
     * Only getMessage() is logged, with no stack trace; a null message becomes the text "null"
     * through the concatenation in formatValue.
     */
    public static void e(String tag, Throwable e) {
        print(LEVEL_ERROR, tag, e.getMessage());
    }

    public static void e(String tag, String msg) {
        print(LEVEL_ERROR, tag, msg);
    }

    /**
     * The string is formatted before print checks the flag, so the cost is paid even with logging
     * off, and a pattern/argument mismatch throws IllegalFormatException to the caller.
     */
    public static void e(String tag, String format, Object... args) {
        print(LEVEL_ERROR, tag, String.format(format, args));
    }

    public static void d(String msg) {
        print(LEVEL_DEBUG, TAG, msg);
    }

    public static void d(String tag, String msg) {
        print(LEVEL_DEBUG, tag, msg);
    }

    public static void d(String tag, String format, Object... args) {
        print(LEVEL_DEBUG, tag, String.format(format, args));
    }

    public static void i(String msg) {
        print(LEVEL_INFO, TAG, msg);
    }

    public static void i(String tag, String msg) {
        print(LEVEL_INFO, tag, msg);
    }

    public static void i(String tag, String format, Object... args) {
        print(LEVEL_INFO, tag, String.format(format, args));
    }

    public static void v(String msg) {
        print(LEVEL_VERBOSE, TAG, msg);
    }

    public static void v(String tag, String msg) {
        print(LEVEL_VERBOSE, tag, msg);
    }

    public static void v(String tag, String format, Object... args) {
        print(LEVEL_VERBOSE, tag, String.format(format, args));
    }

    public static void w(String msg) {
        print(LEVEL_WARN, TAG, msg);
    }

    public static void w(String tag, String msg) {
        print(LEVEL_WARN, tag, msg);
    }

    public static void w(String tag, String format, Object... args) {
        print(LEVEL_WARN, tag, String.format(format, args));
    }

    /**
     * Every public e/d/i/v/w overload funnels here. A level that matches no branch is dropped
     * without output.
     */
    private static void print(int level, String tag, String msg) {
        if (!mIsShowLog) {
            return;
        }

        if (level == LEVEL_INFO) {
            Log.i(formatTag(tag), formatValue(msg));
        } else if (level == LEVEL_VERBOSE) {
            Log.v(formatTag(tag), formatValue(msg));
        } else if (level == LEVEL_DEBUG) {
            Log.d(formatTag(tag), formatValue(msg));
        } else if (level == LEVEL_ERROR) {
            Log.e(formatTag(tag), formatValue(msg));
        } else if (level == LEVEL_WARN) {
            Log.w(formatTag(tag), formatValue(msg));
        }
    }

    /**
     * Appends the caller location, e.g. "started" becomes "started.(MainActivity.java:42)".
     */
    private static String formatValue(String msg) {
        return msg + getLineNum();
    }



    private static String getSimpleClassName() {
        StackTraceElement[] traceElements = Thread.currentThread()
                .getStackTrace();
        // Index 6 assumes a fixed depth of this class's frames between the stack capture and the
        // caller. Adding or removing a wrapper in that chain shifts the reported class.
        StackTraceElement e = traceElements[6];
        String className = e.getClassName();
        // Keeps the text after the last dot, so "com.a.Foo" gives "Foo" and a nested
        // "com.a.Foo$Bar" gives "Foo$Bar".
        className = className.substring(className.lastIndexOf(".") + 1);
        return className;
    }

    private static String getMethodName() {
        StackTraceElement[] traceElements = Thread.currentThread()
                .getStackTrace();
        // Uses the same fixed index as getSimpleClassName, so both report the same frame.
        StackTraceElement e = traceElements[6];
        String methodName = e.getMethodName();

        return methodName;
    }

    /**
     * 添加行号信息
     */
    private static String getLineNum() {
        StackTraceElement[] traceElements = Thread.currentThread()
                .getStackTrace();
        // The caller is the first frame after this class's own, whichever path led here.
        boolean inLogger = false;
        for (StackTraceElement e : traceElements) {
            // Only exact matches of this class count; ZkLogger$LogReceiver has a different name,
            // so its call to i() reports LogReceiver.onReceive as the caller.
            if (ZkLogger.class.getName().equals(e.getClassName())) {
                inLogger = true;
            } else if (inLogger) {
                StringBuilder builder = new StringBuilder();
                builder.append(".")
                        .append("(")
                        .append(e.getFileName()).append(":")
                        .append(e.getLineNumber())
                        .append(")");
                return builder.toString();
            }
        }
        // Reached only when no frame follows a ZkLogger frame, leaving the message without a
        // location suffix.
        return "";
    }

    /**
     * 根据配置项输出文件log信息
     */
    public static void writeLog(boolean isOpenLog, String logfile, Object object) {
        // Existence check, size reset and append all run under the class lock, so concurrent
        // writeLog calls in this process neither interleave lines nor race the reset.
        synchronized (ZkLogger.class) {
            if (!isOpenLog)
                return;

            File localFile = new File(path + logfile);
            try {
                if (!localFile.exists()) {
                    // On the first write this creates the trace directory; getParentFile is
                    // non-null because path always contains directories.
                    localFile.getParentFile().mkdirs();
                    localFile.createNewFile();
                }
                // Past 131072 bytes the file is deleted and recreated, so earlier content is lost
                // rather than rotated. The check runs before writing, so one entry can push the
                // size past the limit until the next call.
                if (localFile.length() > 128 * 1024) {
                    localFile.delete();
                    localFile.createNewFile();
                }

                // 取系统当前时间
                Date date = new Date();
                // A new formatter per call, using the default locale and time zone.
                String strTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(date);

                // Objects that are neither String nor Throwable, including null, log an empty
                // text; toString is not used.
                String result = "";
                if (object instanceof String) {
                    result = (String) object;
                } else if (object instanceof Throwable) {
                    result = getCrashLog((Throwable) object);
                }
                // Tab-separated time, message and caller location, then four spaces and CRLF. Via
                // the two-argument overload, both writeLog frames belong to this class, so the
                // location is still the outside caller.
                String ret = String.format("time: %s\tlog: %s\t%s", strTime, result, getLineNum()) + "    "+"\r\n";
                methodBufferedWriter(localFile, ret);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     *
     * 参考writeLog
     */
    public static void writeLog(String logfile, Object object) {
        writeLog(mIsShowLog, logfile, object);
    }

    ////////////////////////private method////////////////////////
    private static void methodBufferedWriter(File fileName, String content) {
        BufferedWriter out = null;
        try {
            // The true argument opens in append mode. The platform default charset encodes the
            // text.
            out = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(fileName, true)));
            out.write(content);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static class LogReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                final String action = intent.getAction();
                if (!TextUtils.isEmpty(action)
                        && ACTION_LOG_SWITCH_UPDATE.equals(action)) {
                    // A missing extra defaults to false, so a broadcast carrying only the action
                    // turns logging off.
                    boolean isShow = intent.getBooleanExtra("isShowLog", false);
                    ZkLogger.mIsShowLog = isShow;
                    // Runs after the flag changes, so this line appears only when logging was
                    // switched on.
                    i("change log switch to : " + isShow);
                }
            }
        }
    }

    public static String getCrashLog(Throwable ex) {

        StringBuffer sb = new StringBuffer();
        PrintWriter pw = null;
        try {
            StringWriter writer = new StringWriter();
            pw = new PrintWriter(writer);
            ex.printStackTrace(pw);
            // The loop prints each cause's own trace after the main one, walking getCause until it
            // returns null.
            Throwable cause = ex.getCause();
            while (cause != null) {
                cause.printStackTrace(pw);
                cause = cause.getCause();
            }
            String result = writer.toString();
            sb.append(result);
            return sb.toString();
        }
        catch (Exception e)
        {
            // Any failure while printing yields an empty string; the finally block still flushes
            // and closes the writer.
            return "";
        }
        finally {

            if (pw != null) {
                pw.flush();
                pw.close();
            }
        }
    }

    /**
     * Writes the message (possibly "null") plus "\n", then each top-level frame as a tab, "at ",
     * the frame and "\r\n"; causes are not included.
     */
    public static String getExceptionAllInformation(Exception ex){
        String ret = "";
        StringBuilder builder = new StringBuilder();
        builder.append(ex.getMessage()).append("\n");
        for(StackTraceElement stackTraceElement : ex.getStackTrace()){
            builder.append("\tat ").append(stackTraceElement).append("\r\n");
        }
        ret = builder.toString();
        return ret;
    }

    /**
     * Returns the tag unchanged; all five Log calls in print pass their tag through here.
     */
    private static String formatTag(String tag) {
        return tag;
    }
}
