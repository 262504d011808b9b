/*
 * Installs itself as the process-wide default uncaught-exception handler. When a thread dies, it
 * writes a timestamped report into FileUtils.crashDir and then passes the exception on. The report
 * holds the time, the app and OS versions, the device maker and model, the ABI and the stack
 * trace. init keeps whatever handler was installed before and delegates to it. Only when there was
 * none does it show a toast, wait two seconds and kill its own process.
 */
package com.star.app.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用于捕获程序crash信息
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private Context context;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        // The current handler must be read before setDefaultUncaughtExceptionHandler replaces it,
        // or the earlier one could not be delegated to afterwards.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        // Holds the application context, so the handler never keeps a reference to whatever
        // activity was passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // The report is written first, so it exists on disk before the delegated handler or
            // killProcess ends the process.
            saveCrashInfo(ex);
        } catch (IOException e) {
            e.printStackTrace();
        }

        ex.printStackTrace();
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The two-second sleep gives the toast time to appear before the process is
                // killed.
                Toast.makeText(context, "~程序出错了~", Toast.LENGTH_SHORT).show();
                Thread.sleep(2000);
            } catch (Exception e) {
                LogUtils.error("error : ", e);
            }

            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    private void saveCrashInfo(Throwable ex) throws IOException {
        // If the crash directory was never created, for example because createDirs did not run, no
        // report is written at all.
        if (!FileUtils.fileExists(FileUtils.crashDir)) {
            return;
        }
        long timestamp = System.currentTimeMillis();
        // The pattern yields names such as
        // crash_<year>_<month>_<day>_<hour>_<minute>_<second>.txt, which sort by time. Two crashes
        // in the same second reuse one file, because createFile returns the existing file and
        // FileWriter truncates it.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String time = formatter.format(new Date(timestamp));

        File crashFile = FileUtils.createFile(FileUtils.crashDir + "crash_" + time + ".txt");

        // Any failure in this block is caught and logged, so uncaughtException always goes on to
        // delegate or kill. This covers a null file from createFile and a NameNotFoundException
        // from writeDeviceInfo.
        try {
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(crashFile)));
            pw.println(time);
            pw.println();
            writeDeviceInfo(pw);
            pw.println();
            ex.printStackTrace(pw);
            pw.close();
            LogUtils.error("dump crash info success");
        } catch (Exception e) {
            LogUtils.error(e.getMessage());
            LogUtils.error("dump crash info failed");
        }

    }

    /**
     * Writes each label and value followed by a blank line. The app version is printed as
     * name_code and the OS as release_sdk. A failed package lookup throws to saveCrashInfo, which
     * then skips the stack trace.
     */
    private void writeDeviceInfo(PrintWriter pw) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
                PackageManager.GET_ACTIVITIES);
        pw.print("app版本: ");
        pw.print(pi.versionName);
        pw.print("_");
        pw.println(pi.versionCode);
        pw.println();

        pw.print("系统版本: ");
        pw.print(Build.VERSION.RELEASE);
        pw.print("_");
        pw.println(Build.VERSION.SDK_INT);
        pw.println();

        pw.print("手机制造商: ");
        pw.println(Build.MANUFACTURER);
        pw.println();

        pw.print("手机型号: ");
        pw.println(Build.MODEL);
        pw.println();

        pw.print("CPU_ABI: ");
        pw.println(Build.CPU_ABI);
        pw.println();

    }
}
