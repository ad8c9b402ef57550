/*
 * Shows a fixed empty layout: initView inflates fragment_empty without attaching it to the
 * container, and initData does nothing, so the fragment loads no data and handles no events.
 */
package com.qm.bitdata.pro.partner.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;

public class EmptyFragment extends BaseFragment {


    private View mView;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_empty, container, false);
        return mView;
    }

    @Override
    protected void initData() {

    }
}
