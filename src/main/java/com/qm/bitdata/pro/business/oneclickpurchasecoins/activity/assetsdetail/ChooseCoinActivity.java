/*
 * Lets the user pick a coin from a server-loaded list and then hands that choice on. The list is
 * sorted and shown with a sticky first-letter header, a letter index bar and a search box. The
 * whole response is kept in mDataCopyList, while mDataList is the list the adapter renders; each
 * text change rebuilds it from the copy. The "from" extra picks both the request's type parameter
 * and what a tap does: post a ChooseCoinBackEvent or open a follow-up screen. In both cases this
 * screen then closes. initView must run before initData, because initData attaches the adapter to
 * views that initView binds.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter.ChooseCoinAdapter;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.ChooseCoinBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.ChooseCoinBackEvent;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.KeyboardUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.DefaultView;
import com.qm.bitdata.pro.view.SectionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as its own listener for the index bar, the search box's editor action and text changes, and
 * item clicks, so all user input is routed to methods below.
 */
public class ChooseCoinActivity extends BaseAcyivity implements SectionBar.OnTouchLetterChangeListenner, TextView.OnEditorActionListener, TextWatcher, BaseQuickAdapter.OnItemClickListener {

    private EditText mEtSearch;
    /**
     * The adapter is built on this same instance, so it is only ever cleared and refilled in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<ChooseCoinBean> mDataList;
    /**
     * Unfiltered copy of the last loaded result; the search filter always reads from here.
     */
    private List<ChooseCoinBean> mDataCopyList;
    private RecyclerView mRecyclerView;
    private SectionBar mSBIndex;
    private TextView mTvHeadIndex;
    private ChooseCoinAdapter mChooseCoinAdapter;
    private TextView mTvLetterView;
    private DefaultView mDefaultView;
    /**
     * Caller tag from the intent's "from" extra; null if the extra is absent.
     */
    private String mFrom;
    private final int SCROLL_LETTER = 1;
    private final int HIDE_LETTERS = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_coin);
        // initView binds the views, including mToolBar, before the toolbar setup and initData use
        // them.
        initView();
        initCustomToolBar(true);
        initData();
    }

    private void initView() {
        mToolBar = (Toolbar) findViewById(R.id.toolbar);
        mDefaultView = findViewById(R.id.default_view);
        mEtSearch = findViewById(R.id.et_search);
        mTvHeadIndex = findViewById(R.id.tv_head_index);
        mRecyclerView = findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mSBIndex = (SectionBar) findViewById(R.id.sb_index);
        mTvLetterView = findViewById(R.id.tv_select_letters);
        mSBIndex.setOnTouchLetterChangeListenner(this);
        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.addTextChangedListener(this);

    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_cancel, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Both the cancel menu item and the toolbar's home arrow close the screen; the event is
        // still passed on to super.
        if (item.getItemId() == R.id.menuCancel || item.getItemId() == android.R.id.home) {
            finish(); //返回
        }
        return super.onOptionsItemSelected(item);
    }

    private void initData() {
        if (getIntent() != null) {
            // With no matching tag, getExtractCategory adds no "type" parameter and sends only the
            // token.
            mFrom = getIntent().getStringExtra("from");
        }
        mDataList = new ArrayList<>();
        mDataCopyList = new ArrayList<>();
        mChooseCoinAdapter = new ChooseCoinAdapter(mDataList, this, mTvHeadIndex);
        mRecyclerView.setAdapter(mChooseCoinAdapter);
        mChooseCoinAdapter.setOnItemClickListener(this);
        getExtractCategory();
    }

    private void getExtractCategory() {
        DialogCallback<BaseResponse<List<ChooseCoinBean>>> dialogCallback = new DialogCallback<BaseResponse<List<ChooseCoinBean>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<ChooseCoinBean>> response, Call call, Response response2) {
                try {
                    // Only status 200 counts as success; the other branches test response.code
                    // instead.
                    if (response.status == 200) {
                        List<ChooseCoinBean> result = response.data;
                        // Sorted in ChooseCoinBean's own natural order, so items with the same
                        // first letter sit together for the sticky header and the index bar. Both
                        // lists then get the same bean references.
                        Collections.sort(result);
                        mDataList.addAll(result);
                        mDataCopyList.addAll(result);
                        if (mDataList.size() > 0) {
                            mTvHeadIndex.setText(mDataList.get(0).getCoinbase_first_name());
                            mChooseCoinAdapter.notifyDataSetChanged();

                            // The listener is attached only when data came back, so the header
                            // logic below never runs on a list that started out empty.
                            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                                @Override
                                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                                    super.onScrolled(recyclerView, dx, dy);
                                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                                    if (layoutManager instanceof LinearLayoutManager) {
                                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

                                        linearLayoutManager.findLastVisibleItemPosition();
                                        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                                        // Example: if item 5 is the first visible one and has the
                                        // same first name as item 4, the header keeps that letter;
                                        // otherwise it is made visible and switches to item 5's
                                        // letter.
                                        if (firstVisibleItem > 0) {
                                            if (mDataList.get(firstVisibleItem).getCoinbase_first_name().equals(mDataList.get(firstVisibleItem - 1).getCoinbase_first_name())) {
                                                mTvHeadIndex.setText(mDataList.get(firstVisibleItem - 1).getCoinbase_first_name());
                                            } else {
                                                mTvHeadIndex.setVisibility(View.VISIBLE);
                                                mTvHeadIndex.setText(mDataList.get(firstVisibleItem).getCoinbase_first_name());
                                            }
                                        } else {
                                            // Position 0 lands here, and so does -1, which is what
                                            // LinearLayoutManager reports when a filter leaves no
                                            // rows; the size check keeps get(0) from throwing on
                                            // an empty list.
                                            if (mDataList.size() > 0) {
                                                mTvHeadIndex.setText(mDataList.get(0).getCoinbase_first_name());
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            // An empty server result shows the non-search variant of the no-data
                            // view.
                            mDefaultView.setSearch(false);
                            mDefaultView.setViewStatus(DefaultView.NORMAL_NO_DATA);
                        }

                    } else if (60002 == response.code) {
                        // Code 60002 triggers a login-token call, and the listener re-runs this
                        // request once the token callback fires.
                        getAccountUserLogin();
                        setOnUserTokenListener(new OnUserTokenListener() {
                            @Override
                            public void UserTokenListener() {
                                getExtractCategory();
                            }
                        });
                    } else if (20106 == response.code) {
                        // Code 20106 opens the login screen on top; this screen stays in the back
                        // stack.
                        Intent loginIntent = new Intent(ChooseCoinActivity.this.context, LoginRegistActivity.class);
                        startActivity(loginIntent);
                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }

            }

        };
        HttpParams hp = new HttpParams();
        // Mapping of caller tag to request type: 1 for fill-coin entry points, 3 for funds
        // transfer, 2 for assets detail and take-coin, 4 for partnerTrans.
        if ("FillCoinActivity".equals(mFrom) || "PolymerizationSuperFragment".equals(mFrom) || "HomePageFragment".equals(mFrom) || "FunctionAllActivity".equals(mFrom)) {
            hp.put("type", 1);
        } else if ("FundsTransferActivity".equals(mFrom)) {
            hp.put("type", 3);
        } else if ("AssetsDetailFragment".equals(mFrom) || "TakeCoinActivity".equals(mFrom)) {
            hp.put("type", 2);
        } else if ("partnerTrans".equals(mFrom)) {
            hp.put("type", 4);
        }
        hp.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        HomeRequest.getInstance().accountExtraCategory(this, "superex/assets/get-coin-list", hp, dialogCallback);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is checked against the currently filtered list, so a tap on a row that is
        // no longer there is ignored.
        if (mDataList.size() > position) {
            // For these callers the choice goes back as an event carrying the coin's id, name and
            // picture, and the receiving screen picks it up.
            if ("FundsTransferActivity".equals(mFrom) || "FillCoinActivity".equals(mFrom) || "TakeCoinActivity".equals(mFrom) || "partnerTrans".equals(mFrom)) {
                if (mDataList.get(position) != null) {
                    EventBus.getDefault().post(new ChooseCoinBackEvent(mDataList.get(position).getId(), mDataList.get(position).getCoinbase_name(), mDataList.get(position).getPic()));
                }
            } else if ("PolymerizationSuperFragment".equals(mFrom) || "HomePageFragment".equals(mFrom) || "FunctionAllActivity".equals(mFrom)) {
                Intent fillCoinIntent = new Intent(this, FillCoinActivity.class);
                // A null item still opens FillCoinActivity, just with an empty InfoBean.
                AccountOtcRecordBean.InfoBean info = new AccountOtcRecordBean.InfoBean();
                if (mDataList.get(position) != null) {
                    info.setCoinbase_id(mDataList.get(position).getId());
                    info.setCoinbase_name(mDataList.get(position).getCoinbase_name());
                    info.setPic(mDataList.get(position).getPic());
                }
                fillCoinIntent.putExtra("infoBean", info);
                startActivity(fillCoinIntent);
            } else if ("AssetsDetailFragment".equals(mFrom)) {
                Intent takeCoinIntent;

                // The preference defaults to 1, which leads to TakeCoinActivity; any other stored
                // int opens TakeCoinInnerActivity.
                int isDisable = (int) SPUtils.get(this, Constant.INTERNAL_TRANSFER_DISABLE, 1);
                if (isDisable == 1) {
                    takeCoinIntent = new Intent(this, TakeCoinActivity.class);
                } else {
                    takeCoinIntent = new Intent(this, TakeCoinInnerActivity.class);
                }
                if (mDataList.get(position) != null) {
                    takeCoinIntent.putExtra("coinbase_name", mDataList.get(position).getCoinbase_name());
                    takeCoinIntent.putExtra("ChooseCoinId", mDataList.get(position).getId());
                }
                startActivity(takeCoinIntent);
            }
            // Runs for every in-range tap, including an unknown caller tag where nothing else
            // happened.
            finish();
        }
    }

    @Override
    public void onTouchLetterChange(boolean isTouch, String letter) {
        // The isTouch flag is ignored. The list jumps to whatever start position the adapter
        // reports for the touched letter.
        int position = mChooseCoinAdapter.getStartPositionOfSection(letter);

        mRecyclerView.scrollToPosition(position);


    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Filtering already happens on each keystroke, so the search key only hides the keyboard;
        // returning true consumes the action.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //隐藏输入法
            KeyboardUtils.hideSoftInput(this);
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // mDataList is cleared and refilled in place, so the adapter sees the filtered result
        // after notifyDataSetChanged.
        if (mDataCopyList != null) {
            mDataList.clear();
            // Text that is empty or only whitespace restores the full list.
            if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                for (int i = 0; i < mDataCopyList.size(); i++) {
                    ChooseCoinBean bean = mDataCopyList.get(i);
                    // A name matches if it contains the typed text in either all-upper or
                    // all-lower case. For example, "eth" becomes "ETH" and matches a name like
                    // "ETH". Beans that are null or have an empty name are always skipped.
                    if (bean != null && !TextUtils.isEmpty(bean.getCoinbase_name()) && (bean.getCoinbase_name().contains(s.toString().toUpperCase()) || bean.getCoinbase_name().contains(s.toString().toLowerCase()))) {
                        mDataList.add(bean);
                    }
                }
            } else {
                mDataList.addAll(mDataCopyList);
            }

            // A non-empty result hides the no-data view and shows the header again.
            if (mDataList.size() > 0) {
                mTvHeadIndex.setVisibility(View.VISIBLE);
                mDefaultView.setVisibility(View.GONE);
                mChooseCoinAdapter.notifyDataSetChanged();
            } else {
                // An empty result shows the search variant of the no-data view and hides the
                // header, but keeps its layout space.
                mDefaultView.setSearch(true);
                mDefaultView.setViewStatus(DefaultView.NORMAL_NO_DATA);
                mTvHeadIndex.setVisibility(View.INVISIBLE);
                mChooseCoinAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


}
