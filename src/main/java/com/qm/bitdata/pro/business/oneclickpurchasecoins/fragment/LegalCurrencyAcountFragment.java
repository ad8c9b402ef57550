/*
 * Shows the user's fiat (OTC) account as a total balance and a per-coin list, each loaded by its
 * own request through HomeRequest. The list response is kept whole in one list, and a second list
 * holds what the adapter shows. Search text and a hide-zero toggle rebuild that second list from
 * the whole copy. Pull-to-refresh and EventBus events reload both requests. Another EventBus event
 * masks or unmasks the total, using the cached response. Tapping a row opens the coin detail
 * screen for the bean in that row.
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
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.LegalCoinDetailActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.adapter.AssetsDetailCoinAdapter;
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
 * As its own TextWatcher, the fragment refilters on every keystroke in the search box. As its own
 * editor-action listener, it handles the keyboard search key. As the adapter's item listener, it
 * handles row taps.
 */
public class LegalCurrencyAcountFragment extends BaseFragment implements TextWatcher, TextView.OnEditorActionListener, BaseQuickAdapter.OnItemClickListener {

    private View mView;
    private SmartRefreshLayout refreshLayout;
    private DefaultView mDefaultView;
    private TextView mTvAllAssetsCoin;
    private TextView mTvAllAssetsMoney;
    private RelativeLayout mRlHideZero;
    private RecyclerView mRecyclerView;
    /**
     * Backing list handed to the adapter at construction; it is only changed in place
     * (clear/addAll), followed by notifyDataSetChanged, so the adapter keeps seeing the same
     * instance.
     */
    private ArrayList<AssetsDetailCionBean> mAssetsDetailList;
    /**
     * Unfiltered rows from the last non-empty list response; every filter pass reads from here and
     * writes into mAssetsDetailList.
     */
    private ArrayList<AssetsDetailCionBean> mAssetsDetailCopyList;
    private AssetsDetailCoinAdapter mAssetsDetailCoinAdapter;

    private ImageView mIvUnSelected;
    private ImageView mIvSelected;
    private TextView mTvHideZero;
    private EditText mEtSearch;
    private ImageView mIvSearch;

    /**
     * Starts false and is flipped only by the click listener; getMoneyList also reads it to decide
     * whether new data must be refiltered.
     */
    private boolean mIsHideZero;

    private String mUnit;//单位
    private String mUnitSign = "";//单位符号

    /**
     * Last successful total-balance response, kept so a HideAssetEvent can redraw the totals
     * without a new request; it stays null until the first success.
     */
    private OtcInfoBean mOtcInfoBean;

    /**
     * The check icon and its label share one listener, so tapping either one flips the flag. Only
     * mIvSelected is shown or hidden; mIvUnSelected stays as the base image.
     */
    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View view) {
            if (view.equals(mIvUnSelected) || view.equals(mTvHideZero)) {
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

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the view is returned to the base class, which is expected to
        // attach it.
        mView = inflater.inflate(R.layout.fragment_legal_currency_acount, null);
        // EventBus throws if the same subscriber registers twice, so the check keeps a recreated
        // view from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }


    @Override
    protected void initData() {

        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(true);//是否开启下拉刷新功能
        refreshLayout.setEnableAutoLoadMore(true);//是否在列表滚动到底部时自动加载更多
        refreshLayout.setEnableScrollContentWhenLoaded(false);//是否在加载完成时滚动列表显示新的内容
        // A pull first posts RefreshAssetsDetailEvent for other subscribers, then reloads both
        // parts without a dialog. The spinner is stopped in the list callback.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                EventBus.getDefault().post(new RefreshAssetsDetailEvent());
                getMoneyAll(false);
                getMoneyList(false);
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
        mRecyclerView = mView.findViewById(R.id.recyclerview);
        // Nested scrolling is turned off, so the list scrolls with its enclosing refresh container
        // rather than on its own.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setNestedScrollingEnabled(false);

        mAssetsDetailList = new ArrayList<>();
        mAssetsDetailCopyList = new ArrayList<>();

        //获取单位
        getUnit();

        // getUnit runs just before this line so the adapter receives the current unit sign at
        // construction; later changes reach it through setUnitSign in getMoneyAll.
        mAssetsDetailCoinAdapter = new AssetsDetailCoinAdapter(mAssetsDetailList, context, mUnitSign);
        mRecyclerView.setAdapter(mAssetsDetailCoinAdapter);

        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.addTextChangedListener(this);
        mTvHideZero.setOnClickListener(mOnClickFastListener);
        mIvUnSelected.setOnClickListener(mOnClickFastListener);
        mAssetsDetailCoinAdapter.setOnItemClickListener(this);

        // Only this first total request passes true, so only the initial load shows a progress
        // dialog for the total.
        getMoneyAll(true);
        getMoneyList(true);
    }

    /**
     * 获取所有
     */
    private void getMoneyAll(boolean isShowDialog) {

        //获取单位
        getUnit();

        // The unit is re-read on every reload so that a changed system unit reaches the rows. The
        // null check covers an event that arrives after registration but before initData has built
        // the adapter.
        if (mAssetsDetailCoinAdapter != null) {
            mAssetsDetailCoinAdapter.setUnitSign(mUnitSign);
        }

        DialogCallback<BaseResponse<OtcInfoBean>> listener = new DialogCallback<BaseResponse<OtcInfoBean>>(context, isShowDialog) {
            @Override
            public void onSuccess(BaseResponse<OtcInfoBean> response, Call call, Response mResponse) {
                try {
                    if (response.status == 200) {
                        mOtcInfoBean = response.data;
                        if (mOtcInfoBean != null) {
                            // The mask state is read from a static flag on AssetsDetailFragment,
                            // so both fragments follow the same hide-amounts setting.
                            if (AssetsDetailFragment.mIsHideNum) {
                                mTvAllAssetsCoin.setText("****");
                                mTvAllAssetsMoney.setText("≈****");
                            } else {
                                // The coin total and the converted value are each rounded with
                                // VALUE_PRECISION_8; the converted value also gets a "≈" and the
                                // current unit sign in front.
                                mTvAllAssetsCoin.setText(StringUtils.round(mOtcInfoBean.getBalance(), StringUtils.VALUE_PRECISION_8));
                                mTvAllAssetsMoney.setText("≈" + mUnitSign + (StringUtils.round(mOtcInfoBean.getBalance_view(), StringUtils.VALUE_PRECISION_8)));
                            }
                        }
                    } else if (20106 == response.code) {
                        //重新登录
                        Intent mIntent = new Intent(context, LoginRegistActivity.class);
                        // Response code 20106 opens the login/register screen instead of showing a
                        // message.
                        startActivity(mIntent);
                    } else {
                        // Any other non-200 reply shows the server message if there is one; with
                        // an empty message the callback returns and the screen is left unchanged.
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        } else {
                            return;
                        }
                    }
                } catch (Exception e) {
                    // Exceptions are only logged, so a failed update leaves the previous totals on
                    // screen.
                    L.e(e.toString());
                }
            }
        };
        // The context is cast to BaseAcyivity, so this fragment has to be hosted by such an
        // activity or the call throws ClassCastException.
        HomeRequest.getInstance().getAccountOtcInfo((BaseAcyivity) context, null, listener);
    }


    /**
     * 获取列表
     */
    private void getMoneyList(boolean isShowDialog) {

        DialogCallback<BaseResponse<List<AssetsDetailCionBean>>> listener = new DialogCallback<BaseResponse<List<AssetsDetailCionBean>>>(context, false) {
            @Override
            public void onSuccess(BaseResponse<List<AssetsDetailCionBean>> response, Call call, Response mResponse) {
                try {
                    // The refresh animation is finished whatever the status.
                    refreshLayout.finishRefresh();
                    if (response.status == 200) {
                        if (response.data != null && response.data.size() > 0) {
                            mDefaultView.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);

                            // Both lists are cleared before addAll, so repeated refreshes replace
                            // the rows instead of adding to them.
                            mAssetsDetailList.clear();
                            mAssetsDetailCopyList.clear();
                            mAssetsDetailList.addAll(response.data);
                            mAssetsDetailCopyList.addAll(response.data);
                            // When a search or the hide-zero toggle is active, the new data goes
                            // through the filter so the shown rows still match it; otherwise the
                            // full list is shown as is.
                            if (mIsHideZero || !TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
                                getFilterList();
                            } else {
                                mAssetsDetailCoinAdapter.notifyDataSetChanged();
                            }

                        } else {
                            // With an empty or null list, both lists are emptied and the default
                            // view shows its no-data state in non-search mode.
                            mAssetsDetailList.clear();
                            mAssetsDetailCopyList.clear();
                            mAssetsDetailCoinAdapter.notifyDataSetChanged();
                            mDefaultView.setSearch(false);
                            mDefaultView.setViewStatus(DefaultView.NORMAL_NO_DATA);
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    } else if (20106 == response.code) {
                        //重新登录
                        Intent mIntent = new Intent(context, LoginRegistActivity.class);
                        startActivity(mIntent);
                    } else {
                        if (!TextUtils.isEmpty(response.message)) {
                            showToast(response.message);
                        } else {
                            return;
                        }
                    }
                } catch (Exception e) {
                    L.e(e.toString());
                }
            }
        };
        HomeRequest.getInstance().getAccountOtc((BaseAcyivity) context, null, listener);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change to the text refilters at once, so results update while the user types.
        getFilterList();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * The case is chosen in order: search plus hide-zero, then search only, then hide-zero only,
     * then no filter. Each case rebuilds mAssetsDetailList from mAssetsDetailCopyList, and null
     * beans are skipped.
     */
    private void getFilterList() {
        // The query is read and trimmed again at each use, so spaces at either end never affect a
        // match.
        if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim()) && mIsHideZero) {
            mAssetsDetailList.clear();
            mIvSearch.setVisibility(View.GONE);
            for (int i = 0; i < mAssetsDetailCopyList.size(); i++) {
                AssetsDetailCionBean mAssetsDetailCionBean = mAssetsDetailCopyList.get(i);
                if (mAssetsDetailCionBean != null) {
                    if (!TextUtils.isEmpty(mAssetsDetailCionBean.getCoinbase_name())) {
                        // contains is case-sensitive, so only the all-lower and all-upper forms of
                        // the query match. For example, " eth " is trimmed to "eth" and also tried
                        // as "ETH": a name "ETH" matches, but "Eth" matches neither form.
                        if (mAssetsDetailCionBean.getCoinbase_name().contains(mEtSearch.getText().toString().trim().toLowerCase())
                                || mAssetsDetailCionBean.getCoinbase_name().contains(mEtSearch.getText().toString().trim().toUpperCase())) {
                            // balance_view is parsed as a double and only values strictly above
                            // zero are kept, so "0" and "0.00" are dropped. A non-numeric value
                            // throws NumberFormatException; when the call comes from getMoneyList,
                            // that is caught and logged there.
                            if (Double.parseDouble(mAssetsDetailCionBean.getBalance_view()) > 0) {
                                mAssetsDetailList.add(mAssetsDetailCionBean);
                            }
                        }
                    }
                }
            }
        } else if (!TextUtils.isEmpty(mEtSearch.getText().toString().trim())) {
            mIvSearch.setVisibility(View.GONE);
            mAssetsDetailList.clear();
            for (int i = 0; i < mAssetsDetailCopyList.size(); i++) {
                AssetsDetailCionBean mAssetsDetailCionBean = mAssetsDetailCopyList.get(i);
                if (mAssetsDetailCionBean != null) {
                    if (!TextUtils.isEmpty(mAssetsDetailCionBean.getCoinbase_name())) {
                        if (mAssetsDetailCionBean.getCoinbase_name().contains(mEtSearch.getText().toString().trim().toLowerCase())
                                || mAssetsDetailCionBean.getCoinbase_name().contains(mEtSearch.getText().toString().trim().toUpperCase())) {
                            mAssetsDetailList.add(mAssetsDetailCionBean);
                        }
                    }
                }
            }
        } else if (mIsHideZero) {
            mAssetsDetailList.clear();
            for (int i = 0; i < mAssetsDetailCopyList.size(); i++) {
                AssetsDetailCionBean mAssetsDetailCionBean = mAssetsDetailCopyList.get(i);
                if (mAssetsDetailCionBean != null) {
                    if (Double.parseDouble(mAssetsDetailCionBean.getBalance_view()) > 0) {
                        mAssetsDetailList.add(mAssetsDetailCionBean);
                    }
                }
            }
        } else {
            // With no search and no hide-zero, the full copy is restored and the search icon comes
            // back.
            mIvSelected.setVisibility(View.INVISIBLE);
            mIvSearch.setVisibility(View.VISIBLE);
            mAssetsDetailList.clear();
            mAssetsDetailList.addAll(mAssetsDetailCopyList);
        }

        // The adapter is notified in both branches because mAssetsDetailList has just been
        // rebuilt. An empty result also sets the default view to its no-data status.
        if (mAssetsDetailList.size() > 0) {
            mDefaultView.setVisibility(View.GONE);
            mAssetsDetailCoinAdapter.notifyDataSetChanged();
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            mAssetsDetailCoinAdapter.notifyDataSetChanged();
            mDefaultView.setViewStatus(DefaultView.NORMAL_NO_DATA);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position refers to the list as it is shown, which may be filtered, so the bounds check
        // uses mAssetsDetailList and not the full copy.
        if (mAssetsDetailList != null && mAssetsDetailList.size() > position) {
            AssetsDetailCionBean mAssetsDetailCionBean = mAssetsDetailList.get(position);
            if (mAssetsDetailCionBean != null) {
                Intent mIntent = new Intent(context, LegalCoinDetailActivity.class);
                // The bean goes to the detail screen as an Intent extra, so AssetsDetailCionBean
                // has to be Serializable or Parcelable for this overload.
                mIntent.putExtra("assetsDetailCionBean", mAssetsDetailCionBean);
                startActivity(mIntent);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Filtering already runs in onTextChanged, so the search key only hides the keyboard.
        // Returning true consumes the action; any other action returns false and is left to
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {//监听软键盘的搜索键
            KeyboardUtils.hideSoftInput((BaseAcyivity) context);
            return true;
        }
        return false;
    }

    /**
     * All subscribers run on the main thread because they update views. This one reloads both
     * parts without a dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(ReFreshAssetsAllEvent event) {

        getMoneyAll(false);
        getMoneyList(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        // The literal is on the left, so a null message gives false and not an exception. Only
        // this message triggers a reload, and it also posts RefreshAssetsDetailEvent like a manual
        // pull.
        if (event != null && ("submit_take_coin_success").equals(event.getMessage())) {
            EventBus.getDefault().post(new RefreshAssetsDetailEvent());
            getMoneyAll(false);
            getMoneyList(false);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(HideAssetEvent event) {
        // Totals are redrawn from the cached mOtcInfoBean without a request; while it is still
        // null, nothing on screen changes.
        if (event != null) {
            if (AssetsDetailFragment.mIsHideNum) {
                if (mOtcInfoBean != null) {
                    mTvAllAssetsCoin.setText("****");
                    mTvAllAssetsMoney.setText("≈" + "****");
                }
            } else {
                if (mOtcInfoBean != null) {
                    mTvAllAssetsCoin.setText(StringUtils.round(mOtcInfoBean.getBalance(), StringUtils.VALUE_PRECISION_8));
                    mTvAllAssetsMoney.setText("≈" + mUnitSign + (StringUtils.round(mOtcInfoBean.getBalance_view(), StringUtils.VALUE_PRECISION_8)));
                }
            }

        }
    }

    /**
     * 获取单位
     */
    private void getUnit() {
        // "USD" is used when no unit is stored. For any unit other than USD or CNY, mUnitSign
        // keeps its earlier value, which is empty before the first match.
        mUnit = SPUtils.get(context, "system_unit", "USD").toString();
        // Both unit codes are compared through Constant, so the stored string has to equal those
        // constants exactly for the sign to change.
        if (Constant.USD.equals(mUnit)) {
            mUnitSign = Constant.USD_SIGN;
        } else if (Constant.CNY.equals(mUnit)) {
            mUnitSign = Constant.CNY_SIGN;
        }
    }
}
