/*
 * Turns an image URL into a Drawable backed by a disk cache. getDrawableFromUrl first looks in the
 * app's cache directory for a file named by the hex MD5 of the URL. Only on a miss does it
 * download the image over HttpURLConnection, write it back to that same file as WEBP, and return
 * it. The reader and the writer both name the file through getCacheKey, so both must derive it the
 * same way. I/O errors are logged and end in a null result, and a failed cache write does not stop
 * the image from being returned.
 */
package com.xiaomi.dist.appmeta;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class ImageUtils {

    /**
     * Blocking network fetch. Returns null on any IOException or when the response cannot be
     * decoded as a bitmap; the connection is disconnected before the stream is closed in finally.
     */
    private static Bitmap downloadImage(String urlString) {
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        Bitmap resultImage = null;

        try {
            URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();

            inputStream = urlConnection.getInputStream();
            resultImage = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return resultImage;
    }

    /**
     * Decodes the cached file, returns a mutable copy and recycles the decoded original. Returns
     * null when no file exists or it cannot be decoded.
     */
    private static Bitmap getBitmapFromDiskCache(Context context, String cacheKey) {
        File cacheDir = context.getCacheDir();
        File cacheFile = new File(cacheDir, getCacheKey(cacheKey));

        if (cacheFile.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(cacheFile.getAbsolutePath());
            if (bitmap != null) {
                Bitmap mutableBitmap = bitmap.copy(bitmap.getConfig(), true);
                bitmap.recycle();
                return mutableBitmap;
            }
        }

        return null;
    }

    // Hex MD5 of the url; falls back to the url itself when MD5 is unavailable
    private static String getCacheKey(String url) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest = messageDigest.digest(url.getBytes());
            StringBuilder cacheKey = new StringBuilder();
            for (byte b : digest) {
                // OR-ing with 0x100 forces three hex digits, so substring(1, 3) keeps two of them
                // with any leading zero. For example, byte 0x0A gives 0x10A, then "10a", then
                // "0a"; byte -1 gives 0x1FF, then "ff". MD5's 16 bytes yield a 32-character name.
                cacheKey.append(Integer.toHexString(0xFF & b | 0x100).substring(1, 3));
            }
            return cacheKey.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return url;
        }
    }

    /**
     * Blocking: on a cache miss it downloads on the calling thread, which AppMetaProvider reaches
     * from its async task. Returns null when the cache misses and the download fails.
     */
    public static Drawable getDrawableFromUrl(Context context, String imageUrl) {
        Bitmap bitmap = getBitmapFromDiskCache(context, imageUrl);

        if (bitmap != null) {
            return new BitmapDrawable(context.getResources(), bitmap);
        }

        bitmap = downloadImage(imageUrl);

        if (bitmap != null) {
            // Cache write errors are only logged; the downloaded bitmap is returned either way.
            saveBitmapToDiskCache(context, imageUrl, bitmap);
            return new BitmapDrawable(context.getResources(), bitmap);
        }

        return null;
    }

    private static void saveBitmapToDiskCache(Context context, String cacheKey, Bitmap bitmap) {
        File cacheDir = context.getCacheDir();
        File cacheFile = new File(cacheDir, getCacheKey(cacheKey));
        FileOutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(cacheFile);
            // Written as WEBP at quality 100 under the same hashed name that
            // getBitmapFromDiskCache later reads.
            bitmap.compress(Bitmap.CompressFormat.WEBP, 100, outputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
