// Stand-in for com.bigkoo.pickerview.TimePickerView (Android-PickerView 3.x, not served here):
// a date/time picker shown in a bottom dialog (or inside a given ViewGroup). It has one wheel per
// field switched on by setType, limited to the range given, and hands the picked date to its
// OnTimeSelectListener on confirm, or calls onTimeCancle on cancel.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {

    public interface OnTimeSelectListener {
        /** The date picked; v is the confirm button. */
        void onTimeSelect(Date date, View v);

        /** Cancel was pressed (or the dialog was dismissed without confirming). */
        void onTimeCancle();
    }

    // Calendar fields of the six wheels, in setType order.
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Builder builder;
    private final NumberPicker[] wheels = new NumberPicker[6];
    private View contentView;
    private Dialog dialog;
    private boolean confirmed;

    private TimePickerView(Builder builder) {
        this.builder = builder;
    }

    /** Shows the picker with the wheels set to the chosen date (or now), inside the range. */
    public void show() {
        if (contentView == null) {
            contentView = buildView();
        }
        Calendar selected = clampToRange(builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance());
        setWheels(selected);
        confirmed = false;
        if (builder.decorView != null) {
            if (contentView.getParent() == null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                builder.decorView.addView(contentView, lp);
            }
            contentView.setVisibility(View.VISIBLE);
            return;
        }
        // With no decor view set, this stub shows the picker in its own Dialog, whereas the
        // library instead attaches it to the activity's content view unless it is set to be a
        // dialog.
        if (dialog == null) {
            dialog = new Dialog(builder.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentView);
            dialog.setOnDismissListener(d -> {
                if (!confirmed && builder.listener != null) {
                    builder.listener.onTimeCancle();
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        dialog.show();
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (contentView != null) {
            contentView.setVisibility(View.GONE);
            if (!confirmed && builder.listener != null) {
                builder.listener.onTimeCancle();
            }
        }
    }

    private View buildView() {
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.bgColor);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setBackgroundColor(builder.titleBgColor);
        int pad = dp(context, 12);
        TextView cancel = new TextView(context);
        cancel.setText(android.R.string.cancel);
        cancel.setTextColor(builder.cancelColor);
        cancel.setPadding(pad, pad, pad, pad);
        TextView submit = new TextView(context);
        submit.setText(android.R.string.ok);
        submit.setTextColor(builder.submitColor);
        submit.setPadding(pad, pad, pad, pad);
        View gap = new View(context);
        titleBar.addView(cancel);
        titleBar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1f));
        titleBar.addView(submit);
        root.addView(titleBar);

        View divider = new View(context);
        // Here setDividerColor colours only this line under the title bar, while in the library it
        // colours the lines around each wheel's selected row.
        divider.setBackgroundColor(builder.dividerColor);
        root.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setGravity(Gravity.CENTER);
        for (int i = 0; i < 6; i++) {
            // Each wheel is a platform NumberPicker rather than the library's own wheel widget, so
            // the library's divider lines and its separate colour for off-centre rows are not
            // drawn.
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setTextColor(builder.textColorCenter);
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, builder.contentSize,
                    context.getResources().getDisplayMetrics()));
            final int index = i;
            wheel.setOnValueChangedListener((picker, oldVal, newVal) -> onWheelChanged(index));
            wheels[i] = wheel;
            LinearLayout cell = new LinearLayout(context);
            cell.setOrientation(LinearLayout.HORIZONTAL);
            cell.setGravity(Gravity.CENTER_VERTICAL);
            cell.setTranslationX(builder.xOffsets[i]);
            cell.addView(wheel);
            String label = builder.labels[i];
            if (label != null && label.length() > 0) {
                TextView labelView = new TextView(context);
                labelView.setText(label);
                labelView.setTextColor(builder.textColorCenter);
                labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentSize);
                cell.addView(labelView);
            }
            cell.setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            lp.gravity = Gravity.CENTER;
            wheelRow.addView(cell, lp);
        }
        // In this stub lineSpacingMultiplier only pads the wheel row, e.g. round(8 dp × 1.6) = 13
        // px at density 1, while the library uses it for the spacing between wheel items.
        int vertical = Math.round(dp(context, 8) * builder.lineSpacingMultiplier);
        wheelRow.setPadding(0, vertical, 0, vertical);
        root.addView(wheelRow);

        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            confirmed = true;
            Date picked = readWheels().getTime();
            if (builder.listener != null) {
                builder.listener.onTimeSelect(picked, v);
            }
            dismiss();
        });
        return root;
    }

    private Calendar readWheels() {
        Calendar c = Calendar.getInstance();
        c.clear();
        Calendar base = clampToRange(builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance());
        for (int i = 0; i < 6; i++) {
            int value = builder.type[i] ? wheels[i].getValue() : base.get(FIELDS[i]);
            if (i == 1 && builder.type[i]) value -= 1; // month wheel shows 1..12
            if (i == 2) {
                // Day is set last among the date fields so it fits the chosen month.
                continue;
            }
            c.set(FIELDS[i], value);
        }
        int day = builder.type[2] ? wheels[2].getValue() : base.get(Calendar.DAY_OF_MONTH);
        c.set(Calendar.DAY_OF_MONTH, Math.min(day, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        return clampToRange(c);
    }

    private void setWheels(Calendar c) {
        updateBounds(c);
    }

    /** After a wheel moves, later wheels are re-limited and the date is pulled into the range. */
    private void onWheelChanged(int index) {
        setWheels(readWheels());
    }

    /** Sets each wheel's min and max from the range and the fields before it. */
    private void updateBounds(Calendar c) {
        Calendar start = builder.startDate;
        Calendar end = builder.endDate;
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        int minYear = start != null ? start.get(Calendar.YEAR) : 1900;
        int maxYear = end != null ? end.get(Calendar.YEAR) : 2100;
        boolean atStart = start != null;
        boolean atEnd = end != null;
        bound(0, minYear, maxYear, year);

        atStart &= atStart && year == start.get(Calendar.YEAR);
        atEnd &= atEnd && year == end.get(Calendar.YEAR);
        bound(1, atStart ? start.get(Calendar.MONTH) + 1 : 1, atEnd ? end.get(Calendar.MONTH) + 1 : 12, month + 1);

        atStart &= month == (start != null ? start.get(Calendar.MONTH) : -1);
        atEnd &= month == (end != null ? end.get(Calendar.MONTH) : -1);
        bound(2, atStart ? start.get(Calendar.DAY_OF_MONTH) : 1,
                atEnd ? end.get(Calendar.DAY_OF_MONTH) : c.getActualMaximum(Calendar.DAY_OF_MONTH), day);

        atStart &= day == (start != null ? start.get(Calendar.DAY_OF_MONTH) : -1);
        atEnd &= day == (end != null ? end.get(Calendar.DAY_OF_MONTH) : -1);
        bound(3, atStart ? start.get(Calendar.HOUR_OF_DAY) : 0, atEnd ? end.get(Calendar.HOUR_OF_DAY) : 23, hour);

        atStart &= hour == (start != null ? start.get(Calendar.HOUR_OF_DAY) : -1);
        atEnd &= hour == (end != null ? end.get(Calendar.HOUR_OF_DAY) : -1);
        bound(4, atStart ? start.get(Calendar.MINUTE) : 0, atEnd ? end.get(Calendar.MINUTE) : 59, minute);

        atStart &= minute == (start != null ? start.get(Calendar.MINUTE) : -1);
        atEnd &= minute == (end != null ? end.get(Calendar.MINUTE) : -1);
        bound(5, atStart ? start.get(Calendar.SECOND) : 0, atEnd ? end.get(Calendar.SECOND) : 59, c.get(Calendar.SECOND));
    }

    private void bound(int index, int min, int max, int value) {
        if (max < min) max = min;
        NumberPicker wheel = wheels[index];
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        wheel.setValue(Math.max(min, Math.min(value, max)));
    }

    private Calendar clampToRange(Calendar c) {
        if (builder.startDate != null && c.before(builder.startDate)) {
            return (Calendar) builder.startDate.clone();
        }
        if (builder.endDate != null && c.after(builder.endDate)) {
            return (Calendar) builder.endDate.clone();
        }
        return c;
    }

    private static int dp(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"", "", "", "", "", ""};
        private int[] xOffsets = new int[6];
        private boolean centerLabel = true;
        private int dividerColor = 0xFFd5d5d5;
        private int textColorCenter = 0xFF2a2a2a;
        private int textColorOut = 0xFFa8a8a8;
        private int contentSize = 18;
        private float lineSpacingMultiplier = 1.6f;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private ViewGroup decorView;
        private int cancelColor = 0xFF057dff;
        private int submitColor = 0xFF057dff;
        private int titleBgColor = 0xFFf5f5f5;
        private int bgColor = 0xFFFFFFFF;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which of year, month, day, hour, minute, second have a wheel. */
        public Builder setType(boolean[] type) {
            if (type != null && type.length == 6) this.type = type.clone();
            return this;
        }

        /** Text after each wheel (year, month, day, hour, minute, second); empty shows none. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** True: the label belongs to the selected row only; here each wheel has one label either way. */
        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        /** Colour of the rows off the centre; NumberPicker draws all rows in one colour, so this is kept only. */
        public Builder setTextColorOut(int textColorOut) {
            this.textColorOut = textColorOut;
            return this;
        }

        /** Wheel text size in sp. */
        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        /** Date the wheels start on. */
        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setLineSpacingMultiplier(float lineSpacingMultiplier) {
            this.lineSpacingMultiplier = lineSpacingMultiplier;
            return this;
        }

        /** Horizontal shift in pixels of each wheel (year, month, day, hour, minute, second). */
        public Builder setTextXOffset(int year, int month, int day, int hours, int mins, int seconds) {
            this.xOffsets = new int[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Earliest and latest date that can be picked; null leaves that end open. */
        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        /** Shows the picker inside this group instead of a dialog; null means a dialog. */
        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setSubmitColor(int submitColor) {
            this.submitColor = submitColor;
            return this;
        }

        public Builder setTitleBgColor(int titleBgColor) {
            this.titleBgColor = titleBgColor;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
