/*
 * Saves bitmaps as JPEG images into shared picture storage, reads them back as bitmaps, and
 * measures the app's external cache directory. On Android Q and later, saving inserts a MediaStore
 * row whose relative path is Pictures/ROOT_BITDATA and then writes the bytes through the returned
 * content URI. On older versions it writes a file into the app's external pictures folder first
 * and then registers that path in MediaStore. Reading either opens a content URI directly, or
 * looks up an image's _ID by display name, builds the URI from it and hands it to the URI-based
 * reader.
 */
package com.qm.bitdata.pro.utils;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.annotation.Nullable;

/**
 * 文件存储工具类
 */

class FileStoreUtils {

    /**
     * Subfolder name used by both save branches, so images saved on either API level go into a
     * folder of the same name under Pictures.
     */
    public static final String ROOT_BITDATA = "DemoAppPro";

    /**
     * 缓存根目录路径
     *
     * @param context context
     * @return 路径 : mnt/sdcard/Android/data/${package}/cache/
     */
    public static String getCacheRootPath(Context context) {
        //获取路径的时候添加File.separator后缀
        return context.getExternalCacheDir().getPath() + File.separator;
    }

    /**
     * The size in bytes comes from getFileDirSize, which sums every file under the cache
     * directory.
     */
    public static long getCacheSize(Context context) {
        final File file = context.getExternalCacheDir();
        if (file.isDirectory()) {
            return getFileDirSize(file);
        } else {
            return file.getTotalSpace();
        }
    }

    /**
     * Recursively adds the lengths of regular files and treats a non-directory as its own length.
     * For example, a folder with a 100-byte file and a subfolder holding a 50-byte file gives 150.
     * A null or empty listFiles result adds 0 for that level.
     */
    private static long getFileDirSize(File dir) {
        if (!dir.isDirectory()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (null != files && files.length > 0) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size += getFileDirSize(files[i]);
                } else {
                    size += files[i].length();
                }
            }
        }
        return size;
    }

    /**
     * Compresses the bitmap as JPEG at quality 90 and returns the new image's MediaStore URI. It
     * returns null when the insert fails, when the folder or file cannot be created, or when an
     * exception is caught before uri is set. On Q and later the row exists before any bytes are
     * written. Before Q the row is inserted only after the file is written, with DATA pointing at
     * it.
     */
    @Nullable
    public static Uri saveBitmapPublic(final Context context, Bitmap bitmap, String displayName) {
        Uri uri = null;
        try {
            //设置保存参数到ContentValues中
            ContentValues contentValues = new ContentValues();
            //设置文件名
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, displayName);
            //设置添加时间
            contentValues.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis());
            //兼容Android Q和以下版本
            //设置文件类型
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // The label lets the Q branch leave with break when insert returns null, so control
            // reaches the final return with uri still null.
            outstream:
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //android Q中不再使用DATA字段，而用RELATIVE_PATH代替
                //RELATIVE_PATH是相对路径不是绝对路径
                contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + ROOT_BITDATA);
                //EXTERNAL_CONTENT_URI代表外部存储器，该值不变
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                if (uri == null) {
                    break outstream;
                }
                // If openOutputStream returns null, control falls out of the block and the
                // inserted uri is returned at the end.
                OutputStream outputStream = context.getContentResolver().openOutputStream(uri);
                if (outputStream != null) {
                    try {
                        //可以是jpg,也可以改为png,因为format只是改变了图片的格式，而我们要给文件设置正确的格式应该在ContentValues中
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                        outputStream.flush();
                    } finally {
                        // Closing in finally releases the stream even if compress or flush throws.
                        // That exception then reaches the outer catch, and the already inserted
                        // uri is returned.
                        outputStream.close();
                    }
                    return uri;
                }
            } else {
                //下面部分用于兼容旧版本的保存图片
                //getExternalFilesDir只要你是应用安装、写入、读取就不需要权限但当 uninstall 的时候就没文件了
                File externalFilesDir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath(), ROOT_BITDATA);
                // The folder must exist before createNewFile. If it is missing and mkdirs fails,
                // nothing is written and null is returned.
                if (externalFilesDir.exists() || externalFilesDir.mkdirs()) {
                    String filePath = externalFilesDir.getPath() + File.separator + displayName;
                    File file = new File(filePath);
                    // An earlier file with the same display name is deleted so the new image takes
                    // its place. If createNewFile still returns false, writing is skipped.
                    if (file.exists()) {
                        file.delete();
                    }
                    if (file.createNewFile()) {
                        OutputStream outputStream = new FileOutputStream(file);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
                            outputStream.flush();
                        } finally {
                            outputStream.close();
                        }
                        // Before Q, the DATA column carries the absolute path of the file. It is
                        // set only after the bytes are written, so the row points at a complete
                        // image.
                        contentValues.put(MediaStore.MediaColumns.DATA, filePath);
                        //EXTERNAL_CONTENT_URI代表外部存储器，该值不变
                        uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    /**
     * 读取位图
     *
     * @param context  上下文对象
     * @param uri      公有路径的uri
     * @param options  可为 null
     * @return 位图对象
     */
    public static Bitmap getBitmapFromPublic(final Context context, Uri uri, @Nullable BitmapFactory.Options options) {
        // A null uri returns null without opening anything.
        if (null == uri) {
            return null;
        }
        Bitmap bitmap = null;
        try {
            // The file is opened read-only. A FileNotFoundException is printed and the method
            // returns null.
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            if (null != parcelFileDescriptor) {
                // Null options are replaced with defaults. Options supplied by the caller, such as
                // a sample size, reach the decoder unchanged.
                if (null == options) {
                    options = new BitmapFactory.Options();
                }
                try {
                    bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor.getFileDescriptor(), null, options);
                } finally {
                    try {
                        // The descriptor is closed whether or not decoding succeeds. A failure to
                        // close is only printed, and the decoded bitmap is still returned.
                        parcelFileDescriptor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 从指定的公共文件夹路径中获取位图
     *
     * @param context     上下文对象
     * @param displayName 文件名称 带后缀
     * @return 位图对象
     */
    public static Bitmap getBitmapFromPublic(final Context context, String displayName) {
        //主要是靠DISPLAY_NAME查询这个app对应的uri
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media._ID},
                MediaStore.Images.Media.DISPLAY_NAME + "=?",
                new String[]{displayName},
                null);
        // id is declared outside the try so it can still be used after finally has closed the
        // cursor.
        long id;
        try {
            // When nothing matches, the method returns null, and finally still closes a non-null
            // cursor.
            if (cursor == null || cursor.getCount() == 0) {
                return null;
            }
            //取第一条记录
            cursor.moveToFirst();
            // When several images share the display name, only the first row is used. The query
            // gives no sort order, so the provider decides which row comes first.
            id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Appends the _ID to the external images URI and reads it with default decode options.
        Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        return getBitmapFromPublic(context, imageUri, null);
    }

    public static void saveCacheFile(Context context, File file) {

    }

}
