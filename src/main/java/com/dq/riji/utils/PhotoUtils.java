/*
 * Starts the camera, gallery and crop screens with startActivityForResult, and turns a picked
 * image's Uri into a file path or a Bitmap. Results return to the caller's onActivityResult under
 * the request code it passed in. getPath tries, in order, the document-provider ids, a
 * content-resolver query of the _data column, and finally the Uri's own path.
 */
package com.dq.riji.utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.InputStream;

/**
 * 拍照、相册、裁剪
 */
public class PhotoUtils {

    public static void takePicture(Activity activity, Uri imageUri, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The grant flags let the camera app write to imageUri when it is a content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void openPic(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        // Picking from the external images table limits the picker to images.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }

    public static void cropImageUri(Activity activity, Uri orgUri, Uri desUri, int aspectX, int aspectY, int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        // With return-data false the cropped bitmap is not placed in the result intent, so the
        // caller reads it from desUri, sized width × height at aspectX:aspectY.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 图库Uri对应的文件路径
     */
    public static String getPath(Context context, Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            // Document ids have the form "type:value", so splitting on the colon gives, for
            // "image:42", the type "image" and the id "42".
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            switch (uri.getAuthority()) {
                case "com.android.externalstorage.documents":
                    // An id like "primary:DCIM/a.jpg" keeps its last part and appends it to the
                    // external storage root, giving <root>/DCIM/a.jpg.
                    return Environment.getExternalStorageDirectory() + "/" + split[split.length - 1];
                case "com.android.providers.downloads.documents":
                    // An id like "raw:/storage/x" already holds the file path after the prefix.
                    if ("raw".equals(split[0])) {
                        return split[1];
                    }
                    // Otherwise the last part is read as a numeric download id and looked up in
                    // the public downloads table; a non-numeric id throws NumberFormatException
                    // here, outside getDataColumn's catch.
                    return getDataColumn(context, ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
                            Long.parseLong(split[split.length - 1])), null, null, uri);
                case "com.android.providers.media.documents":
                    // The media type prefix picks the video, audio or images table, and any other
                    // prefix falls back to images; "image:42" then queries the row whose _id is
                    // 42.
                    Uri contentUri = "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                            : "audio".equals(split[0]) ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                    return getDataColumn(context, contentUri, "_id=?", new String[]{split[1]}, uri);
            }
        }
        // Content Uris that are not documents, or whose authority matched no case above, are
        // resolved through _data; other schemes, such as file, return their path directly.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null, uri);
        }
        return uri.getPath();
    }

    /**
     * Queries only the _data column. When the cursor is null, empty or holds null, or the query
     * throws, the result falls back to orgUri's path, which for a content Uri is just the Uri's
     * path part.
     */
    private static String getDataColumn(Context context, Uri uri, String selection, String[] args, Uri orgUri) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orgUri.getPath();
    }

    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            // Decodes the image at full size; the result is null if the stream cannot be opened or
            // the data cannot be decoded.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
