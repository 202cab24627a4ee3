/*
 * Bitmap helpers: decodeBitmap reads a file at a power-of-two reduced size, and toInputStream
 * turns a bitmap into an in-memory JPEG stream.
 */
package com.dorvobex.zailai.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 图片缩放与压缩
 */
public class ImageUtils {

    /**
     * 按不超过 maxWidth x maxHeight 的比例缩小读取图片
     */
    public static Bitmap decodeBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds-only pass that fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Doubles while the next halving still reaches either limit. For 4000x3000 with limits
        // 1000x1000, the size goes to 2 (2000>=1000), then 4 (1000>=1000). At 8 the image would be
        // 500x375, so it stops at 4 and decodes about 1000x750.
        while (options.outWidth / (sampleSize * 2) >= maxWidth || options.outHeight / (sampleSize * 2) >= maxHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * JPEG 压缩后的字节流
     */
    public static InputStream toInputStream(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (bitmap != null) {
            // Uses quality 90; a null bitmap yields an empty stream instead of failing.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new ByteArrayInputStream(out.toByteArray());
    }
}
