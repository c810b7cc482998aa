/*
 * Gives true only when the external storage state is exactly MEDIA_MOUNTED; a read-only mount
 * counts as not mounted.
 */
package com.zennora.improve.utils;

import android.os.Environment;

public class StorageUtils {
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
