/*
 * Lets the user pick a phone area code from a list fetched from the server and returns the choice
 * to the caller. onCreate reads the caller's current code and the KYC flag from the intent, then
 * init wires the views and starts the request. The response fills orgData once, marks and shows
 * the entry matching the caller's code, and copies everything into data, the list the adapter
 * displays. Typing in the search box rebuilds data from orgData by name, and tapping a row returns
 * that row of data with RESULT_OK.
 */
package com.qm.bitdata.pro.business.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.user.adapter.SelectAreaCodeAdapter;
import com.qm.bitdata.pro.business.user.modle.AreaCodeModle;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.NewSideBarView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SelectAreaCodeActivity extends BaseAcyivity {
    private NewSideBarView at_sidebar;
    private RecyclerView recyclerview;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Rows the adapter was built with. This list is only cleared and refilled in place, each time
     * followed by notifyDataSetChanged, so it holds either the full list or a search result.
     */
    private List<AreaCodeModle> data;
    /**
     * Full server list, the source every search filters from. It stays empty until the first
     * successful response.
     */
    private List<AreaCodeModle> orgData;
    private SelectAreaCodeAdapter adapter;
    /**
     * Code the caller passed as area_code. It may be null, and then no row is marked and the
     * header texts are left as they are.
     */
    private String code;
    private TextView current_area_tv;
    private TextView current_code_tv;
    private EditText etSearch;
    private ImageView ivClear;
    private boolean isKyc = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_select_areacode_layout);
        setCustomTitle(getResources().getString(R.string.area_code));
        code = getIntent().getStringExtra("area_code");
        isKyc = getIntent().getBooleanExtra("isKyc", isKyc);
        init();
    }

    private void init() {
        recyclerview = findViewById(R.id.recyclerview);
        at_sidebar = findViewById(R.id.at_sidebar);
        current_area_tv = findViewById(R.id.current_area_tv);
        current_code_tv = findViewById(R.id.current_code_tv);
        etSearch = findViewById(R.id.etSearch);
        ivClear = findViewById(R.id.ivClear);
        data = new ArrayList<>();
        orgData = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        adapter = new SelectAreaCodeAdapter(data, this);
        recyclerview.setHasFixedSize(true);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent();
                // position indexes data, so after a search the tapped entry comes from the
                // filtered list, not from orgData.
                intent.putExtra("area_code", data.get(position).getCode());
                intent.putExtra("area_name", data.get(position).getName());
                intent.putExtra("area_code_str", data.get(position).getArea_code());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        at_sidebar.setOnTouchingLetterChangedListener(new NewSideBarView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is looked up. A result of -1
                // means no row starts that section, and the list stays where it is.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    linearLayoutManager.scrollToPositionWithOffset(position, 0);
                    linearLayoutManager.setStackFromEnd(true);

                }
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSearch.setText("");
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Visibility follows the raw length while the search uses trimmed text, so typing
                // only spaces shows the clear icon yet still lists every entry.
                if (charSequence.length() > 0) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                }
                searchTargetList(charSequence.toString().trim());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        getAreaCode();
    }

    /**
     * Rebuilds data from orgData. An empty keyword restores the whole list. Otherwise names are
     * matched by substring without regard to case, e.g. keyword "Ind" becomes "ind" and keeps both
     * "India" and "Indonesia".
     */
    private void searchTargetList(String keyWord) {
        data.clear();
        if (TextUtils.isEmpty(keyWord)) {
            data.addAll(orgData);
            adapter.notifyDataSetChanged();
        } else {
            String lowerKeyWord = keyWord.toLowerCase();
            for (int i = 0; i < orgData.size(); i++) {
                if (orgData.get(i).getName().toLowerCase().contains(lowerKeyWord)) {
                    data.add(orgData.get(i));
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void getAreaCode() {
        // The loading view is shown here and dismissed in the callback's onAfter below.
        showLoading();
        DialogCallback dialogCallback = new DialogCallback<BaseResponse<List<AreaCodeModle>>>(this, false) {
            @Override
            public void onSuccess(BaseResponse<List<AreaCodeModle>> response, Call call, Response response1) {
                try {
                    if (response.status == 200) {
                        // Filling only while orgData is empty keeps a repeated successful response
                        // from duplicating every entry.
                        if (orgData.size() == 0) {
                            orgData.addAll(response.data);
                            if (!TextUtils.isEmpty(code)) {
                                // Marks only the first entry whose code equals the caller's code,
                                // then stops.
                                for (int i = 0; i < orgData.size(); i++) {
                                    if (orgData.get(i).getCode().equals(code)) {
                                        orgData.get(i).setSelected(true);
                                        break;
                                    }
                                }
                                // Unlike the loop above, this loop also accepts a match on
                                // area_code and does not stop, so the header shows the last
                                // matching entry. A match on area_code alone fills the header
                                // without marking a row.
                                for (int i = 0; i < orgData.size(); i++) {
                                    if (orgData.get(i).getCode().equals(code) || orgData.get(i).getArea_code().equals(code)) {
                                        current_area_tv.setText(orgData.get(i).getName());
                                        current_code_tv.setText(orgData.get(i).getCode());
                                    }
                                }
                            }
                            // Replaces whatever data held with the full list, regardless of any
                            // text already typed in the search box.
                            data.clear();
                            data.addAll(orgData);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception e) {
                    // Any exception while filling is only logged, and the lists stay as they were
                    // filled up to that point.
                    L.e(e.toString());
                }
            }

            @Override
            public void onAfter(BaseResponse<List<AreaCodeModle>> response, Exception e) {
                super.onAfter(response, e);
                dismissLoading();
            }
        };
        HttpParams params=new HttpParams();
        if (isKyc) {
            // is_kyc is sent as 1 only for KYC callers. Otherwise the request goes out with empty
            // params.
            params.put("is_kyc",1);
        }
        UserRequest.getInstance().getAreaCode(this, params,dialogCallback);
    }
}
