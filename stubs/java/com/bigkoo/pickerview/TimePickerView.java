// Stands in for Android-PickerView 3.2's TimePickerView: the app's layout plus a NumberPicker per date field.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView {

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder builder;
    private final Calendar date;
    private final View content;
    private final List<NumberPicker> wheels = new ArrayList<>();
    private Dialog dialog;
    private View clicked;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private final NumberPicker.OnValueChangeListener onValueChange = new NumberPicker.OnValueChangeListener() {
        @Override
        public void onValueChange(NumberPicker wheel, int oldVal, int newVal) {
            take(wheel);
            update();
        }
    };

    private TimePickerView(Builder builder) {
        this.builder = builder;
        // When no date or range is set, the library uses the current time and a default year
        // range. This stub clones the date and reads startDate and endDate as given, with no
        // fallback.
        date = (Calendar) builder.date.clone();
        content = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        builder.customListener.customLayout(content);
        LinearLayout row = new LinearLayout(builder.context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            if (builder.type[i]) {
                NumberPicker wheel = new NumberPicker(builder.context);
                wheel.setTag(FIELDS[i]);
                wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                wheel.setOnValueChangedListener(onValueChange);
                wheels.add(wheel);
                row.addView(wheel);
                TextView label = new TextView(builder.context);
                label.setText(builder.labels[i]);
                row.addView(label);
            }
        }
        ((ViewGroup) content).addView(row);
        update();
        // The library lets an outside touch on the backdrop dismiss a picker shown without a
        // dialog. Here outSideCancelable only reaches the dialog.
        if (builder.dialog) {
            dialog = new Dialog(builder.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(content);
            dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        }
    }

    // Puts the wheel's value into the date; the day is kept when it fits the month, else it becomes
    // the month's last day.
    private void take(NumberPicker wheel) {
        int field = (Integer) wheel.getTag();
        int value = field == Calendar.MONTH ? wheel.getValue() - 1 : wheel.getValue();
        int day = field == Calendar.DAY_OF_MONTH ? value : date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1);
        date.set(field, value);
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, date.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    // Keeps the date within the range and shows it; months are shown 1-12.
    private void update() {
        if (date.before(builder.startDate)) {
            date.setTime(builder.startDate.getTime());
        } else if (date.after(builder.endDate)) {
            date.setTime(builder.endDate.getTime());
        }
        for (NumberPicker wheel : wheels) {
            int field = (Integer) wheel.getTag();
            int shift = field == Calendar.MONTH ? 1 : 0;
            wheel.setMinValue(field == Calendar.YEAR ? builder.startDate.get(field) : date.getActualMinimum(field) + shift);
            wheel.setMaxValue(field == Calendar.YEAR ? builder.endDate.get(field) : date.getActualMaximum(field) + shift);
            wheel.setValue(date.get(field) + shift);
            wheel.setWrapSelectorWheel(builder.cyclic);
        }
    }

    /**
     * The library also handles the back key for a picker shown without a dialog. Here the flag
     * only reaches the dialog, so it changes nothing when isDialog was false.
     */
    public void setKeyBackCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    /**
     * The withAnim flag is ignored here. The library slides the picker in and out when it is true,
     * but this stub adds the view in show and removes it in dismiss at once.
     */
    public void show(View v, boolean withAnim) {
        clicked = v;
        if (dialog != null) {
            dialog.show();
        } else if (content.getParent() == null) {
            // When no decor view is set, the library falls back to the activity's content view.
            // This stub always uses builder.decorView as given.
            builder.decorView.addView(content, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
    }

    public void returnData() {
        for (NumberPicker wheel : wheels) {
            take(wheel);
        }
        update();
        builder.listener.onTimeSelect(date.getTime(), clicked);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else {
            builder.decorView.removeView(content);
        }
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int layoutRes;
        private CustomListener customListener;
        private boolean[] type;
        private String[] labels;
        private boolean outSideCancelable;
        private boolean dialog;
        private boolean cyclic;
        private ViewGroup decorView;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLayoutRes(int layoutRes, CustomListener customListener) {
            this.layoutRes = layoutRes;
            this.customListener = customListener;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String... labels) {
            this.labels = labels;
            return this;
        }

        // The library's own look (wheel text and lines, title, backdrop): the stand-in keeps NumberPicker's
        // platform look, so these change nothing.
        public Builder setContentSize(int size) {
            return this;
        }

        public Builder setLineSpacingMultiplier(float multiplier) {
            return this;
        }

        public Builder setTextXOffset(int... offsets) {
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        public Builder setTitleColor(int color) {
            return this;
        }

        public Builder setBackgroundId(int color) {
            return this;
        }

        public Builder setDividerColor(int color) {
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public Builder isDialog(boolean dialog) {
            this.dialog = dialog;
            return this;
        }

        public Builder isCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
