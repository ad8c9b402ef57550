/*
 * Shows the user's coin-trading account: two totals at the top and a per-coin asset list below,
 * both fetched from the server and reloadable by pull-down or by bus events. Each list fetch fills
 * a backup copy and a displayed list that the adapter draws. Search text and the hide-zero toggle
 * rebuild the displayed list from the copy, so filtering needs no new request. The totals are
 * cached in a bean so they can be masked or unmasked later without refetching, and the currency
 * sign is reread from preferences before each fetch.
 */
package com.qm.bitdata.pro.business.oneclickpurchasecoins.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.library.adapter.BaseQuickAdapter;
import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.CoinCoinDetailActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter.CoinCoinDetailCoinAdapter;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AssetsDetailCionBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.OtcInfoBean;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.ReFreshAssetsAllEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.RefreshAssetsDetailEvent;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.wallet.event.HideAssetEvent;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.utils.KeyboardUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.utils.StringUtils;
import com.qm.bitdata.pro.view.DefaultView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own text watcher, editor-action listener and item-click listener, which initData
 * wires to the search box and the adapter.
 */
public class CoinAcountFragment extends com.qm.bitdata.pro.base.BaseFragment implements TextWatcher, TextView.OnEditorActionListener, BaseQuickAdapter.OnItemClickListener {
    private DefaultView mDefaultView;
    private TextView mTvAllAssetsCoin;
    private TextView mTvAllAssetsMoney;
    private RelativeLayout mRlHideZero;
    private ImageView mIvUnSelected;
    private ImageView mIvSelected;
    private TextView mTvHideZero;
    /**
     * When true, coins whose balance_view is not above zero are left out of the displayed list; it
     * starts false and only the hide-zero click listener flips it.
     */
    private boolean mIsHideZero;
    private EditText mEtSearch;
    private ImageView mIvSearch;
    private CoinCoinDetailCoinAdapter mCoinCoinDetailCoinAdapter;
    /**
     * The adapter holds this list by reference, so it is always cleared and refilled in place,
     * never replaced, and each change shows after notifyDataSetChanged.
     */
    private ArrayList<AssetsDetailCionBean> mAssetsDetailList;
    /**
     * Unfiltered copy of the last non-empty list response; every filter branch reads from here, so
     * filters show nothing until a list has arrived.
     */
    private ArrayList<AssetsDetailCionBean> mAssetsDetailCopyList;
    private String mUnit;
    /**
     * Starts empty and keeps its previous value when the stored unit is neither USD nor CNY, since
     * getUnit assigns only in those two cases.
     */
    private String mUnitSign = "";
    /**
     * Last totals from the server; null until a totals response arrives, and the hide-asset
     * handler changes nothing while it is null.
     */
    private OtcInfoBean mOtcInfoBean;
    private View mView;
    private SmartRefreshLayout refreshLayout;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_coin_acount, null);
        // The check stops a second registration when the view is inflated again, which EventBus
        // would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    protected void initData() {
        refreshLayout = (SmartRefreshLayout)view.findViewById(R.id.refreshLayout);//刷新
        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setEnableAutoLoadMore(true);//是否启用列表惯性滑动到底部时自动加载更多
        refreshLayout.setEnableScrollContentWhenLoaded(false);//加载完成时是否滚动列表显示新的内容
        // A pull-down first posts RefreshAssetsDetailEvent for other subscribers, then reloads
        // this fragment's own data without a progress dialog.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                EventBus.getDefault().post(new RefreshAssetsDetailEvent());
                getData(false);
            }
        });

        mDefaultView = mView.findViewById(R.id.default_view);
        mTvAllAssetsCoin = mView.findViewById(R.id.tv_all_assets_coin);
        mTvAllAssetsMoney = mView.findViewById(R.id.tv_all_assets_money);
        mRlHideZero = mView.findViewById(R.id.rl_hide_zero);
        mIvUnSelected = mView.findViewById(R.id.iv_unselected);
        mIvSelected = mView.findViewById(R.id.iv_selected);
        mTvHideZero = mView.findViewById(R.id.tv_hide_zero);
        mEtSearch = mView.findViewById(R.id.et_search);
        mIvSearch = mView.findViewById(R.id.iv_search);
        RecyclerView mRecyclerview = mView.findViewById(R.id.recyclerview);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerview.setNestedScrollingEnabled(false);
        mAssetsDetailList = new ArrayList<>();
        mAssetsDetailCopyList = new ArrayList<>();
        // The sign must be resolved before the adapter is built, because the adapter receives
        // mUnitSign in its constructor.
        getUnit();
        mRecyclerview.setAdapter((mCoinCoinDetailCoinAdapter = new CoinCoinDetailCoinAdapter(mAssetsDetailList, context, mUnitSign)));
        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.addTextChangedListener(this);
        mTvHideZero.setOnClickListener(mOnClickFastListener);
        mIvUnSelected.setOnClickListener(mOnClickFastListener);
        mCoinCoinDetailCoinAdapter.setOnItemClickListener(this);
        // Only this first load asks for a progress dialog; reloads from pull-down or events pass
        // false.
        getData(true);
    }

    /**
     * Rereads the unit so a currency change in preferences appears on every reload, then starts
     * the totals and list requests, which run independently and may return in either order.
     */
    private void getData(boolean isDialog) {
        getUnit();
        getCoinAll(isDialog);
        getCoinCoinAssets(isDialog);
    }

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            // The empty check box and its label toggle the same flag; the filled check image is
            // shown over the box while the flag is true.
            if (v.equals(mIvUnSelected) || v.equals(mTvHideZero)) {
                mIsHideZero = !mIsHideZero;
                if (mIsHideZero) {
                    mIvSelected.setVisibility(View.VISIBLE);
                } else {
                    mIvSelected.setVisibility(View.GONE);
                }
                getFilterList();

            }
        }
    };

    /**
     * 撮合交易资产列表
     */
    private void getCoinCoinAssets(boolean isDialog) {
        // Pushes the current sign into the existing adapter, since the sign may have changed after
        // the adapter was built.
        if (mCoinCoinDetailCoinAdapter != null) {
            mCoinCoinDetailCoinAdapter.setUnitSign(mUnitSign);
        }
        // The dialog flag here is always false, whatever isDialog is, so only the totals request
        // can show a dialog.
        DialogCallback<BaseResponse<List<AssetsDetailCionBean>>> callback = new DialogCallback<BaseResponse<List<AssetsDetailCionBean>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<AssetsDetailCionBean>> response, Call call, Response okHttpResponse) {
                // Stops the pull-down spinner on every successful reply, whatever status the body
                // carries.
                refreshLayout.finishRefresh();
                try {
                    if (response.status == 200) {
                        if (null != response.data && response.data.size() > 0) {
                            mDefaultView.setVisibility(View.GONE);
                            // Both lists are replaced from the same response so the copy stays the
                            // source for later filtering.
                            mAssetsDetailList.clear();
                            mAssetsDetailCopyList.clear();
                            mAssetsDetailList.addAll(response.data);
                            mAssetsDetailCopyList.addAll(response.data);
                            // With no search text and hide-zero off, the displayed list already
                            // equals the response, so a redraw is enough; otherwise the active
                            // filters are reapplied to the new data.
                            if (!mIsHideZero && TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                                mCoinCoinDetailCoinAdapter.notifyDataSetChanged();
                            } else {
                                getFilterList();
                            }
                        } else {
                            mAssetsDetailList.clear();
                            mAssetsDetailCopyList.clear();
                            mCoinCoinDetailCoinAdapter.notifyDataSetChanged();
                            // A null or empty data list clears both lists and shows the plain,
                            // non-search no-data state.
                            mDefaultView.setSearch(false);
                            mDefaultView.setViewStatus(DefaultView.NORMAL_NO_DATA);
                        }
                    } else if (60002 == response.code) {//账号没有登录
                        getAccountUserLogin();
                        setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                            @Override
                            public void UserTokenListener() {
                                getCoinCoinAssets(false);
                            }
                        });
                    } else if (20106 == response.code) {
                        Intent intent = new Intent(context, LoginRegistActivity.class);
                        startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        }
                    }
                } catch (Exception e) {
                }
            }
        };
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        HomeRequest.getInstance().getSuperexAssetsList(((BaseAcyivity) context), httpParams, callback);
    }


    /**
     * 资产总额: balance(币) 与 balance_view(法币)
     */
    private void getCoinAll(boolean isDialog) {
        DialogCallback<BaseResponse<OtcInfoBean>> callback = new DialogCallback<BaseResponse<OtcInfoBean>>(context, isDialog) {
            @Override
            public void onSuccess(BaseResponse<OtcInfoBean> response, Call call, Response okHttpResponse) {
                try {
                    // A 200 status always overwrites the cached bean; a null data clears it but
                    // leaves the labels showing their old text.
                    if (response.status == 200) {
                        mOtcInfoBean = response.data;
                        if (null != mOtcInfoBean) {
                            // Masking follows the static flag on AssetsDetailFragment, the same
                            // flag the HideAssetEvent handler reads.
                            if (AssetsDetailFragment.mIsHideNum) {
                                mTvAllAssetsCoin.setText("****");
                                mTvAllAssetsMoney.setText("≈****");
                            } else {
                                mTvAllAssetsCoin.setText(StringUtils.coinAmountFormat(mOtcInfoBean.getBalance()));
                                // The money total uses the fiat value balance_view with the
                                // approximate sign and the currency sign, formatted with
                                // VALUE_PRECISION_8.
                                mTvAllAssetsMoney.setText("≈" + mUnitSign + StringUtils.moneyAmountFormat(mOtcInfoBean.getBalance_view(), StringUtils.VALUE_PRECISION_8));
                            }
                        }
                    } else if (60002 == response.code) {//账号没有登录
                        getAccountUserLogin();
                        setOnUserTokenListener(new BaseAcyivity.OnUserTokenListener() {
                            @Override
                            public void UserTokenListener() {
                                getCoinAll(false);
                            }
                        });
                    } else if (20106 == response.code) {
                        Intent intent = new Intent(context, LoginRegistActivity.class);
                        startActivity(intent);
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
        HttpParams httpParams = new HttpParams();
        httpParams.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        HomeRequest.getInstance().getSuperexAssetsInfo(((BaseAcyivity) context), httpParams, callback);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Refilters on every keystroke, so the list follows the search box without pressing search.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        getFilterList();
    }

    /**
     * Rebuilds the displayed list from the copy in one of four cases: text plus hide-zero, text
     * only, hide-zero only, or neither. A name matches when it contains the trimmed query in
     * all-lowercase or all-uppercase form: for query "Eth", "ETH" and "WETH" match through "ETH",
     * while a name stored as "Eth" matches neither. The search icon is hidden whenever text is
     * present.
     */
    private void getFilterList() {
        if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim()) && mIsHideZero) {
            mAssetsDetailList.clear();
            mIvSearch.setVisibility(View.GONE);
            for (int i = 0; i < mAssetsDetailCopyList.size(); i++) {
                AssetsDetailCionBean assetsDetailCionBean = mAssetsDetailCopyList.get(i);
                if (null != assetsDetailCionBean && !TextUtils.isEmpty(assetsDetailCionBean.getCoinbase_name())) {
                    if (assetsDetailCionBean.getCoinbase_name().contains(mEtSearch.getText().toString().trim().toLowerCase()) || assetsDetailCionBean.getCoinbase_name().contains(mEtSearch.getText().toString().trim().toUpperCase())) {
                        // Keeps only balance_view values strictly above zero, so "0" and "0.00"
                        // are dropped; a value Double.parseDouble cannot read throws out of this
                        // method.
                        if (Double.parseDouble(assetsDetailCionBean.getBalance_view()) > 0) {
                            mAssetsDetailList.add(assetsDetailCionBean);
                        }
                    }
                }
            }
        } else if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
            mIvSearch.setVisibility(View.GONE);
            mAssetsDetailList.clear();
            for (int i = 0; i < mAssetsDetailCopyList.size(); i++) {
                AssetsDetailCionBean assetsDetailCionBean = mAssetsDetailCopyList.get(i);
                if (null != assetsDetailCionBean && !TextUtils.isEmpty(assetsDetailCionBean.getCoinbase_name())) {
                    if (assetsDetailCionBean.getCoinbase_name().contains(mEtSearch.getText().toString().trim().toLowerCase()) || assetsDetailCionBean.getCoinbase_name().contains(mEtSearch.getText().toString().trim().toUpperCase())) {
                        mAssetsDetailList.add(assetsDetailCionBean);
                    }
                }
            }
        } else if (mIsHideZero) {
            mAssetsDetailList.clear();
            for (int i = 0; i < mAssetsDetailCopyList.size(); i++) {
                AssetsDetailCionBean assetsDetailCionBean = mAssetsDetailCopyList.get(i);
                if (null != assetsDetailCionBean) {
                    if (Double.parseDouble(assetsDetailCionBean.getBalance_view()) > 0) {
                        mAssetsDetailList.add(assetsDetailCionBean);
                    }
                }
            }
        } else {
            // With no text and no hide-zero, the whole copy is restored, the search icon returns
            // and the filled check image is hidden.
            mIvSelected.setVisibility(View.INVISIBLE);
            mIvSearch.setVisibility(View.VISIBLE);
            mAssetsDetailList.clear();
            mAssetsDetailList.addAll(mAssetsDetailCopyList);
        }
        // Both outcomes redraw the adapter so stale rows disappear; an empty result also sets the
        // no-data state.
        if (mAssetsDetailList.size() > 0) {
            mDefaultView.setVisibility(View.GONE);
            mCoinCoinDetailCoinAdapter.notifyDataSetChanged();
        } else {
            mCoinCoinDetailCoinAdapter.notifyDataSetChanged();
            mDefaultView.setViewStatus(DefaultView.NORMAL_NO_DATA);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the filtered list, so the bounds check is against the rows on
        // screen; the chosen bean goes to the detail screen under the key "assetsDetailCionBean".
        if (mAssetsDetailList != null && mAssetsDetailList.size() > position) {
            AssetsDetailCionBean assetsDetailCionBean = mAssetsDetailList.get(position);
            if (null != assetsDetailCionBean) {
                Intent intent = new Intent(context, CoinCoinDetailActivity.class);
                intent.putExtra("assetsDetailCionBean", assetsDetailCionBean);
                startActivity(intent);
            }

        }
    }

    /**
     * Reloads this fragment's data only; unlike a pull-down it posts no RefreshAssetsDetailEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ReFreshAssetsAllEvent event) {
        getData(false);
    }

    /**
     * 提币提交成功后刷新
     *
     * @param messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {
        // Only the "submit_take_coin_success" message has an effect, and it does what a pull-down
        // does: post RefreshAssetsDetailEvent, then reload here.
        if (messageEvent != null) {
            if ("submit_take_coin_success".equals(messageEvent.getMessage())) {
                EventBus.getDefault().post(new RefreshAssetsDetailEvent());
                getData(false);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search key only hides the keyboard and consumes the action; the list was already
        // filtered by onTextChanged.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(((BaseAcyivity) context));
            return true;
        }
        return false;
    }

    /**
     * Redraws both totals from the cached bean, masked or not, with no network call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(HideAssetEvent event) {
        if (null == event) {
            return;
        }
        if (AssetsDetailFragment.mIsHideNum) {
            if (null != mOtcInfoBean) {
                mTvAllAssetsCoin.setText("****");
                mTvAllAssetsMoney.setText("≈****");
            }
        } else {
            if (null != mOtcInfoBean) {
                mTvAllAssetsCoin.setText(StringUtils.coinAmountFormat(mOtcInfoBean.getBalance()));
                mTvAllAssetsMoney.setText("≈" + mUnitSign + StringUtils.moneyAmountFormat(mOtcInfoBean.getBalance_view(), StringUtils.VALUE_PRECISION_8));
            }
        }
    }

    /**
     * Reads the saved unit with "USD" as the default and maps it to its sign; any other unit
     * leaves mUnitSign unchanged.
     */
    private void getUnit() {
        mUnit = SPUtils.get(context, "system_unit", "USD").toString();
        if (Constant.USD.equals(mUnit)) {
            mUnitSign = Constant.USD_SIGN;
        } else if (Constant.CNY.equals(mUnit)) {
            mUnitSign = Constant.CNY_SIGN;
        }
    }
}
