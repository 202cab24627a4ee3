/*
 * Drives the avatar flow. chooseImage lets the user take a photo into a fixed cache file or pick
 * one from the gallery. resolveImageUri then copies a picked content address to a local file and
 * starts a square crop. Results come back to the calling activity under the three request codes.
 * Every stage writes to a fixed file name in the same cache directory, so each new pick overwrites
 * the last one.
 */
package com.dorvobex.zailai.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.dorvobex.zailai.application.ZaiLaiApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 头像选择：拍照(111)、相册(222)，再裁剪(333)，裁剪结果写入缓存目录的文件
 */
public class ImagePicker {
    public static final int REQUEST_CAMERA = 111;
    public static final int REQUEST_GALLERY = 222;
    public static final int REQUEST_CROP = 333;

    /**
     * Prefers the external cache and falls back to the internal cache when getExternalCacheDir
     * returns null.
     */
    private static File cacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    /**
     * 拍照保存的文件
     */
    public static File createCaptureFile() {
        // The same path is rebuilt on each call, so result handling can find the photo the camera
        // wrote.
        return new File(cacheDir(ZaiLaiApplication.getInstance()), "capture.jpg");
    }

    /**
     * 选择拍照或相册
     */
    public static void chooseImage(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("设置头像")
                .setItems(new String[]{"拍照", "从相册选择"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 is the camera; any other index opens the gallery.
                        if (which == 0) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // With EXTRA_OUTPUT the camera writes the full image to capture.jpg
                            // instead of returning a thumbnail in the result.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(createCaptureFile()));
                            activity.startActivityForResult(intent, REQUEST_CAMERA);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            activity.startActivityForResult(intent, REQUEST_GALLERY);
                        }
                    }
                }).show();
    }

    /**
     * 把相册返回的 content 地址复制成本地文件
     */
    public static Uri resolveUri(Activity activity, Uri uri) throws IOException {
        // File addresses can already be read as paths, so they skip the copy.
        if ("file".equals(uri.getScheme())) {
            return uri;
        }
        File file = new File(cacheDir(activity), "picked.jpg");
        InputStream in = activity.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } finally {
            // Both streams are closed even when reading or writing throws.
            in.close();
            out.close();
        }
        return Uri.fromFile(file);
    }

    /**
     * 打开裁剪，返回裁剪结果将写入的地址
     */
    public static Uri cropImage(Activity activity, Uri uri) {
        Uri output = Uri.fromFile(new File(cacheDir(activity), "crop.jpg"));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // A 1:1 aspect asks the crop screen for a square result.
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        activity.startActivityForResult(intent, REQUEST_CROP);
        // Returned before cropping finishes; the file holds the crop only once REQUEST_CROP comes
        // back.
        return output;
    }

    /**
     * 复制后裁剪；复制失败返回 null
     */
    public static Uri resolveImageUri(Activity activity, Uri uri) {
        try {
            return cropImage(activity, resolveUri(activity, uri));
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
