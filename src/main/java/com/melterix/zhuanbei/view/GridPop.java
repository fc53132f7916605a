package com.melterix.zhuanbei.view;

import android.widget.PopupWindow;

/**
 * Declares no members, so it is a PopupWindow built with the no-argument constructor.
 */
public class GridPop extends PopupWindow {
}
