/*
 * Builds the popup from popup_slide_from_top through BasePopupWindow and, on each show that is not
 * a repeat, slides its popup_list panel into place over 300 ms.
 */
package com.melterix.zhuanbei.view;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.melterix.zhuanbei.R;

/** The account-type filter: a panel of labels (popup_list) that slides down over a dimmed screen. */
public class SlideFromTopPopup extends BasePopupWindow {

    public SlideFromTopPopup(Activity activity) {
        super(activity, R.layout.popup_slide_from_top);
    }

    @Override
    public void showPopupWindow(View anchor) {
        // Returning early keeps a second tap on an open popup from showing it again or restarting
        // the slide.
        if (isShowing()) {
            return;
        }
        super.showPopupWindow(anchor);
        // Relative-to-self values of -1 to 0 on the Y axis start the panel one full panel height
        // above its resting place and end it there.
        Animation slide = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1, Animation.RELATIVE_TO_SELF, 0);
        slide.setDuration(300);
        getClickToDismissView().findViewById(R.id.popup_list).startAnimation(slide);
    }
}
