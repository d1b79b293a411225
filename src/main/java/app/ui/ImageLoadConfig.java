/*
 * Prepares a picked image for a chat upload. A content or file Uri is resolved to a file path, and
 * oversized images are downsampled and recompressed into the app's external files folder. The file
 * then goes to a background upload task while an image message is added to whichever chat views
 * are open. Instances scale decoded bitmaps to a fixed target width. Upload reads the user and
 * channel from AppState and the chat views from SdkUtils.
 */
package app.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.ljoy.chatbot.ChatMainActivity;

import app.chat.SdkUtils;
import app.daltelio.task.FileTask;
import app.faq.response.ChatInfo;
import app.image.decode.ImageDecodeListener;
import chat.ui.ChatFragment;
import elva.util.CommonUtil;
import elva.window.AppState;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ImageLoadConfig implements ImageDecodeListener {

    public float scale;

    public ImageLoadConfig(float scale) {
        this.scale = scale;
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        // Both axes are scaled by the same factor so the aspect ratio is kept; for scale 300 and a
        // 1200×800 bitmap the factor is 0.25 and the result is 300×200.
        float sx = this.scale;
        float scale = sx / bitmap.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * When scale is true and a context is given, the image is downsampled and rewritten before
     * upload. Otherwise the original file is checked for size and either uploaded as is or sent
     * back through this method with scale set.
     */
    public static void uploadImage(final Activity context, boolean scale, String pathFinal) {
        boolean hasEmptyField;
        File file;
        if (scale && context != null) {
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            options2.inJustDecodeBounds = true;
            Bitmap bitmap = BitmapFactory.decodeFile(pathFinal, options2);
            int outWidth = options2.outWidth;
            int outHeight = options2.outHeight;
            // Downsample so that neither side exceeds 2000 pixels
            options2.inSampleSize = outWidth <= 2000 && outHeight <= 2000 ? 1
                    : Math.max(Math.round(outWidth * 1.0F / 2000.0F), Math.round(outHeight * 1.0F / 2000.0F));
            // Example of the sample size: 5000×3000 gives max(round(2.5), round(1.5)) = 3, and
            // ARGB_4444 uses two bytes per pixel instead of four.
            options2.inPreferredConfig = Bitmap.Config.ARGB_4444;
            options2.inJustDecodeBounds = false;
            try {
                bitmap = BitmapFactory.decodeFile(pathFinal, options2);
                // A file that cannot be decoded shows a toast and ends the upload without sending
                // anything.
                if (bitmap == null) {
                    CommonUtil.showNoPngToast(context);
                    return;
                }
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
            // Checks whether any declared field of the decoded bitmap is null or empty
            hasEmptyField = false;
            try {
                // Reflection over the Bitmap class's declared fields; the first null or
                // empty-string value sets the flag, which later blocks the oversized-file retry.
                for (Field field : bitmap.getClass().getDeclaredFields()) {
                    field.setAccessible(true);
                    if (field.get(bitmap) == null || field.get(bitmap).equals("")) {
                        hasEmptyField = true;
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The new name is the user id, an underscore and the current time in milliseconds,
            // given a .png ending.
            String string = AppState.Holder.config.chatInfo.userId + "_" + System.currentTimeMillis();
            String folder = context.getExternalFilesDir(null) + "/ElvaUploadImg/";
            // The recompressed copy is written only when the ElvaUploadImg folder already exists;
            // this method does not create it, so without it the original file is used.
            if (new File(folder).exists()) {
                file = new File(folder, string + ".png");
                ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
                if (bitmap != null) {
                    // Encodes into memory as JPEG at quality 10, then writes the bytes to the file
                    // in one call.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 10, bytearrayoutputstream);
                }
                try {
                    FileOutputStream fileoutputstream = new FileOutputStream(file);
                    fileoutputstream.write(bytearrayoutputstream.toByteArray());
                    fileoutputstream.flush();
                    fileoutputstream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                file = new File(pathFinal);
            }
        } else {
            file = new File(pathFinal);
            hasEmptyField = false;
        }
        // Length is counted in thousands of bytes: a 5,000,000-byte file gives 5000, which is over
        // 4000, so it goes back through this method with scale true.
        if (file.length() / 1000L > 4000L && !hasEmptyField) {
            uploadImage(context, true, pathFinal);
        } else if (context != null) {
            FileTask fileTask = new FileTask(file);
            new Thread(fileTask, "").start();
            ChatInfo chatInfo = AppState.Holder.config.chatInfo;
            Map<String, String> map = new HashMap<>();
            map.put("imgFlag", "1");
            map.put("msg", "file://" + file.getAbsolutePath());
            CommonUtil.hideKeyboard(context);
            ChatMainActivity chatActivity = SdkUtils.chatActivity;
            ChatFragment chatFragment = SdkUtils.overlayView;
            // Both the activity and the overlay fragment receive the message if both exist; each
            // uses addToView while chatting and addMessage otherwise.
            if (chatActivity != null) {
                if (chatActivity.isChatting()) {
                    chatActivity.addToView(chatInfo.userName, chatInfo.channel, map, 0);
                } else {
                    chatActivity.addMessage(chatInfo.userName, chatInfo.channel, map, 0);
                }
            }
            if (chatFragment != null) {
                if (chatFragment.isChatting()) {
                    chatFragment.addToView(chatInfo.userName, chatInfo.channel, map, 0);
                } else {
                    chatFragment.addMessage(chatInfo.userName, chatInfo.channel, map, 0);
                }
            }
        }
    }

    /**
     * Returns null for a null context or Uri, for an unknown scheme or authority, and for an
     * external-storage document on a volume other than primary.
     */
    public static String getPath(final Activity context, final Uri uri) {
        Uri contentUri = null;
        if (context != null && uri != null) {
            int len = Build.VERSION.SDK_INT;
            if (DocumentsContract.isDocumentUri(context, uri)) {
                if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                    String[] split = DocumentsContract.getDocumentId(uri).split(":");
                    // Document ids here look like "primary:DCIM/a.jpg", which gives the external
                    // storage directory plus "/DCIM/a.jpg".
                    if ("primary".equalsIgnoreCase(split[0])) {
                        return Environment.getExternalStorageDirectory() + "/" + split[1];
                    }
                } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                    String docId = DocumentsContract.getDocumentId(uri);
                    // A "raw:" id already carries the path after its four-character prefix, and an
                    // "msf:" id carries a MediaStore file row id. Any other id must parse as a
                    // long, or Long.valueOf throws NumberFormatException out of this method.
                    if (docId.startsWith("raw:")) {
                        return docId.substring(4);
                    }
                    if (docId.startsWith("msf:")) {
                        return queryDataColumn(context, MediaStore.Files.getContentUri("external"), "_id=?", new String[]{docId.substring(4)});
                    }
                    return queryDataColumn(context,
                            ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                                    Long.valueOf(docId)), null, null);
                } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                    // An id such as "image:42" selects the images table and queries row 42; a type
                    // other than image, video or audio leaves the content Uri null.
                    String[] split2 = DocumentsContract.getDocumentId(uri).split(":");
                    final String str2 = split2[0];
                    if ("image".equals(str2)) {
                        contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    } else if ("video".equals(str2)) {
                        contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    } else if ("audio".equals(str2)) {
                        contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                    }
                    return queryDataColumn(context, contentUri, "_id=?", new String[]{split2[1]});
                }
            } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                if ("com.google.android.apps.photos.content".equals(uri.getAuthority())) {
                    return uri.getLastPathSegment();
                }
                return queryDataColumn(context, uri, null, null);
            } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }

    /**
     * Reads the _data column of the first matching row. No rows, a null cursor or any exception
     * gives null, and the finally block closes the cursor on every path.
     */
    public static String queryDataColumn(Context context, Uri contentUri, String selection, String[] selectionArgs) {
        String[] projection = new String[]{"_data"};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(contentUri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

}
