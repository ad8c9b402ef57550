/*
 * Shows a centered, titleless dialog with a block of text: either a title and body passed in
 * through setText, or the bdt_description string when no body is given. onCreateView reads back
 * any saved state, then init copies the fields into the views once. onStart sizes the window from
 * the measured height of the body. The text and both flags go into the instance state bundle so
 * that a recreated dialog looks the same.
 */
package com.qm.bitdata.pro.view;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.utils.L;

public class DescriptionDialogFragment extends DialogFragment {


    private View view;

    private TextView content_tv, title_tv;

    String content;

    private String title;

    private LinearLayout finish_layout;

    /**
     * These defaults give the untitled mode, with the close row shown and the title hidden;
     * setText flips both.
     */
    private boolean isNeedFinish = true;
    private boolean isNeedTitle = false;

    private int mMeasuredHeight;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        view = inflater.inflate(R.layout.frag_description_layout, container, false);
        // A recreated fragment starts with default field values, so the saved ones must be read
        // here, before init copies them into the views.
        if (savedInstanceState != null) {
            content = savedInstanceState.getString("content");
            title = savedInstanceState.getString("title");
            isNeedFinish = savedInstanceState.getBoolean("isNeedFinish", true);
            isNeedTitle = savedInstanceState.getBoolean("isNeedTitle", false);
        }
        // A null or empty body falls back to the built-in description text.
        if (TextUtils.isEmpty(content)) {
            content = getActivity().getResources().getString(R.string.bdt_description);
        }
        init();
        return view;
    }

    private void init() {
        content_tv = view.findViewById(R.id.content_tv);
        finish_layout = view.findViewById(R.id.finish_layout);

        finish_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DescriptionDialogFragment.this.dismiss();
            }
        });
        title_tv = view.findViewById(R.id.title);

        content_tv.setText(content);
        title_tv.setText(title);
        // Visibility is set only while the view is built, so later flag changes do not reach an
        // existing view.
        finish_layout.setVisibility(isNeedFinish ? View.VISIBLE : View.GONE);
        title_tv.setVisibility(isNeedTitle ? View.VISIBLE : View.GONE);
    }




    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Measures the body at the dialog width with no height limit, so its natural height can
            // be compared against the threshold below.
            int UNSPECIFIED = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            // The width is capped AT_MOST at five sixths of the display, the same width the window
            // gets below. The height spec is the mode bits of an UNSPECIFIED spec, which is itself
            // a valid UNSPECIFIED spec of size zero.
            content_tv.measure(View.MeasureSpec.makeMeasureSpec(getActivity().getWindowManager().getDefaultDisplay().getWidth() * 5 / 6,
                    View.MeasureSpec.AT_MOST), View.MeasureSpec
                    .getMode(UNSPECIFIED));

            L.e("Alex", "getSize====ss" + View.MeasureSpec
                    .getSize(View.MeasureSpec.EXACTLY ));
            L.e("Alex","getMeasuredHeight====ss"+content_tv.getMeasuredHeight());
            // Colour 0 is fully transparent, so only the layout's own background shows.
            window.setBackgroundDrawable(new ColorDrawable(0));
            WindowManager.LayoutParams params = window.getAttributes();




            // On a 1080-pixel-wide display this is 900 pixels.
            params.width = getActivity().getWindowManager().getDefaultDisplay().getWidth() * 5 / 6;




            L.e("Alex", "mMeasuredHeight====" + content_tv.getMeasuredHeight()+"getActivity().getWindowManager()===="+getActivity().getWindowManager().getDefaultDisplay().getHeight());



            // long content gets a fixed height of two thirds of the screen
            if(content_tv.getMeasuredHeight() > 180){
                // The measured height is in pixels, so the limit is 180 pixels; on a
                // 1920-pixel-tall display this sets 1280. Shorter bodies keep the height the
                // window attributes already had.
                params.height = (getActivity().getWindowManager().getDefaultDisplay().getHeight()) *4/6;
            }



            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
        }
        getDialog().setCanceledOnTouchOutside(true);
        // Both branches return false, so no key is consumed and Back keeps the dialog's default
        // handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return false;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * This switches to titled mode with the close row hidden, and it only takes effect if called
     * before onCreateView, because init reads the fields once.
     */
    public void setText(String content, String title) {
        this.title = title;
        this.content = content;
        isNeedFinish = false;
        isNeedTitle = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read in onCreateView.
        outState.putString("content", content);
        outState.putString("title", title);
        outState.putBoolean("isNeedFinish", isNeedFinish);
        outState.putBoolean("isNeedTitle", isNeedTitle);
    }
}
