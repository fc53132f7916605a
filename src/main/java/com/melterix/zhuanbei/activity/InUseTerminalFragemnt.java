/*
 * Inflates layout_plain with attachToRoot false, because the fragment manager adds the returned
 * view to the container itself.
 */
package com.melterix.zhuanbei.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melterix.zhuanbei.R;

public class InUseTerminalFragemnt extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_plain, container, false);
    }
}
