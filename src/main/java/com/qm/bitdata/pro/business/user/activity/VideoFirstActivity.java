/*
 * Guide screen shown before video verification: it turns the tail of a text view into a tappable
 * link to the agreement page and, when the start button is tapped, records that the guide is
 * finished and closes. The agreement URL and the "from_page" value come from the launch intent;
 * the page value is passed along in the VideoFinishEvent, which UserAuthenticationActivity uses to
 * start the face check.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.business.home.activity.CommonWebActivity;
import com.qm.bitdata.pro.business.user.event.VideoFinishEvent;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;

public class VideoFirstActivity extends BaseAcyivity {

    public static final String PARAMS_ARGEEMENT_URL = "agreement_url";
    private String mAgreement_url;
    public static final String PARAMS_FROM_PAGE = "from_page";

    /**
     * Defaults to 0 when the caller sends no "from_page" extra, as UserAuthenticationActivity
     * does.
     */
    private int fromPage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_first);
        mToolBar = findViewById(R.id.toolbar);
        LinearLayout ll_approve_guide = findViewById(R.id.ll_approve_guide);
        LinearLayout ll_personal_msg = findViewById(R.id.ll_personal_msg);
        TextView tv_personal_msg = findViewById(R.id.tv_personal_msg);
        Button bt_start_approval = findViewById(R.id.bt_start_approval);

        mAgreement_url = getIntent().getStringExtra(PARAMS_ARGEEMENT_URL);
        fromPage = getIntent().getIntExtra(PARAMS_FROM_PAGE, 0);

        initCustomToolBar(true);


        // The link spans are built from the layout's own text, so that text has to contain the
        // agreement label.
        tv_personal_msg.setText(getText(tv_personal_msg.getText().toString().trim()));
        // Without LinkMovementMethod, taps on the ClickableSpan would not reach onClick.
        tv_personal_msg.setMovementMethod(LinkMovementMethod.getInstance());
        bt_start_approval.setOnClickListener(new OnClickFastListener() {
            @Override
            public void onFastClick(View v) {
                // Saves the guide-finished flag before posting the event, so listeners see it
                // already set.
                SPUtils.put(VideoFirstActivity.this, Constant.GUIDE_VIDEO_APPROVAL_FINISH, true);
                EventBus.getDefault().post(new VideoFinishEvent(fromPage));
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) { //设置返回键
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The link runs from the first occurrence of the agreement label to the end of the text; for
     * example, a 20-character text whose label starts at index 14 gets both spans over 14 to 20.
     */
    private SpannableString getText(String text) {
        SpannableString spanS = new SpannableString(text);
        int start = text.indexOf(context.getResources().getString(R.string.what_app_start_approval_agree_lable));
        int end = text.length();
        spanS.setSpan(clickSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanS.setSpan(underlineSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanS;
    }

    /**
     * Opens the agreement URL in the in-app web page, with type "normal".
     */
    ClickableSpan clickSpan = new ClickableSpan() {
        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(context, CommonWebActivity.class);
            intent.putExtra("url", mAgreement_url);
            intent.putExtra("type", "normal");
            startActivity(intent);
        }

        // Left empty so that ClickableSpan's default link colour and underline are not applied.
        @Override
        public void updateDrawState(TextPaint ds) {
        }
    };

    /**
     * Only sets the link colour; because this override replaces UnderlineSpan's own drawing, no
     * underline is drawn.
     */
    UnderlineSpan underlineSpan = new UnderlineSpan() {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_5f51f0));
        }
    };

}
