package com.teldarel.movecar.support.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.teldarel.movecar.utils.DisplayUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Disk cache of JSON text (lists shown before the network answers), one file per key and type
 * in the app's cache directory. Writes run one after another on a background thread; reads are
 * synchronous.
 */
public class FileCacheKit {

    private static FileCacheKit instance;
    private final File dir;
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FileCacheKit(Context context) {
        dir = new File(context.getCacheDir(), "filecache");
    }

    /**
     * Creates the cache on first use (called from the application's onCreate).
     */
    public static synchronized FileCacheKit getInstance(Context context) {
        if (instance == null) {
            instance = new FileCacheKit(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The cache created by {@link #getInstance(Context)}.
     */
    public static FileCacheKit getInstance() {
        return instance;
    }

    /**
     * Stores value under key and type in the background; onDone (may be null) then runs on the
     * main thread. The file is replaced whole, so a reader never sees half a value.
     */
    public void putAsync(String key, String value, String type, Runnable onDone) {
        writer.execute(() -> {
            File file = fileOf(key, type);
            File tmp = new File(dir, file.getName() + ".tmp");
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(tmp)) {
                out.write(value.getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                tmp.delete();
                return;
            }
            tmp.renameTo(file);
            if (onDone != null) {
                mainHandler.post(onDone);
            }
        });
    }

    /**
     * Reads the value stored under key and type and parses it as the token's type; null when
     * nothing readable is stored.
     */
    public <T> T getAsObject(String key, String type, TypeToken<T> typeToken) {
        File file = fileOf(key, type);
        if (!file.isFile()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return DisplayUtil.getGson().fromJson(new String(bytes, 0, read, StandardCharsets.UTF_8),
                    typeToken.getType());
        } catch (IOException | JsonParseException e) {
            return null;
        }
    }

    private File fileOf(String key, String type) {
        return new File(dir, type + "_" + key);
    }
}
