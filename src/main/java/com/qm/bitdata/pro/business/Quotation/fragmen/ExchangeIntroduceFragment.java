/*
 * Shows an exchange's description, website line and tag chips, fetched from the server by exchange
 * id. The id comes from the "exchange_id" argument when arguments exist. Otherwise it is read from
 * the parent QuotationExchangefragment's current exchange, and in that mode a "fresh_fragment"
 * EventBus message re-reads the id and reloads. initView inflates and binds the views, initData
 * issues the request, and the callback fills the views through setData.
 */
package com.qm.bitdata.pro.business.Quotation.fragmen;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.QuotationRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.ExchangeTagView;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExchangeIntroduceFragment extends BaseFragment {

    private TextView introduce_tv,website_tv,instruction_tv;
    private ExchangeTagView tagView;

    /**
     * Set only when no arguments were given; a non-null value marks the mode that follows the
     * parent's current exchange.
     */
    private QuotationExchangefragment parentFragment;
    private int id;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_exchange_notice_layout, null);
        init();
        return view;
    }

    private void init() {
        if(getArguments()!=null){
            id=getArguments().getInt("exchange_id");
        }else {
            // Without arguments the fragment must be a child of QuotationExchangefragment, or this
            // cast throws.
            parentFragment = (QuotationExchangefragment) getParentFragment();
            id=parentFragment.getCurrentExchange().getId();
        }

        introduce_tv=view.findViewById(R.id.introduce_tv);
        website_tv=view.findViewById(R.id.website_tv);
        instruction_tv=view.findViewById(R.id.instruction_tv);
        tagView=view.findViewById(R.id.tag_view);
    }

    @Override
    protected void initData() {

        getIntroduction();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens in onCreate, before the view exists; the guard avoids registering
        // the same instance twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent msg) {
        // Reacts only in parent-driven mode; a fragment built with an explicit exchange id ignores
        // the refresh message.
        if(msg.getMessage().equals("fresh_fragment") && parentFragment != null){
            id=parentFragment.getCurrentExchange().getId();

            getIntroduction();
        }
    }

    public void setData(IntroductionModle modle){
        // The content is parsed as HTML markup, not shown as plain text.
        introduce_tv.setText(Html.fromHtml(modle.getContent()));
        // The website label is shown only when the URL is non-empty, so an exchange without a site
        // gets no empty "官方网站: " line.
        if(!TextUtils.isEmpty(modle.getWebsite_url())){
            website_tv.setText("官方网站: "+modle.getWebsite_url());
            website_tv.setVisibility(View.VISIBLE);
        }else {
            website_tv.setVisibility(View.GONE);
        }
        // The instruction line is hidden whatever the response contains.
        instruction_tv.setVisibility(View.GONE);
        tagView.setTags(modle.getTag_views());
    }

    /**
     * Response body for the introduction request: HTML content, a website URL and tag labels
     * handed to ExchangeTagView.
     */
    public class IntroductionModle{

        private String content;
        private String website_url;
        private List<String>tag_views;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getWebsite_url() {
            return website_url;
        }

        public void setWebsite_url(String website_url) {
            this.website_url = website_url;
        }

        public List<String> getTag_views() {
            return tag_views;
        }

        public void setTag_views(List<String> tag_views) {
            this.tag_views = tag_views;
        }
    }

    private void getIntroduction(){

        // An id of -1 means no exchange is known, so no request is sent.
        if(id==-1){
            return;
        }

        // Any exception raised while filling the views is caught and logged rather than thrown.
        DialogCallback callback = new DialogCallback<BaseResponse<IntroductionModle>>(context,false) {
            @Override
            public void onSuccess(BaseResponse<IntroductionModle> response, Call call, Response response2) {
                try {
                    if (response.status == 200) {
                        setData(response.data);
                    } else {
                        showToast(response.message);
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }

            }
        };

        // No query parameters are sent; the exchange id travels as a string argument.
        QuotationRequest.getInstance().getExchangeIntroduction((BaseAcyivity) context, null,callback,id+"");
    }
}
