// Stand-in for com.scwang.smartrefresh.layout.header.ClassicsHeader (SmartRefreshLayout 1.x, not
// served here): the pull-to-refresh header, a title line that follows the refresh state and a
// last-update line. Its texts are the static fields, which the app sets from its resources.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout {

    public static String REFRESH_HEADER_PULLING = "Pull down to refresh";
    public static String REFRESH_HEADER_REFRESHING = "Refreshing...";
    public static String REFRESH_HEADER_LOADING = "Loading...";
    public static String REFRESH_HEADER_RELEASE = "Release to refresh";
    public static String REFRESH_HEADER_FINISH = "Refresh finished";
    public static String REFRESH_HEADER_FAILED = "Refresh failed";
    /** SimpleDateFormat pattern of the last-update line, e.g. "'Last update' M-d HH:mm". */
    public static String REFRESH_HEADER_UPDATE = "'Last update' M-d HH:mm";
    /** Text for pulling on to a second floor; this header has no second floor, so it is kept only. */
    public static String REFRESH_HEADER_SECONDARY = "Release to second floor";

    private final TextView titleText;
    private final TextView lastUpdateText;
    private Date lastUpdate;
    private boolean fixedLastUpdateText;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        setPadding(0, padding, 0, padding);
        titleText = new TextView(context);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        titleText.setTextColor(0xff666666);
        titleText.setText(REFRESH_HEADER_PULLING);
        lastUpdateText = new TextView(context);
        lastUpdateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        lastUpdateText.setTextColor(0xff7c7c7c);
        lastUpdateText.setVisibility(GONE);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(lastUpdateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows this text on the last-update line in place of the last refresh time. */
    public ClassicsHeader setLastUpdateText(CharSequence text) {
        fixedLastUpdateText = true;
        lastUpdateText.setText(text);
        lastUpdateText.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        return this;
    }

    /** Title text for the state the layout entered. */
    public void onStateChanged(RefreshState state) {
        switch (state) {
            case None:
            case PullDownToRefresh:
                titleText.setText(REFRESH_HEADER_PULLING);
                break;
            case ReleaseToRefresh:
                titleText.setText(REFRESH_HEADER_RELEASE);
                break;
            case RefreshReleased:
                titleText.setText(REFRESH_HEADER_LOADING);
                break;
            case Refreshing:
                titleText.setText(REFRESH_HEADER_REFRESHING);
                break;
            default:
                break;
        }
    }

    /** Shows the refresh result; a success also becomes the last update time. */
    public void onFinish(boolean success) {
        titleText.setText(success ? REFRESH_HEADER_FINISH : REFRESH_HEADER_FAILED);
        if (success) {
            lastUpdate = new Date();
            if (!fixedLastUpdateText) {
                lastUpdateText.setText(formatLastUpdate(lastUpdate));
                lastUpdateText.setVisibility(VISIBLE);
            }
        }
    }


    private static String formatLastUpdate(Date date) {
        try {
            return new SimpleDateFormat(REFRESH_HEADER_UPDATE, Locale.getDefault()).format(date);
        } catch (IllegalArgumentException notAPattern) {
            // A plain label instead of a pattern: the label followed by the time.
            return REFRESH_HEADER_UPDATE + " " + new SimpleDateFormat("M-d HH:mm", Locale.getDefault()).format(date);
        }
    }
}
