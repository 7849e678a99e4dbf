package cn.zendelio.shop.utils;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logs to android.util.Log and appends the same lines, time-stamped, to one `.log` file a start in
 * the folder that DebugActivity lists (external files "logs", else files/logs).
 */
public class LogCat {

    public interface CrashHandler {
        void onCrash(Thread thread, Throwable throwable);
    }

    private static String tag = "LogCat";
    private static File logFile;

    /**
     * @param logTag the android.util.Log tag; null keeps "LogCat".
     */
    public static synchronized void init(Context context, String logTag) {
        if (logTag != null && logTag.length() > 0) {
            tag = logTag;
        }
        File dir = context.getExternalFilesDir("logs");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "logs");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // One file a start, named by the start's time.
        logFile = new File(dir, new SimpleDateFormat("yyyy-MM-dd_HHmmss", Locale.CHINA).format(new Date()) + ".log");
    }

    public static void d(String msg) {
        Log.d(tag, String.valueOf(msg));
        write("D", msg);
    }

    public static void e(String msg) {
        Log.e(tag, String.valueOf(msg));
        write("E", msg);
    }

    public static void e(String name, Object value) {
        e(name + ": " + value);
    }

    public static void eException(Throwable t) {
        e(stackTrace(t));
    }

    /**
     * Sets the default uncaught exception handler: the crash is logged (and written to the log file
     * when saveToFile is true), then handler is called.
     */
    public static void installCrashMonitor(Context context, final CrashHandler handler, final boolean saveToFile) {
        if (logFile == null) {
            init(context, null);
        }
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            String text = "崩溃 线程=" + thread.getName() + "\n" + stackTrace(throwable);
            Log.e(tag, text);
            if (saveToFile) {
                write("E", text);
            }
            if (handler != null) {
                handler.onCrash(thread, throwable);
            }
        });
    }

    private static String stackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }

    private static synchronized void write(String level, String msg) {
        if (logFile == null) {
            return;
        }
        Date now = new Date();
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(now)
                + " " + level + "/" + Thread.currentThread().getName() + ": " + msg + "\n";
        try (Writer w = new OutputStreamWriter(new FileOutputStream(logFile, true), StandardCharsets.UTF_8)) {
            w.write(line);
        } catch (Exception ex) {
            Log.w(tag, "写日志文件失败: " + ex.getMessage());
        }
    }
}
