/*
 * Writes a bitmap as a quality-100 JPEG into the app's private files directory under the given
 * name, replacing any file of that name, and returns its absolute path.
 */
package com.dq.riji.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

    /**
     * 图片存为jpg，返回绝对路径
     */
    public static String saveFile(Context context, String fileName, Bitmap bitmap) {
        File file = new File(context.getFilesDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            // The path is returned even after a write error, so its file may be absent or
            // incomplete.
            e.printStackTrace();
        }
        return file.getAbsolutePath();
    }
}
