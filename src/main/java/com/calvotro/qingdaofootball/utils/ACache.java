/*
 * Each get call builds a fresh instance, so all state lives in the files, and instances on the
 * same directory see each other's writes. put writes a header line followed by the value.
 * getAsString reads it back and deletes entries that have expired.
 */
package com.calvotro.qingdaofootball.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 简单的磁盘缓存：每个键一个文件，放在应用缓存目录的 ACache 下；第一行是过期时间（0 为不过期）
 */
public class ACache {

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        return new ACache(new File(context.getCacheDir(), "ACache"));
    }

    public void put(String key, String value) {
        write(key, "0\n" + value);
    }

    /**
     * @param saveTime 保存秒数，过期后 getAsString 返回 null
     */
    public void put(String key, String value, int saveTime) {
        // The 1000L makes the multiply a long, so a large saveTime cannot overflow int; for
        // example, saveTime 60 at now 1,000,000 ms stores 1,060,000.
        write(key, (System.currentTimeMillis() + saveTime * 1000L) + "\n" + value);
    }

    public String getAsString(String key) {
        File file = newFile(key);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            String content = new String(bytes, 0, read, StandardCharsets.UTF_8);
            // Only the first newline splits the header from the value, so the value may itself
            // contain newlines. With no newline, substring throws and the catch returns null.
            int split = content.indexOf('\n');
            long expireAt = Long.parseLong(content.substring(0, split));
            // The comparison is strict, so the entry is still returned at exactly expireAt.
            if (expireAt > 0 && System.currentTimeMillis() > expireAt) {
                file.delete();
                return null;
            }
            return content.substring(split + 1);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void write(String key, String content) {
        // Recreates the folder in case it was removed. The result is ignored, since mkdirs returns
        // false when the folder already exists.
        cacheDir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(newFile(key))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // Failures are only printed, so put returns normally even when nothing was stored.
            e.printStackTrace();
        }
    }

    private File newFile(String key) {
        // Key "a" hashes to 97 and gives file ACache/97. Keys with equal hashCode share one file.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }
}
