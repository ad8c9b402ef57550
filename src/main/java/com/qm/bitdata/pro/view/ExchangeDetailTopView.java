/*
 * Fills the header of an exchange detail screen from one ExchangeModle: tags, grade, description,
 * and labelled lines for website, fee page, country, pair count and 24-hour volume. A description
 * longer than four lines starts collapsed. getText builds a shortened copy of the first four
 * laid-out lines, and setContent swaps between that copy plus an ellipsis and the full text.
 * Tapping the content area toggles isExpand and reruns setContent, but only when the text has more
 * than four lines.
 */
package com.qm.bitdata.pro.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.Quotation.modle.ExchangeModle;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;

public class ExchangeDetailTopView extends LinearLayout {


    /**
     * 交易所详情Top页面
     */

    private ExchangeTagView tagView;
    private StartScopeView scopeView;
    private TextView content_tv;
    private TextView expand_tv;
    private TextView official_website;
    private TextView address_tv;
    private TextView exchange_num_tv;
    private TextView total_tv;
    private TextView transaction_description_website;

    private RelativeLayout content_layout;
    /**
     * This starts false, so long text is first shown collapsed.
     */
    private boolean isExpand;

    /**
     * This is the line count of the full description, taken in setData; each expand check compares
     * it with 4.
     */
    int line;
    private Context context;
    /**
     * This holds the shortened four-line prefix built by getText, which is shown with a trailing
     * ellipsis.
     */
    String str = "";
    String content;

    public ExchangeDetailTopView(Context context) {
        super(context);
        init(context);
    }

    public ExchangeDetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.view_exchange_top_layout, this);
        this.context = context;
        tagView = findViewById(R.id.tag_view);
        scopeView = findViewById(R.id.score_view);
        content_tv = findViewById(R.id.content_tv);
        expand_tv = findViewById(R.id.expand_tv);
        official_website = findViewById(R.id.official_website);
        content_layout = findViewById(R.id.content_layout);
        transaction_description_website = findViewById(R.id.transaction_description_website);
        address_tv = findViewById(R.id.address_tv);
        exchange_num_tv = findViewById(R.id.exchange_num_tv);

        total_tv = findViewById(R.id.total_tv);
        content_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Short text has nothing to fold, so the tap is ignored.
                if (line <= 4) {
                    return;
                }
                isExpand = !isExpand;
                setContent();
            }
        });
    }

    public void setData(ExchangeModle exchangeModle) {
        if (exchangeModle != null) {
            content = exchangeModle.getContent();
            tagView.setTags(exchangeModle.getTags());
            scopeView.setStatus(exchangeModle.getGrade());
            content_tv.setText(content);
            official_website.setText(context.getString(R.string.official_website) + ": " + exchangeModle.getWebsite_url());
            transaction_description_website.setText(context.getString(R.string.fee) + ": " + exchangeModle.getFee_url());
            address_tv.setText(context.getString(R.string.country) + ": " + exchangeModle.getCountry());
            exchange_num_tv.setText(context.getString(R.string.pairs) + ": " + exchangeModle.getCoinpair_num());

            total_tv.setText(context.getString(R.string.vol_24h) + ": " + SPUtils.getUnitLable(getContext()) + exchangeModle.getVolume());

            // The fee and country lines hide when their value is null or empty, while the website
            // line always shows.
            transaction_description_website.setVisibility(TextUtils.isEmpty(exchangeModle.getFee_url()) ? View.GONE : View.VISIBLE);
            address_tv.setVisibility(!TextUtils.isEmpty(exchangeModle.getCountry()) ? View.VISIBLE : View.GONE);
            // This is read right after the full text is set, so both the count and the layout used
            // by getText describe the untruncated description.
            line = content_tv.getLineCount();
            if (line > 4) {
                getText();
            }

        }
        // This also runs for a null model; with four lines or fewer, setContent leaves the text as
        // it is.
        setContent();
        // 内容展开收起
    }

    private void setContent() {
        if (line > 4) {
            // The expand hint shows only while the text is collapsed.
            expand_tv.setVisibility(isExpand ? GONE : VISIBLE);
            content_tv.setText(isExpand ? content : (str + "..."));
        }
    }

    private String getText() {
        String text = content_tv.getText().toString();
        str = "";
        int start = 0, end;
        for (int i = 0; i < 4; i++) {
            end = content_tv.getLayout().getLineEnd(i);
            str += text.substring(start, end);  //第0-n-1行的内容
            start = end;
        }

        // trim the tail to leave room for the ellipsis
        int index = str.length();
        // temp counts the characters to cut. Walking back over at most the last six characters,
        // each Chinese character adds 1 and any other adds 2. Six Latin characters give 12, so
        // twelve are removed; six Chinese characters give 6. Math.max keeps the cut from going
        // below index 0 on a short prefix.
        int temp = 0;
        for (int i = index - 1; i >= index - 6 && i >= 0; i--) {
            String res = "" + str.charAt(i);
            if (StringUtils.isContainChinese(res))
                temp++;
            else temp += 2;
        }
        str = str.substring(0, Math.max(0, index - temp));
        return str;
    }
}
