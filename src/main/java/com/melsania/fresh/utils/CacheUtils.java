/*
 * Four kinds of local storage behind static helpers. There is an in-process object map per
 * application context, and there are Java-serialized objects in the app's private files directory.
 * There are also UTF-8 text files named from a key, and string settings in one SharedPreferences
 * file. Files are written with MODE_PRIVATE and replace earlier content. Reads report absence as
 * null, except that the text helpers propagate IOException. getPayPassword builds on the text
 * cache by reading a per-token file.
 */
package com.melsania.fresh.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.melsania.fresh.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 缓存工具：
 * 内存缓存（页面间传递对象，进程内有效）、
 * 对象缓存（序列化到应用 files 目录，无网络时读取）、
 * 文本磁盘缓存（如手势支付密码）、
 * 配置项（SharedPreferences）
 */
public class CacheUtils {

    /**
     * Shared by setProperty and getProperty, so both use the same key space.
     */
    private static final String PROPERTY_PREFS_NAME = "cache_property";

    /**
     * 每个 Application 一份内存缓存
     */
    private static final Map<Context, Map<String, Object>> memCaches = new WeakHashMap<>();

    private CacheUtils() {

    }

    /**
     * Finds or lazily creates the map for the application context while holding the outer lock, so
     * two threads cannot create separate maps for one application. Keying by the application
     * context lets every activity of the app share entries.
     */
    private static Map<String, Object> memCache(Context context) {
        synchronized (memCaches) {
            Context app = context.getApplicationContext();
            Map<String, Object> cache = memCaches.get(app);
            if (cache == null) {
                cache = new HashMap<>();
                memCaches.put(app, cache);
            }
            return cache;
        }
    }

    /**
     * 放入内存缓存
     */
    public static void setMemCache(Context context, String key, Object value) {
        Map<String, Object> cache = memCache(context);
        // Each inner HashMap is locked on itself for every access, because HashMap is not
        // thread-safe and callers may come from any thread.
        synchronized (cache) {
            cache.put(key, value);
        }
    }

    /**
     * 读取内存缓存，没有时返回null
     */
    public static Object getMemCache(Context context, String key) {
        Map<String, Object> cache = memCache(context);
        synchronized (cache) {
            return cache.get(key);
        }
    }

    /**
     * 移除内存缓存
     */
    public static void removeMemCache(Context context, String key) {
        Map<String, Object> cache = memCache(context);
        synchronized (cache) {
            cache.remove(key);
        }
    }

    /**
     * 对象缓存文件是否存在
     */
    public static boolean isExistDataCache(Context context, String cachefile) {
        // getFileStreamPath resolves the name inside the app's private files directory, the same
        // place openFileOutput writes.
        File data = context.getFileStreamPath(cachefile);
        return data.exists();
    }

    /**
     * 序列化保存对象，没有文件名、对象不可序列化或写入失败时返回false
     */
    public static boolean saveObject(Context context, Object ser, String file) {
        // A null name returns before any file is opened. A null object is still written and reads
        // back as null.
        if (file == null) {
            return false;
        }
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // 写了一半的文件不保留，避免下次读到损坏的数据
            context.getFileStreamPath(file).delete();
            return false;
        } finally {
            close(oos);
            close(fos);
        }
    }

    /**
     * 读取序列化的对象，文件不存在或读取失败时返回null
     */
    public static Object readObject(Context context, String file) {
        // Checking first avoids opening a missing file and logging an exception in the common
        // no-cache case.
        if (!isExistDataCache(context, file)) {
            return null;
        }
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = context.openFileInput(file);
            ois = new ObjectInputStream(fis);
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            // 类结构变化导致反序列化失败时删除缓存文件
            if (e instanceof InvalidClassException) {
                context.getFileStreamPath(file).delete();
            }
        } finally {
            close(ois);
            close(fis);
        }
        return null;
    }

    /**
     * 保存文本到磁盘缓存
     */
    public static void setDiskCache(Context context, String key, String value) throws IOException {
        FileOutputStream fos = null;
        try {
            // The key becomes part of the file name, so key "x" is stored as cache_x.data, and an
            // existing file is truncated and replaced.
            fos = context.openFileOutput("cache_" + key + ".data", Context.MODE_PRIVATE);
            fos.write(value.getBytes("UTF-8"));
            fos.flush();
        } finally {
            close(fos);
        }
    }

    /**
     * 读取磁盘缓存的文本，没有时返回null
     */
    private static String getDiskCache(Context context, String key) throws IOException {
        File file = context.getFileStreamPath("cache_" + key + ".data");
        if (!file.exists()) {
            return null;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // Sizes the buffer from the file length and loops because one read may return fewer
            // bytes. If the stream ends early, only the bytes read so far are decoded.
            byte[] data = new byte[(int) file.length()];
            int offset = 0;
            while (offset < data.length) {
                int read = fis.read(data, offset, data.length - offset);
                if (read < 0) {
                    break;
                }
                offset += read;
            }
            return new String(data, 0, offset, "UTF-8");
        } finally {
            close(fis);
        }
    }

    /**
     * 当前用户的手势支付密码（PaymentPasswordSettingActivity 以“1,2,3,”的形式保存在
     * "meixian_pay_password_" + token 下），未登录或未设置时返回空列表
     */
    public static ArrayList<Integer> getPayPassword(AppContext mApplication) {
        ArrayList<Integer> passwordList = new ArrayList<>();
        if (mApplication.getUserInfo() == null) {
            return passwordList;
        }
        try {
            // The file key includes the login token, so each token has its own password and a new
            // token finds nothing.
            String password = getDiskCache(mApplication, "meixian_pay_password_" + mApplication.getUserInfo().getToken());
            if (!StringUtils.isEmpty(password)) {
                // Example: "1,2,3," gives [1, 2, 3] because split drops trailing empty strings. An
                // empty middle piece, as in "1,,2", is skipped, and other pieces go to
                // StringUtils.toInt with 0 as the fallback.
                for (String num : password.split(",")) {
                    if (!StringUtils.isEmpty(num)) {
                        passwordList.add(StringUtils.toInt(num, 0));
                    }
                }
            }
        } catch (IOException e) {
            // A read failure leaves the list empty.
            e.printStackTrace();
        }
        return passwordList;
    }

    /**
     * 保存配置项
     */
    public static void setProperty(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(PROPERTY_PREFS_NAME, Context.MODE_PRIVATE);
        // apply writes to disk in the background; getProperty sees the new value at once because
        // it reads the same in-memory preferences.
        sp.edit().putString(key, value).apply();
    }

    /**
     * 读取配置项，没有时返回null
     */
    public static String getProperty(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(PROPERTY_PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }

    /**
     * Swallows close failures so cleanup in finally blocks cannot replace the method's own result.
     */
    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                // 关闭失败不影响结果
            }
        }
    }
}
