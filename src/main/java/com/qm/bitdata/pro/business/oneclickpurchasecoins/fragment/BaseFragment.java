package com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment;

import androidx.fragment.app.Fragment;

/**
 * A fragment that knows the container it is shown in (see UIView.addFragment / switchContent).
 */
public abstract class BaseFragment extends Fragment {

    /** The id of the view this fragment goes into. */
    public abstract int getContainerId();
}
