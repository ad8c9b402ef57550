package com.qm.bitdata.pro.partner.fragment.hashRateMiddle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.databinding.FragmentHashRateWebBinding;

/**
 * One page of a product or order detail that shows a piece of HTML from the server, such as the
 * project introduction or the risk warning.
 */
public class HashRateWebFragment extends BaseFragment {

    private FragmentHashRateWebBinding mBinding;
    /**
     * The last html handed in; kept so a call made before the view exists shows once it does.
     */
    private String html;

    public HashRateWebFragment() {
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mBinding = FragmentHashRateWebBinding.inflate(inflater, container, false);
        if (html != null) {
            showHtml(html);
        }
        return mBinding.getRoot();
    }

    @Override
    protected void initData() {
    }

    public void loadDataWithBaseUrl(String html) {
        this.html = html;
        if (mBinding != null) {
            showHtml(html);
        }
    }

    private void showHtml(String html) {
        mBinding.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }
}
