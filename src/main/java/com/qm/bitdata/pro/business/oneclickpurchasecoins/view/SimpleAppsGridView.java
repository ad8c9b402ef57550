package com.qm.bitdata.pro.business.oneclickpurchasecoins.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.GridView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter.AppsAdapter;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.model.AppBean;

import java.util.ArrayList;

/**
 * The function grid of the chat keyboard: picture and camera. AppsAdapter turns a tap into an
 * ImageEvent by the entry's name, so the names are the ones it matches.
 */
public class SimpleAppsGridView extends GridView {

    public SimpleAppsGridView(Context context) {
        this(context, null);
    }

    public SimpleAppsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
        setGravity(Gravity.CENTER);
        ArrayList<AppBean> apps = new ArrayList<>();
        apps.add(new AppBean(R.drawable.chat_add_picture, "图片"));
        apps.add(new AppBean(R.drawable.chat_add_picture, "拍摄"));
        setAdapter(new AppsAdapter(context, apps));
    }
}
