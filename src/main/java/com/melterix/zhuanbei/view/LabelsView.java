/*
 * setLabels turns each string into a padded TextView child with a click callback. onMeasure
 * measures the children and asks arrange for the total height without placing anything. onLayout
 * calls arrange again with the real width to position them. Both passes share one wrapping rule,
 * so measured height and laid-out positions agree.
 */
package com.melterix.zhuanbei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/** Text labels laid out left to right, wrapping onto new lines. */
public class LabelsView extends ViewGroup {

    public interface OnLabelClickListener {
        void onLabelClick(View label, String labelText, int position);
    }

    private final int gap;
    private OnLabelClickListener listener;

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 10 dp to pixels; at density 2.0 the gap is 20 px, used between labels, between
        // rows and to size the padding.
        gap = (int) (10 * getResources().getDisplayMetrics().density);
    }

    public void setLabels(List<String> labels) {
        // Replaces any earlier labels; positions restart at 0.
        removeAllViews();
        for (int i = 0; i < labels.size(); i++) {
            final int position = i;
            final TextView label = new TextView(getContext());
            label.setText(labels.get(i));
            label.setTextColor(0xff333333);
            label.setBackgroundColor(0xfff2f2f2);
            // Horizontal padding is 1.5 gaps and vertical half a gap: 15 dp by 5 dp.
            label.setPadding(gap * 3 / 2, gap / 2, gap * 3 / 2, gap / 2);
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time without a null check, so it must be set
                    // before any label is tapped.
                    listener.onLabelClick(label, label.getText().toString(), position);
                }
            });
            addView(label);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Width is always the full spec size; arrange's height is then fitted to the height spec
        // by resolveSize.
        setMeasuredDimension(width, resolveSize(arrange(width, false), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final width so rows wrap just as they did when measured.
        arrange(r - l, true);
    }

    /** Places the labels in rows within width (laying them out if asked) and returns the height used. */
    private int arrange(int width, boolean layout) {
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // A label wraps only when it is not first in its row, so a label wider than the row
            // gets a row to itself instead of wrapping endlessly. Example: width 300, no padding,
            // gap 20, labels 120 wide: they go at x 0 and 140, and the third (280 + 120 > 300)
            // wraps.
            if (x > getPaddingLeft() && x + w > width - getPaddingRight()) {
                x = getPaddingLeft();
                y += lineHeight + gap;
                lineHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + h);
            }
            x += w + gap;
            lineHeight = Math.max(lineHeight, h);
        }
        // Height is the bottom of the last row plus bottom padding; with no children it is the top
        // plus bottom padding.
        return y + lineHeight + getPaddingBottom();
    }
}
