/*
 * Picks a directory for cached and downloaded files and creates it if it is missing, preferring
 * external storage and falling back to app-internal storage. getCacheDirectory tries
 * getExternalCacheDirectory first and calls getInternalCacheDirectory only when that returns null.
 * getDownAppFile builds a path for a named file inside the "down" directory. Failures are logged
 * with LogUtils and never thrown, so a returned File may not exist on disk.
 */
package cn.zendelio.shop.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;

public class AppUpdateUtils {



    /**
     * 缓存
     */
    public static File getCacheDirectory(Context context, String name) {
        File file = getExternalCacheDirectory(context, name);
        // The external lookup returns null only when storage is not mounted, because a missing app
        // directory is replaced by a hand-built path.
        if (null == file) {
            file = getInternalCacheDirectory(context, name);
        }
        if (null == file) {
            LogUtils.e("getCacheDirectory", "getCacheDirectory fail ,the reason is mobile phone unknown exception !");
        } else {
            // A failed mkdirs is only logged; the File is still returned.
            if (!file.exists() && !file.mkdirs()) {
                LogUtils.e("getCacheDirectory", "getCacheDirectory fail ,the reason is make directory fail !");
            }
        }
        return file;
    }

    /**
     * 外部缓存
     */
    public static File getExternalCacheDirectory(Context context, String name) {
        File file = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // A null or empty name selects the app's external cache directory. Any other name
            // selects a subdirectory of the external files directory, so "down" gives
            // getExternalFilesDir("down").
            if (TextUtils.isEmpty(name)) {
                file = context.getExternalCacheDir();
            } else {
                file = context.getExternalFilesDir(name);
            }
            if (null == file) {
                // Fallback path built under the storage root; with name "down" it is
                // Android/data/<package>/cache/down.
                file = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/cache/" + name);
            }
            if (null == file) {
                LogUtils.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard unknown exception !");
            } else {
                if (!file.exists() && !file.mkdirs()) {
                    LogUtils.e("getExternalDirectory", "getExternalDirectory fail ,the reason is make directory fail !");
                }
            }
        } else {
            LogUtils.e("getExternalDirectory", "getExternalDirectory fail ,the reason is sdCard nonexistence or sdCard mount fail !");
        }
        return file;
    }

    /**
     * 内部缓存
     */
    public static File getInternalCacheDirectory(Context context, String name) {
        File file = null;
        if (TextUtils.isEmpty(name)) {
            file = context.getCacheDir();
        } else {
            // Unlike the external lookup, a named directory here goes under getFilesDir, not under
            // the cache directory.
            file = new File(context.getFilesDir(), name);
        }
        if (!file.exists() && !file.mkdirs()) {
            LogUtils.e("getInternalDirectory", "getInternalDirectory fail ,the reason is make directory fail !");
        }
        return file;
    }

    public static File getDownAppFile(Context context, String apkName) {
        // Only the directory is created, not the file; e.g. apkName "app.apk" gives <cache
        // root>/down/app.apk.
        String path = getCacheDirectory(context, "down").toString();
        return new File(path, apkName);
    }


}
