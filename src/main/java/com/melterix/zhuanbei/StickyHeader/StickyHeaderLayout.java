/*
 * A plain FrameLayout with only the Context constructor, so it can only be built in code.
 */
package com.melterix.zhuanbei.StickyHeader;

import android.content.Context;
import android.widget.FrameLayout;

public class StickyHeaderLayout extends FrameLayout {

    public StickyHeaderLayout(Context context) {
        super(context);
    }
}
