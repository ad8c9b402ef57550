/*
 * Shows the fixed fragment_not_online layout and nothing else: initView inflates it without
 * attaching it to the container, and initData is empty, so no data is loaded or refreshed.
 */
package com.qm.bitdata.pro.partner.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;

public class NotOnlineFragment extends BaseFragment {
    private View mView;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_not_online, container, false);
        return mView;
    }

    @Override
    protected void initData() {

    }
}
