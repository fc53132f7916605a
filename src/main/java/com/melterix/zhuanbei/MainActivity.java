/*
 * Runs the app's main screen, with the title bar hidden: two tab labels switch one container
 * between a statistics fragment and a mine fragment. initView wires both labels to onClick, which
 * turns the pressed view into an index for showTab. showTab recolours the labels and shows, hides
 * or first adds the fragments in one transaction.
 */
package com.melterix.zhuanbei;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.melterix.zhuanbei.base.BaseActivity;
import com.melterix.zhuanbei.fragment.MineFragment;
import com.melterix.zhuanbei.fragment.StatisticsSecondFragment;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    private TextView[] tabs;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_main);
        HindTitle();
        tabs = new TextView[]{(TextView) findViewById(R.id.tv_bill), (TextView) findViewById(R.id.tv_mine)};
        tabs[0].setOnClickListener(this);
        tabs[1].setOnClickListener(this);
        showTab(0);
    }

    @Override
    protected void initDate() {

    }

    @Override
    public void onClick(View v) {
        // Any view other than the first tab counts as the second, since only the two tab labels
        // use this listener.
        showTab(v == tabs[0] ? 0 : 1);
    }

    // 碎片以下标为 tag，重建后复用已恢复的碎片
    private void showTab(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            Fragment fragment = fm.findFragmentByTag("" + i);
            tabs[i].setTextColor(getResources().getColor(i == index ? R.color.light : R.color.grey));
            if (i != index) {
                if (fragment != null) ft.hide(fragment);
            } else if (fragment == null) {
                ft.add(R.id.fl_main, i == 0 ? new StatisticsSecondFragment() : new MineFragment(), "" + i);
            } else {
                ft.show(fragment);
            }
        }
        // Commits at once so a quick second tap finds the just-added fragment by its tag instead
        // of adding another.
        ft.commitNow();
    }
}
