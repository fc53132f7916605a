package com.melterix.zhuanbei.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds QR code bitmaps from text with ZXing, either plain or with a logo drawn in the middle.
 * createQRImageLogin sizes the code from the screen width, calls createQRImage, and then paints
 * the logo over its centre.
 */
public class EringUtils {

    public static Bitmap createQRImage(String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // High correction so a centre logo still scans.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        BitMatrix matrix;
        try {
            // Returns null when ZXing cannot encode the content.
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        // The size is read back from the matrix instead of reusing width and height, so the pixel
        // array always matches what ZXing produced.
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Set modules become opaque black and the rest opaque white; the array is
                // row-major, one int per pixel.
                pixels[y * w + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /** A QR code two thirds of the screen wide with the logo drawn in its centre (a fifth of its size). */
    public static Bitmap createQRImageLogin(Context context, String content, Bitmap logo) {
        // Example: on a screen 1080 px wide, size is 720 and l is 144, so the logo fills the
        // rectangle from 288 to 432 on both axes.
        int size = context.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        Bitmap bitmap = createQRImage(content, size, size);
        int l = size / 5;
        new Canvas(bitmap).drawBitmap(logo, null, new Rect((size - l) / 2, (size - l) / 2, (size + l) / 2, (size + l) / 2), null);
        return bitmap;
    }
}
