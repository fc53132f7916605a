package com.melterix.zhuanbei.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Renders a Drawable into a new ARGB_8888 bitmap at the drawable's intrinsic size.
 */
public class BitmapUtils {

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // Intrinsic sizes must be positive; Bitmap.createBitmap throws for zero or negative sizes,
        // and drawables with no intrinsic size report -1.
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }
}
