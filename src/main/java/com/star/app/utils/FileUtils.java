/*
 * Defines the app's directory layout under a root chosen once, when the class loads. It can
 * create, measure and clear those directories, and it offers small file helpers. The root is
 * external storage when mounted, otherwise the internal files dir, and the five paths stay fixed
 * for the process lifetime. getCacheSize and clearCache both walk clearableDirs, so rootDir itself
 * is never measured or cleared. clearCache also empties Glide's disk cache through ImageLoader.
 */
package com.star.app.utils;

import android.graphics.Bitmap;
import android.os.Environment;

import com.star.app.context.MyApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileUtils {

    /**
     * If getRootPath returns null, string concatenation produces "nullStarRich/", and every path
     * below begins with it.
     */
    public static final String rootDir = getRootPath() + "StarRich/";
    public static final String apkDir = rootDir + "apk/";
    public static final String cacheDir = rootDir + "cache/";
    public static final String crashDir = rootDir + "crash/";
    public static final String headDir = rootDir + "head/";

    /**
     * rootDir must stay first, because createDir uses mkdir, which creates only the last path
     * level and so needs the parent to exist already.
     */
    public static final String[] allDirs = {
            rootDir, apkDir, cacheDir, crashDir, headDir
    };

    private static final String[] clearableDirs = {
            apkDir, cacheDir, crashDir, headDir
    };

    public static File createFile(String path) {
        // An existing file is returned untouched. The method returns null for a null path or when
        // createNewFile throws.
        if(path == null) return null;
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return file;
    }

    public static void createDir(String fileDir) {
        File file = new File(fileDir);
        // With mkdir, a missing parent makes creation fail, and that result is only logged.
        if (!file.exists()) {
            LogUtils.info(fileDir + "文件夹创建状态 : " + file.mkdir());
        }
    }

    public static void createDirs() {
        for (int i = 0; i < allDirs.length; ++i) {
            createDir(allDirs[i]);
        }
    }

    public static String getCacheSize() {
        double result = 0;
        for (int i = 0; i < clearableDirs.length; ++i) {
            result += getFileSize(new File(clearableDirs[i]));
        }
        // Sums the sizes in megabytes and keeps at most two decimals. For example, 3.456 MB prints
        // as "3.46M" and an empty cache prints as "0M".
        return new DecimalFormat("#.##").format(result) + "M";
    }

    /**
     * 文件或文件夹大小, 单位M
     */
    public static double getFileSize(File file) {
        // Recurses through directories. A missing path, or a directory whose listFiles returns
        // null, counts as 0. A 1,572,864-byte file counts as 1.5.
        double size = 0;

        if (file.exists()) {
            if (file.isDirectory()) {
                File[] children = file.listFiles();
                if (children != null) {
                    for (File child : children) {
                        size += getFileSize(child);
                    }
                }
            } else {
                size += file.length() / 1024.0 / 1024.0;
            }
        }
        return size;
    }

    public static void clearCache() {
        for (int i = 0; i < clearableDirs.length; ++i) {
            // Only files are removed and every directory is kept, so later writes into apkDir or
            // crashDir still find their folders.
            deleteFile(clearableDirs[i]);
        }
        ImageLoader.clearDiskCache();
    }

    private static void deleteFile(String path) {
        try {
            File file = new File(path);
            if (file == null || !file.exists()) {
                return;
            }
            // For a directory, the files inside are deleted and subdirectories are recursed into,
            // but no directory is ever deleted itself.
            if (file.isFile()) {
                file.delete();
            } else {
                File files[] = file.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        if (files[i].isFile()) {
                            files[i].delete();
                        } else {
                            deleteFile(files[i].getAbsolutePath());
                        }
                    }
                } else {
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String savePath) {
        // Always writes lossless PNG, which ignores the quality value of 100. Returns false when
        // the file cannot be opened or closed, and otherwise the result of compress.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(savePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        boolean saved = bitmap.compress(format, 100, outputStream);
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return saved;
    }

    public static String getRootPath() {
        File rootFile = null;
        String state = Environment.getExternalStorageState();
        // When storage is shared over USB this returns null at once, without falling back to
        // internal storage. Any returned path ends with "/".
        if (state != null && Environment.MEDIA_SHARED.equals(state)) {
            return null;
        } else if (state != null && Environment.MEDIA_MOUNTED.equals(state)) {
            rootFile = Environment.getExternalStorageDirectory();
        } else if (isStorageAvailable()) {
            rootFile = MyApplication.getInstance().getFilesDir();
        }
        if (rootFile != null) {
            return rootFile.getAbsolutePath() + "/";
        }
        return null;
    }

    private static boolean isStorageAvailable() {
        return MyApplication.getInstance().getFilesDir() != null;
    }

    /**
     * A null path counts as not existing.
     */
    public static boolean fileExists(String path) {
        if(path == null) return false;
        File file = new File(path);
        return file.exists();
    }
}
