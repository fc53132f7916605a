package com.melterix.zhuanbei.view;

import android.graphics.Bitmap;

import com.melterix.zhuanbei.utils.rxphonedemo.RxTool;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileUtils {

    /** Writes the bitmap as a JPEG (quality 80) into the app's cache dir; null if that fails. */
    public static File compressImage(Bitmap bitmap) {
        File file = new File(RxTool.getContext().getCacheDir(), System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            return null;
        }
        return file;
    }
}
