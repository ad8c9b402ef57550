/*
 * Opens the board screen by setting its layout and a title taken from the board string resource.
 */
package com.qm.bitdata.pro.business.home.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;

import java.util.ArrayList;
import java.util.List;

/****************************************************
 * 功能说明：涨跌榜
 *
 ***************************************************/

public class HomeListActivity extends BaseAcyivity {

    private CommonTabLayout common_tablayout;
    private ViewPager viewpager;
    private List<Fragment> fragmentList;
    private String[] title = {"涨幅榜","跌幅榜","价差榜","成交量榜"};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ic_home_list_layout);
        setCustomTitle(getResources().getString(R.string.board));
    }
}
