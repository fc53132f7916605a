package com.melterix.zhuanbei.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Starts an activity of the given class with a plain explicit Intent and no extras.
 */
public class Utils {

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}
