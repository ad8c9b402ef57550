/*
 * Builds a tabbed help centre from a single category request made in onCreate. The shared
 * onSuccess callback receives the reply under the GET_SUPPORT_CATEGORY action code and converts
 * its data to CategoryModle entries. For each entry it adds a title to titles and a
 * HelpCenterFragment, carrying the entry's id, to fragmentList. Only after both are filled does it
 * attach MyAdapter to the ViewPager and the ViewPager to the tab layout, because the adapter reads
 * both fields. A failed status or an empty list shows the no-data view instead.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.reflect.TypeToken;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.fragment.HelpCenterFragment;
import com.qm.bitdata.pro.constant.UrlsConstant;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.DefaultView;
import com.qm.bitdata.pro.view.DefaultViewNew;

import java.util.ArrayList;
import java.util.List;

/**
 * 帮助中心：one tab per column of support-center/category, each a HelpCenterFragment with the
 * column's "id" argument.
 */
public class HelpCenterActivity extends BaseAcyivity {
    /**
     * Action code that ties the request made in onCreate to its reply in onSuccess.
     */
    private final int GET_SUPPORT_CATEGORY = 0;
    private SlidingTabLayout tab_layout;
    private ViewPager viewpager;
    private DefaultViewNew default_view;
    private final List<Fragment> fragmentList = new ArrayList<>();
    private String[] titles = new String[0];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_center);
        mToolBar = findViewById(R.id.toolbar);
        tab_layout = findViewById(R.id.tab_layout);
        viewpager = findViewById(R.id.viewpager);
        default_view = findViewById(R.id.default_view);
        initCustomToolBar(true);
        // The reply comes back through onSuccess, with GET_SUPPORT_CATEGORY as its action.
        httpRequest(this, UrlsConstant.SUPPORT_CENTER_CATEGORY, "get", null, GET_SUPPORT_CATEGORY, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSuccess(BaseResponse<Object> response, int action) {
        super.onSuccess(response, action);
        try {
            // The superclass call above has already run; replies for any other action code stop
            // here.
            if (response == null || action != GET_SUPPORT_CATEGORY) {
                return;
            }
            if (response.status != 200) {
                if (!TextUtils.isEmpty(response.message)) {
                    showToast(response.message);
                }
                showEmpty();
                return;
            }
            // response.data is an untyped Object, so it is turned back into JSON and parsed again
            // with a TypeToken to get a typed list.
            List<CategoryModle> categories = GsonConvertUtil.fromJson(GsonConvertUtil.toJson(response.data),
                    new TypeToken<List<CategoryModle>>() {
                    }.getType());
            if (categories == null || categories.isEmpty()) {
                showEmpty();
                return;
            }
            titles = new String[categories.size()];
            // Cleared first, so a second reply rebuilds the tabs instead of appending to the old
            // ones.
            fragmentList.clear();
            for (int i = 0; i < categories.size(); i++) {
                titles[i] = categories.get(i).getName();
                HelpCenterFragment fragment = new HelpCenterFragment();
                Bundle bundle = new Bundle();
                bundle.putString("id", categories.get(i).getId());
                fragment.setArguments(bundle);
                fragmentList.add(fragment);
            }
            // A limit equal to the page count keeps every column's fragment alive; for example,
            // five columns keep all five pages loaded while swiping.
            viewpager.setOffscreenPageLimit(fragmentList.size());
            viewpager.setAdapter(new MyAdapter(getSupportFragmentManager()));
            tab_layout.setViewPager(viewpager, titles);
        } catch (Exception e) {
            L.e(e.toString());
        }
    }

    private void showEmpty() {
        default_view.setVisibility(View.VISIBLE);
        default_view.setViewStatus(DefaultView.NORMAL_NO_DATA);
    }

    /**
     * A column of the help centre.
     */
    public static class CategoryModle {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Inner class so it can read fragmentList and titles directly; with
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed.
     */
    class MyAdapter extends FragmentPagerAdapter {

        MyAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
