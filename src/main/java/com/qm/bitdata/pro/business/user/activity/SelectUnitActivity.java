/*
 * Shows a two-entry list of display units, USD and CNY, and lets the user switch between them.
 * onCreate marks the unit currently saved through SPUtils. Tapping another row saves the new unit
 * at once and moves the check mark. Leaving the page by the system back key or the toolbar home
 * button compares the saved unit with the one read at start. Only when they differ does it refresh
 * the shared x-unit request header and post a change_system_unit event.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.library.adapter.BaseViewHolder;
import com.bradebex.okhttp.OkHttpUtils;
import com.bradebex.okhttp.model.HttpHeaders;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.ScreenUtils;
import com.qm.bitdata.pro.view.FundManager.NoLastDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectUnitActivity extends BaseAcyivity {
    private Toolbar toolbar;
    private RecyclerView recyclerview;
    private List<UnitModle> list;
    private UnitAdapter adapter;
    /**
     * Unit saved when the page opened. The back handlers compare against it to decide whether
     * anything changed.
     */
    private  String currentUnit;
    /**
     * System UI flags that onDestroy restores. The value is 0 unless initToolBar recorded the
     * flags in place before it changed them.
     */
    private int oldSystemUiType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_select_unit_layout);
        currentUnit=SPUtils.getUnit(this);
        toolbar = findViewById(R.id.toolbar);
        recyclerview = findViewById(R.id.recyclerview);
        mToolBar = toolbar;
        initCustomToolBar(true);
        list = new ArrayList<>();
        list.add(new UnitModle(getResources().getString(R.string.usd), "USD"));
        list.add(new UnitModle(getResources().getString(R.string.cny), "CNY"));
        // Stops at the first match. A saved unit other than USD or CNY leaves no row marked.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUnit().equals(currentUnit)) {
                list.get(i).setSelected(true);
                break;
            }
        }
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        NoLastDividerItemDecoration decoration = new NoLastDividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.color_grey_eaeaea)));
        adapter = new UnitAdapter(list);
        recyclerview.setAdapter(adapter);
        recyclerview.addItemDecoration(decoration);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Tapping the row that is already marked does nothing: no save and no redraw.
                if (list.get(i).isSelected()) {
                    return;
                }
                // Only the tapped row stays marked, and the choice is saved before the rows
                // redraw.
                for (int x = 0; x < list.size(); x++) {
                    list.get(x).setSelected(x == i);
                }
                SPUtils.putUnit(SelectUnitActivity.this, list.get(i).getUnit());
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            leftBack();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        getWindow().getDecorView().setSystemUiVisibility(oldSystemUiType);
        super.onDestroy();
    }

    /**
     * Sets the toolbar as the action bar with a back arrow and no title, records the window's
     * current UI flags, then asks for a light status bar with content laid out beneath it. The
     * toolbar is padded by the status bar height and made that much taller than 46dp. For example,
     * with 46dp at 138px and a 72px status bar, it becomes 210px tall. Any exception is printed
     * and leaves the toolbar as far as it got.
     */
    private void initToolBar() {
        try {
            if (toolbar == null) {
                return;
            }
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true); //设置返回键可用
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("");
            int statusBarHeight = ScreenUtils.getStatusHeight(this);

            openAndroidSystemLStyle();

            // Read before the call below changes the flags, so that onDestroy can put the old ones
            // back.
            oldSystemUiType = this.getWindow().getDecorView().getSystemUiVisibility();
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            toolbar.setPadding(0, statusBarHeight, 0, 0);
            toolbar.getLayoutParams().height = ScreenUtils.dp2px(this, 46) + statusBarHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds x-unit as a common header on the shared OkHttpUtils instance. The value comes from the
     * system_unit preference, with USD when it is unset.
     */
    private void addHeader() {
        HttpHeaders httpHeaders = new HttpHeaders();
        httpHeaders.put("x-unit", SPUtils.get(this, "system_unit", "USD").toString());
        OkHttpUtils.getInstance().addCommonHeaders(httpHeaders);
    }

    @Override
    public void onBackPressed() {
        // Both back paths run the same check. Switching away and back to the starting unit counts
        // as no change, so no header update or event is sent.
        if(!currentUnit.equals(SPUtils.getUnit(this))){
            addHeader();
            EventBus.getDefault().post(new MessageEvent("change_system_unit"));
        }
        super.onBackPressed();
    }

    @Override
    protected void leftBack() {
        if(!currentUnit.equals(SPUtils.getUnit(this))){
            addHeader();
            EventBus.getDefault().post(new MessageEvent("change_system_unit"));
        }
        super.leftBack();
    }

    /**
     * Row adapter using item_select_unit_layout. The two-argument convert sets the name and shows
     * the check image only on the selected row, and the three-argument overload does nothing.
     */
    public class UnitAdapter extends BaseQuickAdapter<UnitModle, BaseViewHolder> {
        public UnitAdapter(List<UnitModle> data) {
            super(R.layout.item_select_unit_layout, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, UnitModle item, int i) {

        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, UnitModle item) {
            baseViewHolder.setText(R.id.name_tv, item.getName());
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.status_image);
            imageView.setVisibility(item.isSelected() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Row model holding a display name, the unit code saved through SPUtils, and a selection flag
     * that starts false.
     */
    public class UnitModle {
        String name;
        String unit;
        boolean isSelected;

        public UnitModle(String name, String unit) {
            this.name = name;
            this.unit = unit;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public String getUnit() {
            return unit;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return isSelected;
        }
    }
}
