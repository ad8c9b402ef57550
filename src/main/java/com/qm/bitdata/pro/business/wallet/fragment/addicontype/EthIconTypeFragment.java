/*
 * Shows the ETH-chain tokens passed in the "children" argument and lets the user show, hide or add
 * each one in the local moneyTable. initData sets each token's open flag from the app's cached
 * wallet coin rows and binds the main adapter. A non-empty search query fills a second list and
 * adapter that replaces the main one in the RecyclerView, and cancel swaps the main adapter back.
 * Both adapters call back into the switch and add/delete handlers. When a token is opened for the
 * first time, these handlers create one row per ETH wallet, then set is_show and keep the shared
 * bean flags in step.
 */
package com.qm.bitdata.pro.business.wallet.fragment.addicontype;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseAcyivity;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.business.wallet.adapter.addicontype.AddIconTypeAdapter;
import com.qm.bitdata.pro.business.wallet.bean.addicontype.AddIconTypeBean;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.WalletTableBean;
import com.qm.bitdata.pro.business.wallet.event.RefreshWalletEvent;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.db.DbWalletUtils;
import com.qm.bitdata.pro.db.SqliteDBHelper;
import com.qm.bitdata.pro.listener.OnClickFastListener;
import com.qm.bitdata.pro.utils.KeyboardUtils;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.view.NetworkDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class EthIconTypeFragment extends BaseFragment implements AddIconTypeAdapter.onSwicthClickListener, TextWatcher, View.OnFocusChangeListener {

    private View mView;
    private RecyclerView mRecyclerView;
    private ImageView mIvSearch;
    private EditText mEtSearch;
    private RelativeLayout mRlNodata;
    /**
     * Full token list from the arguments; its beans are the objects the adapter renders and the
     * handlers mutate.
     */
    private ArrayList<AddIconTypeBean.ChildrenBean> mChildrenList;
    private AddIconTypeAdapter mAddIconTypeAdapter;
    /**
     * Search adapter, created on the first non-empty query in getMatchList and reused after that,
     * always bound to mChildrenCopyList.
     */
    private AddIconTypeAdapter mAddIconTypeCopyAdapter;
    private TextView mTvNoData;
    private TextView mTvCancel;
    /**
     * Filtered subset holding references to the same bean objects as mChildrenList, so a flag
     * changed in search results also changes the main list's bean.
     */
    private ArrayList<AddIconTypeBean.ChildrenBean> mChildrenCopyList;
    private ImageView mIvDel;
    /**
     * Shared flag: addDelClicklistener and createMoneyBean each reset it to true, then set it to
     * false if any existing moneyTable row has the token's coinbase_id.
     */
    private boolean mIsCanAdd = true;
    private NetworkDialog mNetworkDialog;

    @Override
    protected View initView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        mView = View.inflate(context, R.layout.fragment_eth_icon_type, null);
        return mView;
    }

    @Override
    protected void initData() {
        mIvSearch = mView.findViewById(R.id.iv_search);
        mEtSearch = mView.findViewById(R.id.et_search);
        mRlNodata = mView.findViewById(R.id.rl_no_data);
        mTvNoData = mView.findViewById(R.id.tv_no_data);
        mIvDel = mView.findViewById(R.id.iv_del);
        mTvCancel = mView.findViewById(R.id.tv_cancel);
        // The fragment itself receives text changes and focus changes from the search field.
        mEtSearch.addTextChangedListener(this);
        mEtSearch.setOnFocusChangeListener(this);
        mIvDel.setOnClickListener(mOnClickFastListener);
        // Clicks are routed by view id through the switch in mOnClickFastListener.
        mEtSearch.setOnClickListener(mOnClickFastListener);
        mTvCancel.setOnClickListener(mOnClickFastListener);
        mRecyclerView = mView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (getArguments() != null) {
            // Unchecked cast of the bundle value; if the key is absent this is null, and the
            // adapter and search list are never created.
            mChildrenList = (ArrayList<AddIconTypeBean.ChildrenBean>) getArguments().getSerializable("children");
            //eth下币种集合
            ArrayList<MoneyTableBean> walletList = App.getInstance().getWalletList();
            if(mChildrenList != null) {
                if (walletList != null) {
                    // For each token, scans the cached rows for the same coinbase_id: is_show "0"
                    // closes it and any other value opens it. If several rows match, the last one
                    // decides, and tokens with no match keep the flag they arrived with.
                    for (int i = 0; i < mChildrenList.size(); i++) {
                        for (int j = 0; j < walletList.size(); j++) {
                            if (walletList.get(j) != null && mChildrenList.get(i) != null &&
                                    walletList.get(j).getCoinbase_id().equals(mChildrenList.get(i).getCoinbase_id())) {
                                if("0".equals(walletList.get(j).getIs_show())){
                                    mChildrenList.get(i).setOpen(false);
                                } else {
                                    mChildrenList.get(i).setOpen(true);
                                }
                            }
                        }
                    }
                }
                // The adapter type string is Constant.ETH_SHORT_NAME; the search adapter later
                // gets the same string plus "search".
                mAddIconTypeAdapter = new AddIconTypeAdapter(mChildrenList, context, Constant.ETH_SHORT_NAME);
                mRecyclerView.setAdapter(mAddIconTypeAdapter);
                mAddIconTypeAdapter.setOnSwicthClickListener(this);
                // This empty list is the one getMatchList clears and refills in place.
                mChildrenCopyList = new ArrayList<>();
            }
        }
    }

    private OnClickFastListener mOnClickFastListener = new OnClickFastListener() {
        @Override
        public void onFastClick(View v) {
            switch (v.getId()){
                // Clearing the text fires onTextChanged with an empty string, which shows the
                // blank overlay through getMatchList.
                case R.id.iv_del:
                    mEtSearch.setText("");
                    break;
                case R.id.ll_search:
                    mTvCancel.setVisibility(View.VISIBLE);
                    break;
                // Cancel clears focus, which hides this button through onFocusChange. It then
                // empties the query, hides the keyboard and overlay, and rebinds the main adapter,
                // refreshing it so flags changed during search are drawn.
                case R.id.tv_cancel:
                    mEtSearch.clearFocus();
                    mEtSearch.setText("");
                    KeyboardUtils.hideSoftInput((BaseAcyivity)context);
                    mRlNodata.setVisibility(View.GONE);
                    mRecyclerView.setAdapter(mAddIconTypeAdapter);
                    if(mAddIconTypeAdapter != null){
                        mAddIconTypeAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };


    @Override
    public void swicthClickListener(AddIconTypeBean.ChildrenBean childrenBean, ImageView imageView) {
        // Closing only sets is_show to "0" for rows with this coinbase_id. Opening first tries to
        // create rows, then sets is_show to "1".
        if(childrenBean != null){
            if(childrenBean.isOpen()){
                childrenBean.setOpen(false);
                imageView.setImageResource(R.mipmap.wallet_close);
                //0不展示
                DbWalletUtils.updateMoneyTableIsshow(context, childrenBean.getCoinbase_id(), "0");
            } else {
                ArrayList<MoneyTableBean> moneyTableBeanArrayList = new ArrayList<>();
                //先根据eth查询所有钱包
                List<WalletTableBean> ethWalletTable = DbWalletUtils.getWalletTable(context, Constant.ETH);
                // moneyTable is read once, before the loop, so createMoneyBean checks only rows
                // that already existed. For example, with 3 ETH wallets and the token absent, 3
                // rows are built; if the token already has a row in any wallet, none are built.
                List<MoneyTableBean> moneyTableList = DbWalletUtils.getMoneyTable(context);
                for (int i = 0; i < ethWalletTable.size(); i++) {
                    createMoneyBean(moneyTableList, childrenBean, moneyTableBeanArrayList, ethWalletTable.get(i).getTableId());
                }
                //插入moneyTable表数据
                insertMoneyTable(context, moneyTableBeanArrayList, childrenBean);
                childrenBean.setOpen(true);
                imageView.setImageResource(R.mipmap.wallet_open);
                DbWalletUtils.updateMoneyTableIsshow(context, childrenBean.getCoinbase_id(), "1");
            }
            //通知其他页面更新是否展示的状态
            EventBus.getDefault().post(new RefreshWalletEvent("update_is_show"));
            mAddIconTypeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addDelClicklistener(AddIconTypeBean.ChildrenBean childrenBean, TextView textView) {
        if(childrenBean != null){
            ArrayList<MoneyTableBean> moneyTableBeanArrayList;
            if(childrenBean.isOpen()){
                childrenBean.setOpen(false);
                textView.setText(context.getResources().getString(R.string.wallet_add));
                //0不展示
                DbWalletUtils.updateMoneyTableIsshow(context, childrenBean.getCoinbase_id(), "0");
            } else {
                // Reset before the scan; any row with the same coinbase_id blocks the insert.
                mIsCanAdd = true;
                List<MoneyTableBean> moneyTableList = DbWalletUtils.getMoneyTable(context);
                for (int i = 0; i < moneyTableList.size() ; i++) {
                    if(childrenBean.getCoinbase_id().equals(moneyTableList.get(i).getCoinbase_id())){
                        mIsCanAdd = false;
                    }
                }
                //最后insertDB
                if(mIsCanAdd){
                    moneyTableBeanArrayList = new ArrayList<>();
                    //先根据eth查询所有钱包
                    List<WalletTableBean> ethWalletTable = DbWalletUtils.getWalletTable(context, Constant.ETH);
                    //根据eth钱包的tableid生成币种数据
                    for (int i = 0; i < ethWalletTable.size(); i++) {
                        createMoneyBean(moneyTableList, childrenBean, moneyTableBeanArrayList, ethWalletTable.get(i).getTableId());
                    }
                    insertMoneyTable(context, moneyTableBeanArrayList, childrenBean);
                } else {
                    //不添加了   把删除的重新显示出来
                    DbWalletUtils.updateMoneyTableIsshow(context, childrenBean.getCoinbase_id(), "1");
                }
                childrenBean.setOpen(true);
                textView.setText(context.getResources().getString(R.string.wallet_del));
            }
            // Refreshes the search list, which is the list this callback comes from.
            mAddIconTypeCopyAdapter.notifyDataSetChanged();
        }
        // Copies the new flag to main-list beans with the same contract address, so the main list
        // is correct once cancel rebinds it.
        for (int i = 0; i < mChildrenList.size(); i++) {
            if(childrenBean.getAddress().equals(mChildrenList.get(i).getAddress())){
                mChildrenList.get(i).setOpen(childrenBean.isOpen());
            }
        }

    }

    /**
     * Builds a row for wallet id index with zero amounts, is_show "1" and token fields copied from
     * the bean. The duplicate check ignores index, so one call sequence adds a row for every
     * wallet or for none.
     */
    private void createMoneyBean(List<MoneyTableBean> moneyTableList, AddIconTypeBean.ChildrenBean childrenBean, ArrayList<MoneyTableBean> moneyTableBeanArrayList, int index) {
        mIsCanAdd = true;
        MoneyTableBean ethMoneyTableBean = new MoneyTableBean();
        ethMoneyTableBean.setWallet_id(index);
        ethMoneyTableBean.setBlockid(Constant.ETH);
        ethMoneyTableBean.setCoin_number(0.0);
        ethMoneyTableBean.setCoin_balance(0.0);
        ethMoneyTableBean.setContract_address(childrenBean.getAddress());
        ethMoneyTableBean.setCoin_logo(childrenBean.getPic());
        ethMoneyTableBean.setCoin_name(childrenBean.getCoinbase_name_view());
        ethMoneyTableBean.setCoin_short_name(childrenBean.getCoinbase_name());
        ethMoneyTableBean.setIs_show("1");
        ethMoneyTableBean.setCoinbase_id(childrenBean.getCoinbase_id());
        for (int i = 0; i < moneyTableList.size(); i++) {
            if(childrenBean.getCoinbase_id().equals(moneyTableList.get(i).getCoinbase_id())){
                mIsCanAdd = false;
            }
        }
        if(mIsCanAdd){
            moneyTableBeanArrayList.add(ethMoneyTableBean);
        }
    }

    private void getMatchList(String str) {
        // An empty query covers the list with the overlay and hides the no-data text; the current
        // adapter stays bound underneath.
        if (TextUtils.isEmpty(str)) {
            mRlNodata.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
        } else {
            mChildrenCopyList.clear();
            for (int i = 0; i < mChildrenList.size(); i++) {
                // Case-insensitive prefix match on getCoinbase_name; for example "us" matches
                // "USDT" but "sd" does not.
                if (mChildrenList.get(i).getCoinbase_name().toLowerCase().startsWith(str.toLowerCase())) {
                    mChildrenCopyList.add(mChildrenList.get(i));
                }
            }
            // Shows the no-data overlay and text when nothing matches; otherwise both are hidden.
            if (mChildrenCopyList.size() == 0) {
                mRlNodata.setVisibility(View.VISIBLE);
                mTvNoData.setVisibility(View.VISIBLE);
            } else {
                mRlNodata.setVisibility(View.GONE);
                mTvNoData.setVisibility(View.GONE);
            }
            // The adapter is reused because mChildrenCopyList is cleared and refilled in place
            // rather than replaced.
            if(mAddIconTypeCopyAdapter == null){
                mAddIconTypeCopyAdapter = new AddIconTypeAdapter(mChildrenCopyList, context, Constant.ETH_SHORT_NAME + "search");
                mAddIconTypeCopyAdapter.setOnSwicthClickListener(this);
            } else {
                mAddIconTypeCopyAdapter.notifyDataSetChanged();
            }
            mRecyclerView.setAdapter(mAddIconTypeCopyAdapter);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The trimmed text decides which icon shows, so input that is only spaces counts as empty.
        if (!TextUtils.isEmpty(s.toString().trim())) {
            mIvSearch.setVisibility(View.GONE);
            mIvDel.setVisibility(View.VISIBLE);
        } else {
            mIvSearch.setVisibility(View.VISIBLE);
            mIvDel.setVisibility(View.GONE);
            mEtSearch.setHint(context.getResources().getString(R.string.wallet_eth_search));
        }
        // Every change, including a change back to empty, reruns the filter.
        getMatchList(s.toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus shows cancel and the blank overlay, the same state as an empty query.
        if(hasFocus) {
            mTvCancel.setVisibility(View.VISIBLE);
            mRlNodata.setVisibility(View.VISIBLE);
            mTvNoData.setVisibility(View.GONE);
        } else {
            mTvCancel.setVisibility(View.GONE);
        }
    }

    /**
     * Inserts all given rows in one transaction, tagging each with the current user id from App.
     * An exception before setTransactionSuccessful leaves the transaction unmarked, so
     * endTransaction rolls back every row.
     */
    private void insertMoneyTable(Context context, ArrayList<MoneyTableBean> moneyTableBeanArrayList, AddIconTypeBean.ChildrenBean childrenBean) {
        SQLiteDatabase db = null;
        SqliteDBHelper helper = null;
        try{
            helper = new SqliteDBHelper(context);
            db = helper.getWritableDatabase();
            db.beginTransaction();
            ContentValues values;
            for (int i = 0; i < moneyTableBeanArrayList.size(); i++) {
                values = new ContentValues();
                values.put("wallet_id", moneyTableBeanArrayList.get(i).getWallet_id());
                values.put("blockid", moneyTableBeanArrayList.get(i).getBlockid());
                values.put("coin_number", moneyTableBeanArrayList.get(i).getCoin_number());
                values.put("coin_balance", moneyTableBeanArrayList.get(i).getCoin_balance());
                values.put("contract_address", moneyTableBeanArrayList.get(i).getContract_address());
                values.put("coin_logo", moneyTableBeanArrayList.get(i).getCoin_logo());
                values.put("coin_small_logo", moneyTableBeanArrayList.get(i).getCoin_small_logo());
                values.put("coin_name", moneyTableBeanArrayList.get(i).getCoin_name());
                values.put("coin_short_name", moneyTableBeanArrayList.get(i).getCoin_short_name());
                values.put("is_show", moneyTableBeanArrayList.get(i).getIs_show());
                values.put("coinbase_id", moneyTableBeanArrayList.get(i).getCoinbase_id());
                values.put("uid", App.getInstance().getId());
                // db.insert reports a failed row through its return value, not an exception, so
                // the other rows still commit.
                db.insert("moneyTable", "", values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            L.e(e.toString() + "zhangsan  e.printStackTrace();");
        } finally {
            try {
                db.endTransaction();
                db.close();
                helper.close();
            } catch (Exception e) {
                L.e(e.toString() + "zhangsan");
            }
            // Runs whether or not the insert succeeded, marking all rows for this coinbase_id as
            // shown.
            DbWalletUtils.updateMoneyTableIsshow(context, childrenBean.getCoinbase_id(), "1");
        }

    }

}
