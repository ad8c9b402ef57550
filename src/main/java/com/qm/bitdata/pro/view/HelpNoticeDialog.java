package com.qm.bitdata.pro.view;

import com.qm.bitdata.pro.R;

/**
 * Full-screen overlay that explains the swipe actions on search results the first time they are
 * shown. Tapping know_tv closes it.
 */
public class HelpNoticeDialog extends GuideOverlayDialog {

    @Override
    protected int getLayoutRes() {
        return R.layout.help_notice_dialog;
    }
}
