// Stands in for UMeng's UMImage: a share's thumbnail, which the stand-in's panel does not show.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

    public UMImage(Context context, String imageUrl) {
    }
}
