/*
 * Builds the app's storage directory layout once, in a static initializer, and then hands out
 * directory and file paths by numeric type. getDirPath maps a type to one of the directories,
 * creates it if it is missing, and returns it with a trailing slash. prepareFilePath and
 * createFile clean a file name, place it in such a directory and delete any existing file there;
 * createFile also creates a new empty file. getApkPath chains both for the apk directory.
 */
package com.zennora.improve.utils;

import android.os.Environment;
import android.text.TextUtils;

import cn.hmjgbdn.zk.R;

import com.zennora.improve.WFApplication;

import java.io.File;
import java.io.IOException;

public class StoragePaths {
    private static String appDir;
    private static String dbDir;
    private static String noMediaPath;
    private static String imageDir;
    private static String cameraDir;
    private static String cacheDir;
    private static String logDir;
    private static String apkDir;
    private static String downloadDir;
    private static String tempDir;
    private static String apkFileName;
    public static String rootDir;

    /**
     * Types 1 to 7, 9 and 16 map to fields set by the static block, while 8 is rebuilt on each
     * call from the public DCIM directory plus the app name resource. Any other type keeps the
     * initial value of str.
     */
    public static String getDirPath(int type) {
        String str = "";

        switch(type) {
            case 1:
                str = appDir;
                break;
            case 2:
                str = cacheDir;
                break;
            case 3:
                str = imageDir;
                break;
            case 4:
                str = logDir;
                break;
            case 5:
                str = apkDir;
                break;
            case 6:
                str = downloadDir;
                break;
            case 7:
                str = tempDir;
                break;
            case 8:
                str = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + ResourceUtils.getString(R.string.app_name);
                break;
            case 9:
                str = dbDir;
                break;
            case 16:
                str = cameraDir;
        }

        File file = new File(str);
        // mkdirs also creates missing parents; its result is not checked, so the exists test below
        // decides the outcome.
        if(!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }

        if(file.exists()) {
            // A regular file at that path makes the base "/", and a directory that still does not
            // exist leaves str unchanged. Example: type 4 with rootDir /storage/emulated/0 gives
            // /storage/emulated/0/vipshare/log/.
            str = file.isDirectory()?file.getPath():"/";
        }

        return str + "/";
    }

    public static String prepareFilePath(int type, String fileName) {
        if(TextUtils.isEmpty(fileName)) {
            fileName = "temp";
        }

        // '/', ':' and '?' all become '_', so "a/b:c?.apk" turns into "a_b_c_.apk" and stays a
        // single name inside the directory.
        fileName = fileName.replace('/', '_');
        fileName = fileName.replace(':', '_');
        fileName = fileName.replace("?", "_");
        fileName = getDirPath(type) + fileName;
        File file = new File(fileName);
        // Only the path is returned; any old file is removed, but no new one is created.
        if(file.exists()) {
            file.delete();
        }

        return fileName;
    }

    public static File createFile(int type, String fileName) {
        if(TextUtils.isEmpty(fileName)) {
            fileName = "temp";
        }

        fileName = fileName.replace('/', '_');
        fileName = fileName.replace(':', '_');
        fileName = fileName.replace("?", "_");
        // File normalizes the doubled separator that results from getDirPath's trailing slash.
        fileName = getDirPath(type) + File.separator + fileName;
        LogUtils.logError("createFile", "filePath=" + fileName);
        File file = new File(fileName);

        try {
            // Only a regular file is deleted. createNewFile then makes an empty file, and if it
            // throws IOException, the exception is printed and the File is still returned.
            if(file.exists() && file.isFile()) {
                file.delete();
            }

            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    public static String getApkPath(String fileName) {
        // Deletes any earlier file of that name in the apk directory (type 5) before createFile
        // makes a new empty one, whose absolute path is returned.
        prepareFilePath(5, fileName);
        return createFile(5, fileName).getAbsolutePath();
    }

    static {
        // Runs on first use of the class, so every directory field is set before getDirPath reads
        // it.
        if(Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String externalPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            // Example: /storage/emulated/0 is swapped for /storage/emulated/1 when that directory
            // exists and is readable and writable.
            if(externalPath.endsWith("0")) {
                // try the sibling storage path ending in "1" if it is usable
                String secondaryPath = externalPath.substring(0, externalPath.length() - 1) + "1";
                File secondaryDir = new File(secondaryPath);
                // The non-short-circuit & evaluates all three checks, which gives the same result
                // as &&.
                if(secondaryDir.exists() && (secondaryDir.isDirectory() & secondaryDir.canRead() & secondaryDir.canWrite())) {
                    rootDir = secondaryPath;
                } else {
                    rootDir = externalPath;
                }
            } else {
                rootDir = externalPath;
            }
        } else {
            // Without mounted external storage, the app cache directory becomes the root, which
            // needs the application instance to exist already.
            rootDir = WFApplication.instance.getCacheDir().getAbsolutePath();
        }

        // Every other directory hangs off appDir except cameraDir, which sits directly under
        // rootDir.
        appDir = rootDir + "/vipshare";
        dbDir = appDir + "/db";
        noMediaPath = appDir + "/.nomedia";
        imageDir = appDir + "/image";
        cameraDir = rootDir + "/DCIM/Camera";
        cacheDir = appDir + "/cache";
        logDir = appDir + "/log";
        apkDir = appDir + "/apk";
        downloadDir = appDir + "/download";
        tempDir = appDir + "/temp";
        apkFileName = "vipshare.apk";
    }
}
