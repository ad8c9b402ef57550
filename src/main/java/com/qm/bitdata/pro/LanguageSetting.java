/*
 * Screen that lets the user pick one of three display languages from a list and applies the choice
 * when the save menu item is tapped. setDataModles reads the stored "language" preference, falling
 * back to the system locale. It builds the three rows, marks the matching row selected and records
 * that index in both fistIndex and currentIndex. Row taps move the single selection and update
 * currentIndex. save compares currentIndex with fistIndex; if they differ, it stores language and
 * country codes, reports the language to the server, replaces the x-lang request header, re-sends
 * the stored push tags and restarts MainActivity in a fresh task.
 */
package com.qm.bitdata.pro;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.bradebex.okhttp.OkHttpUtils;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.HeaderUtils;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.view.FundManager.NoLastDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

public class LanguageSetting extends BaseAcyivity {
    /**
     * Rows in fixed order: index 0 simplified Chinese, 1 traditional Chinese, 2 English. Both save
     * and setDataModles rely on this order to turn an index into language codes.
     */
    private List<DataModle> dataModles;
    private RecyclerView recyclerview;
    private Toolbar toolbar;
    private MyAdapter adapter;
    /**
     * Index of the row currently marked selected; row taps change it.
     */
    private int currentIndex;
    /**
     * Index selected when the screen opened. save compares against it to skip all work when
     * nothing changed.
     */
    private int fistIndex;
    private int oldSystemUiType=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.language_setting_layout);
        toolbar = findViewById(R.id.toolbar);
        // Assigned before initCustomToolBar so the inherited toolbar field refers to this layout's
        // toolbar when that call runs.
        mToolBar = toolbar;
        recyclerview = findViewById(R.id.recyclerview);
        initCustomToolBar(true);
        // Must run before the adapter is built, because it creates the list the adapter wraps.
        setDataModles();
        adapter = new MyAdapter(dataModles);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        NoLastDividerItemDecoration divider = new NoLastDividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        //自定义分割线颜色
        divider.setDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.color_grey_eaeaea)));
        recyclerview.setHasFixedSize(true);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(divider);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // Keeps exactly one row selected. A tap on the already selected row does nothing.
            // Otherwise the old row is cleared, the tapped one is set and the whole list is
            // redrawn so both check marks update. Example: selection at 2, tap row 0, so row 2
            // clears, row 0 sets and currentIndex becomes 0.
            if (position==currentIndex){
                return;
            }
            dataModles.get(currentIndex).setSelected(false);
            currentIndex=position;
            dataModles.get(currentIndex).setSelected(true);
            adapter.notifyDataSetChanged();
        });
    }

    class MyAdapter extends BaseQuickAdapter<DataModle, BaseViewHolder> {


        public MyAdapter(List<DataModle> data) {
            super(R.layout.item_select_language_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, DataModle item) {
            helper.setText(R.id.language_tv, item.name);
            // The check image is shown only for the selected row.
            helper.setVisible(R.id.select_image, item.isSelected);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, DataModle item, int position) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The save item applies the selection; the toolbar home arrow closes the screen without
        // saving.
        if (item.getItemId() == R.id.menuSave) {
            save();
        } else if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        //还原原来状态
        getWindow().getDecorView().setSystemUiVisibility(oldSystemUiType);
        super.onDestroy();
    }

    private void initToolBar() {
        try {
            if (toolbar != null) {
                //设置自己的toolbarActivity
                setSupportActionBar(toolbar);
                //添加返回键 //开启左侧的返回键，默认禁用
                getSupportActionBar().setHomeButtonEnabled(true);
                //开启显示
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                //设置标题，默认也是开启的，这里需要隐藏默认的标题，使用自定义
                getSupportActionBar().setTitle("");
                int statusHeight = BarUtils.getStatusBarHeight();
                openAndroidSystemLStyle();
                oldSystemUiType = getWindow().getDecorView().getSystemUiVisibility();
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                toolbar.setPadding(0, statusHeight, 0, 0);
                ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
                layoutParams.height = statusHeight + ScreenUtils.dp2px(this, 46);


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void save() {
        // An unchanged selection just closes the screen.
        if (fistIndex==currentIndex){
            finish();
            return;
        }
        // Index to codes: 0 gives language zh and country CN, 1 gives TW and TW, 2 gives en and
        // en.
        String language = currentIndex == 0 ? "zh" : currentIndex == 1 ? "TW" : "en";
        SPUtils.put(this, "language", language);
        String country = currentIndex == 0 ? "CN" : currentIndex == 1 ? "TW" : "en";
        SPUtils.put(this, "country", country);
        editUserInfo();
        // The header is replaced on the shared OkHttpUtils instance, so later requests from any
        // screen carry the new value.
        OkHttpUtils.getInstance().getCommonHeaders().put("x-lang", HeaderUtils.getLaguage(this));
        HeaderUtils.putTag(context, SPUtils.get(context, "push_tags", "").toString());

        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TASK together with NEW_TASK finishes every activity in the current task and starts
        // MainActivity as its new root, so the earlier screens are rebuilt rather than resumed.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void setDataModles() {
        //获取当前默认语言  zh 简体中文  en 英文;TW繁体中文
        String currentLanguage = SPUtils.get(context, "language", Locale.getDefault().getLanguage()).toString();
        dataModles = new ArrayList<>();
        DataModle dataModleZh = new DataModle(getResources().getString(R.string.simplified_chinese), false);
        dataModles.add(dataModleZh);
        DataModle dataModleTw = new DataModle(getResources().getString(R.string.traditional_chinese), false);
        dataModles.add(dataModleTw);
        DataModle dataModleEn = new DataModle(getResources().getString(R.string.english), false);
        dataModles.add(dataModleEn);

        // Only the exact values "zh" and "TW" map to the Chinese rows. Any other value, such as
        // "fr" from the system locale, selects English at index 2.
        int index = currentLanguage.equals("zh")  ? 0: currentLanguage.equals("TW") ? 1 : 2;
        dataModles.get(index).setSelected(true);
        fistIndex = index;
        //设置默认语言
        currentIndex = index;
        // Writes the resolved codes back, so a first visit that fell back to the system locale
        // stores them even if the user never saves. Example: no stored value and a French locale
        // give index 2, so language en and country en are stored.
        String language = index == 0 ? "zh" : index == 1 ? "TW" : "en";
        SPUtils.put(this, "language", language);
        String country = index == 0 ? "CN" : index == 1 ? "TW" : "en";
        SPUtils.put(this, "country", country);
    }

    /**
     * Row model holding the display name and whether the row shows the check image.
     */
    class DataModle {

        public String name;
        public boolean isSelected;

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public DataModle(String name, boolean isSelected) {
            this.name = name;
            this.isSelected = isSelected;
        }
    }

    /**
     * Reports the chosen language to the server through UserRequest. A success needs no handling
     * here. On failure the callback's own error handling runs first, then the activity's loading
     * indicator is dismissed.
     */
    private void editUserInfo() {
        DialogCallback<BaseResponse<Object>> callback=new DialogCallback<BaseResponse<Object>>(this,false) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response response1) {

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                LanguageSetting.this.dismissLoading();
            }
        };
        HttpParams params = new HttpParams();
        params.put("lang", HeaderUtils.getLaguage(this));
        UserRequest.getInstance().editUserInfo(this, params, callback);
    }

}
