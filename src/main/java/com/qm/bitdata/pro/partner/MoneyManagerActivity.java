/*
 * Shows a tabbed pager of partner products whose tabs come from a server list. initView binds the
 * views, registers a LiveData observer and requests the list only when the global partner flag is
 * zero. onSuccess turns each returned item into a page fragment, a title and a per-tab disable
 * code, then posts the titles; the observer then attaches the adapter and selects the default tab.
 * The fragment list, title array, default index and disable map are shared by the response
 * handler, the observer and the adapter, so the adapter is attached only after the list is filled.
 * A nonzero disable code, global on resume or per tab on selection, shows a dialog whose button
 * closes the activity.
 */
package com.qm.bitdata.pro.partner;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.reflect.TypeToken;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.partner.fragment.EmptyFragment;
import com.qm.bitdata.pro.partner.fragment.FundManagerFragment;
import com.qm.bitdata.pro.partner.fragment.HashRateFragment;
import com.qm.bitdata.pro.partner.modle.PartnerProductItemsBean;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.FunctionDisableDialog;
import com.qm.bitdata.proNew.business.btcMining.BtcMiningFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MoneyManagerActivity extends BaseAcyivity {

    /**
     * Intent extra key. Its string value is compared with each item's numeric code to choose the
     * tab shown first.
     */
    public static final String PARAMS_SELECT_ITEM = "params_select_item";
    /**
     * When the extra is absent this is null, so no item matches and the first tab stays selected.
     */
    private String selectItem;
    private static final String TAG = "MoneyManagerActivity";
    private SlidingTabLayout stlToolbar;
    private ViewPager viewPager;

    private MyAdapter myAdapter;
    /**
     * Request code passed to httpRequest and checked in reLoad and onSuccess to recognise the
     * product list request.
     */
    private final int WHAT_GET_PRODUCT_ITEM = 1;

    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    private MutableLiveData<String[]> mTitleLivedata = new MutableLiveData<>();
    private String[] mTitle;
    /**
     * Stays 0 unless an item code equals selectItem; for example, selectItem "5" with item 5 at
     * position 2 gives index 2.
     */
    private int defaultSelectIndex = 0;

    /**
     * Keys are tab positions. A value of 0 means enabled, 1 shows the upgrading image, and any
     * other value shows the no-permission image.
     */
    private HashMap<Integer, Integer> productDisable = new HashMap<>();//各tab的功能权限

    private FunctionDisableDialog functionDisableDialog;

    ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money_manager);

        initView();
        initCustomToolBar(true);
    }

    private void initView(){
        selectItem = getIntent().getStringExtra(PARAMS_SELECT_ITEM);
        mToolBar = findViewById(R.id.toolbar);
        stlToolbar = findViewById(R.id.stlToolbar);
        viewPager = findViewById(R.id.viewPager);

        myAdapter = new MyAdapter(getSupportFragmentManager());

        stlToolbar.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The map is empty until the list loads, and the containsKey check also avoids
                // unboxing a null Integer.
                if(productDisable.containsKey(position)){
                    int isDisabled = productDisable.get(position);
                    checkUserFunctionEnable(isDisabled);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The adapter is set here, not in initView, so getCount reads a filled mFragmentList.
        // mTitle backs the adapter's getPageTitle.
        mTitleLivedata.observe(this, titles -> {
            if(titles != null && titles.length > 0){
                viewPager.setAdapter(myAdapter);
                mTitle = titles;
                stlToolbar.setViewPager(viewPager, titles);
                // Called after setViewPager so that the default index refers to a tab that already
                // exists.
                stlToolbar.setCurrentTab(defaultSelectIndex);
            }
        });

        // When partner products are globally disabled, no list is requested and the pager stays
        // empty; onResume shows the dialog instead.
        if(AppConstantUtils.isPartnerProductDisable == 0) {
            loadTabBarItemData();
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the global block reappears after returning to this screen.
        checkFunctionEnable();
    }

    /**
     * 本页面权限校验，与合作权限不同，用于tablayout
     */
    private void checkUserFunctionEnable(int isDisable) {
        // A code of 0 means the tab is usable and nothing is shown.
        if (isDisable != 0) {
            // Created once and shared with checkFunctionEnable, so the same dialog instance is
            // reused rather than stacked.
            if (functionDisableDialog == null) {
                functionDisableDialog = new FunctionDisableDialog(this);
                functionDisableDialog.setClick(new FunctionDisableDialog.ClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
            }

            // Uses the stored language preference and falls back to the device language. Only "zh"
            // and the literal "TW" get their own images; every other value gets the English ones.
            String language = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
            int img;
            switch (language) {
                case "zh":
                    // Code 1 selects the upgrading image; any other nonzero code, such as 2,
                    // selects the no-permission image.
                    if (1 == isDisable) {
                        img = R.mipmap.function_upgrading_zh;
                    } else {
                        img = R.mipmap.function_no_permission_zh;
                    }
                    break;
                case "TW":
                    if (1 == isDisable) {
                        img = R.mipmap.function_upgrading_tw;
                    } else {
                        img = R.mipmap.function_no_permission_tw;
                    }
                    break;
                default:
                    if (1 == isDisable) {
                        img = R.mipmap.function_upgrading_en;
                    } else {
                        img = R.mipmap.function_no_permission_en;
                    }
                    break;
            }

            functionDisableDialog.setDisableImage(img);
            if (!functionDisableDialog.isShowing()) {
                // Touching outside does not dismiss the dialog, so its button, which finishes the
                // activity, is the way out.
                functionDisableDialog.setCanceledOnTouchOutside(false);
                functionDisableDialog.show();
            }
        }
    }

    /**
     * Same image selection as checkUserFunctionEnable, but driven by the global
     * AppConstantUtils.isPartnerProductDisable instead of a tab's code.
     */
    private void checkFunctionEnable() {
        if (AppConstantUtils.isPartnerProductDisable != 0) {
            if (functionDisableDialog == null) {
                functionDisableDialog = new FunctionDisableDialog(this);
                functionDisableDialog.setClick(new FunctionDisableDialog.ClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
            }

            String language = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
            int img;
            switch (language) {
                case "zh":
                    if (1 == AppConstantUtils.isPartnerProductDisable) {
                        img = R.mipmap.function_upgrading_zh;
                    } else {
                        img = R.mipmap.function_no_permission_zh;
                    }
                    break;
                case "TW":
                    if (1 == AppConstantUtils.isPartnerProductDisable) {
                        img = R.mipmap.function_upgrading_tw;
                    } else {
                        img = R.mipmap.function_no_permission_tw;
                    }
                    break;
                default:
                    if (1 == AppConstantUtils.isPartnerProductDisable) {
                        img = R.mipmap.function_upgrading_en;
                    } else {
                        img = R.mipmap.function_no_permission_en;
                    }
                    break;
            }

            functionDisableDialog.setDisableImage(img);
            if (!functionDisableDialog.isShowing()) {
                functionDisableDialog.setCanceledOnTouchOutside(false);
                functionDisableDialog.show();
            }
        }
    }

    private void loadTabBarItemData(){
        httpRequest(this, "partner/product/items", "get", null, WHAT_GET_PRODUCT_ITEM, true);
    }

    @Override
    protected void reLoad(int requestCode) {
        super.reLoad(requestCode);
        // A retry re-sends the request only for this screen's product list code.
        if(WHAT_GET_PRODUCT_ITEM == requestCode){
            loadTabBarItemData();
        }
    }

    @Override
    public void onSuccess(BaseResponse<Object> t, int requestCode) {
        super.onSuccess(t, requestCode);
        if(WHAT_GET_PRODUCT_ITEM == requestCode){
            try {
                // Only status 200 builds tabs. Any other status shows the server message if one is
                // present.
                if(t.status == 200){
                   // t.data is serialised back to JSON and parsed again to turn the untyped
                   // payload into a typed list.
                   List<PartnerProductItemsBean> itemsBeans =  GsonConvertUtil.fromJson(GsonConvertUtil.toJson(t.data), new TypeToken<List<PartnerProductItemsBean>>(){}.getType());
                    Log.e("MoneyManagerActivity", "onSuccess: " + GsonConvertUtil.toJson(itemsBeans));
                   if(itemsBeans != null && itemsBeans.size() > 0){
                        String[] strings = new String[itemsBeans.size()];
                        mFragmentList.ensureCapacity(itemsBeans.size());
                        // Keeps three pages on each side of the current one alive, so switching
                        // between nearby product pages does not recreate them.
                        viewPager.setOffscreenPageLimit(3);
                       for (int i = 0; i < itemsBeans.size(); i++) {
                           int item =  itemsBeans.get(i).getItem();
                           strings[i] = itemsBeans.get(i).getItem_view();
                           productDisable.put(i, itemsBeans.get(i).getPartner_product_disable());//合作状态
                           // Matching by string lets the intent extra be compared with the integer
                           // item code.
                           if(String.valueOf(item).equals(selectItem)){
                               defaultSelectIndex = i;
                           }
                           // Codes 1, 2 and 5 get real fragments built from the code as a string.
                           // Codes 3 and 4 and any unknown code get an EmptyFragment, so every
                           // title still has a page.
                           if(item == 1){
                               mFragmentList.add(i, HashRateFragment.getFragment(String.valueOf(item)));
                           }else if(item == 2){
                               mFragmentList.add(i, FundManagerFragment.getFragment(String.valueOf(item)));
                           }else if(item == 3){
                               mFragmentList.add(i, new EmptyFragment());
                           }else if(item == 4){
                               mFragmentList.add(i, new EmptyFragment());
                           }else if(item == 5){
                               mFragmentList.add(i, BtcMiningFragment.getFragment(String.valueOf(item)));
                           }else {
                               mFragmentList.add(i, new EmptyFragment());
                           }
                       }

                       // Shows the default tab's status right after loading, without waiting for a
                       // tab selection event.
                       if(productDisable.containsKey(defaultSelectIndex)){//默认显示合作状态
                           int isDisabled = productDisable.get(defaultSelectIndex);
                           checkUserFunctionEnable(isDisabled);
                       }
                       // postValue hands the titles to the observer on the main thread. By then
                       // the fragment list and disable map are already complete.
                       mTitleLivedata.postValue(strings);
                   }
               }else {
                    if(!TextUtils.isEmpty(t.message)){
                        showToast(t.message);
                    }
               }
            }catch (Exception e){
                Log.e(TAG, "onSuccess_ex: " + e.getMessage());
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onError(Exception e, int requestCode) {
        super.onError(e, requestCode);
        Log.e(TAG, "onError: " + e.getMessage());
        // Every error shows the same time-out text whatever the cause, then hides the loading
        // indicator.
        showToast(getString(R.string.face_plus_error_net_time_out));
        dismissLoading();
    }


    /**
     * Reads the activity's shared mFragmentList and mTitle, which are filled in the same loop, so
     * positions line up.
     */
    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        public MyAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // mTitle is assigned in the observer before the tabs are bound, and its length equals
            // the fragment count.
            return mTitle[position];
        }
    }

}
