/*
 * Binds a two-level wallet list: each group is a coin's MoneyTableBean, and its child
 * MoneyTableBeans are the wallet addresses holding that coin. Group rows show the coin icon, name,
 * total amount and total value in the user's chosen unit, and child rows show a wallet title,
 * address, amount and value. mListExpand keeps the coinbase ids of expanded groups:
 * onGroupExpanded and onGroupCollapsed update it, and getGroupView reads it to expand or collapse
 * the list view during binding. MessageEvent sets mPos and mState, which pick row backgrounds on
 * the next bind. HideAssetEvent rereads the two per-user hiding preferences and redraws every row.
 */
package com.qm.bitdata.pro.business.wallet.adapter.createwallet;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.business.wallet.event.HideAssetEvent;
import com.qm.bitdata.pro.configuration.ImageLoader;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.SPUtils;
import com.qm.bitdata.pro.view.NestedExpandaleListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletTypeAdapter extends BaseExpandableListAdapter {

    /**
     * Group data, held as the caller's list reference; getGroupCount treats null as empty, but the
     * other methods index it without a null check.
     */
    private List<MoneyTableBean> mList;
    /**
     * Kept so getGroupView can call expandGroup and collapseGroup itself while binding.
     */
    private NestedExpandaleListView mNestedExpandaleListView;
    private Context mContext;
    /**
     * The pattern "0.00####" prints at least two and at most six decimals, e.g. 3 gives "3.00" and
     * 1.5 gives "1.50".
     */
    private DecimalFormat mDfTwo;
    /**
     * Group position received as a string from a MessageEvent id; getGroupView compares it with
     * groupPosition + "" and getChildView only checks that it is non-empty.
     */
    private String mPos;
    /**
     * Either "Expand" or "Collapse", whichever MessageEvent arrived last; null until the first
     * one.
     */
    private String mState;
    private String mUnit;
    /**
     * Prefixed to every value text after "≈"; stays empty when the stored unit is neither USD nor
     * CNY.
     */
    private String mUnitSign = "";
    /**
     * When true, every amount and value text in group and child rows is replaced by "****".
     */
    private boolean mIsHideNum;
    /**
     * When true, group rows with total_num not above zero are hidden, and so are their children.
     */
    private boolean mIS_hide_zero_num;
    /**
     * Coinbase ids of the groups the user expanded, keyed by id rather than position, so the state
     * follows a coin if its position changes.
     */
    private final ArrayList<String> mListExpand;

    /**
     * Reads the display unit and both hiding flags from SPUtils once, then subscribes to EventBus
     * so later events can change them.
     */
    public WalletTypeAdapter(NestedExpandaleListView listView, List<MoneyTableBean> list, Context context) {
        mNestedExpandaleListView = listView;
        mList = list;
        mContext = context;
        mListExpand = new ArrayList<>();

        //System_unit
        mUnit = SPUtils.get(mContext, "system_unit", "USD").toString();
        // Only USD and CNY set a sign, and any other stored unit leaves mUnitSign empty.
        if (Constant.USD.equals(mUnit)) {
            mUnitSign = Constant.USD_SIGN;
        } else if (Constant.CNY.equals(mUnit)) {
            mUnitSign = Constant.CNY_SIGN;
        }

        mDfTwo = new DecimalFormat("0.00####");
        // Each preference key is a constant plus the current App user id, so every account keeps
        // its own hiding choices, defaulting to false.
        mIsHideNum = (boolean) SPUtils.get(mContext, Constant.MY_WALLET_HIDE_NUM + App.getInstance().getId(), false);
        mIS_hide_zero_num = (boolean) SPUtils.get(mContext, Constant.IS_HIDE_ZERO_NUM + App.getInstance().getId(), false);

        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // this adapter is already subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    /**
     * 获取分组的个数
     *
     * @return 我的钱包里面所有货币的数量
     */
    @Override
    public int getGroupCount() {
        if (mList == null)
            return 0;
        return mList.size();
    }

    /**
     * 获取指定分组中的子选项的个数
     *
     * @param groupPosition 货币所在分组的组位置
     * @return 指定货币的拥有的钱包类型数量
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes mList itself is non-null; a null group or a null child list counts as zero
        // children.
        if (mList.get(groupPosition) == null || mList.get(groupPosition).getMoneyTableBeans() == null)
            return 0;
        return mList.get(groupPosition).getMoneyTableBeans().size();
    }

    /**
     * 获取指定分组的数据
     *
     * @param groupPosition 组位置
     * @return 指定分组的货币数据
     */
    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    /**
     * 获取子选项数据
     *
     * @param groupPosition 组ID
     * @param childPosition 子节点ID
     * @return 子节点数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // No null guard here, unlike getChildrenCount; a group without a child list would fail on
        // this call.
        return mList.get(groupPosition).getMoneyTableBeans().get(childPosition);
    }

    /**
     * 如果返回true，表示要在状态改变时保留数据
     *
     * @return 状态
     */
    @Override
    public boolean hasStableIds() {
        // Ids are plain positions from getGroupId and getChildId, so they cannot be stable across
        // data changes.
        return false;
    }


    /**
     * 获取显示指定组的视图对象
     *
     * @param groupPosition 钱包所在的组位置
     * @param isExpanded    是否处于展开状态
     * @param convertView   从布局文件中加载来的view对象
     * @param parent        ViewGroup
     * @return 组视图
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // View-holder pattern: a new row is inflated and its views looked up only when there is no
        // recycled view, and the holder rides on the view's tag.
        final WalletTypeHolder holder;
        if (null == convertView) {
            holder = new WalletTypeHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wallet_type, null);
            holder.llLayout = convertView.findViewById(R.id.ll_layout);
            holder.ivIconMain = convertView.findViewById(R.id.iv_icon_main);
            holder.ivIconSmall = convertView.findViewById(R.id.iv_icon_small);
            holder.tvIconName = convertView.findViewById(R.id.tv_icon_name);
            holder.tvWaiteWake = convertView.findViewById(R.id.tv_waite_wake);
            holder.tvNum = convertView.findViewById(R.id.tv_num);
            holder.tvRelateNum = convertView.findViewById(R.id.tv_relate_num);
            holder.ivArrow = convertView.findViewById(R.id.iv_arrow);
            holder.mRelativeLayout = convertView.findViewById(R.id.rl);
            convertView.setTag(holder);
        } else {
            holder = (WalletTypeHolder) convertView.getTag();
        }
        if (mList != null) {
            MoneyTableBean moneyTableBean = mList.get(groupPosition);
            // Restores expansion from mListExpand, but only groups with more than one child
            // expand; a coin with a single wallet is collapsed even if its id is in the set.
            if (mListExpand.contains(moneyTableBean.getCoinbase_id()) && mList.get(groupPosition).getMoneyTableBeans() != null
                    && mList.get(groupPosition).getMoneyTableBeans().size() > 1) {
                mNestedExpandaleListView.expandGroup(groupPosition);
            } else {
                mNestedExpandaleListView.collapseGroup(groupPosition);
            }

            // With mPos empty the background is left untouched, so a recycled row keeps its
            // earlier drawable. Otherwise the group at mPos gets wallet_ffffff_up_10 after an
            // Expand event, and every other group gets wallet_ffffff_10.
            if (!TextUtils.isEmpty(mPos)) {
                if (mPos.equals(groupPosition + "")) {
                    if ("Expand".equals(mState)) {
                        holder.mRelativeLayout.setBackgroundResource(R.drawable.wallet_ffffff_up_10);
                    } else {
                        holder.mRelativeLayout.setBackgroundResource(R.drawable.wallet_ffffff_10);
                    }
                } else {
                    holder.mRelativeLayout.setBackgroundResource(R.drawable.wallet_ffffff_10);
                }
            }

            if (moneyTableBean != null) {
                // is_show "0" hides the whole row; any other value, including null, shows it.
                if ("0".equals(moneyTableBean.getIs_show())) {
                    holder.llLayout.setVisibility(View.GONE);
                } else {
                    holder.llLayout.setVisibility(View.VISIBLE);
                }

                // Copies the group's is_show down to each child, so getChildView hides the
                // children of a hidden group as well.
                for (int i = 0; moneyTableBean.getMoneyTableBeans() != null && i < moneyTableBean.getMoneyTableBeans().size(); i++) {
                    moneyTableBean.getMoneyTableBeans().get(i).setIs_show(moneyTableBean.getIs_show());
                }

                // Net result: with hiding zero amounts on, a row stays visible only if total_num
                // is above zero and is_show was not "0"; with hiding off, only the is_show result
                // above applies.
                if (mIS_hide_zero_num) {
                    if (moneyTableBean.getTotal_num() > 0) {
                        if (holder.llLayout.getVisibility() == View.VISIBLE) {
                            holder.llLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.llLayout.setVisibility(View.GONE);
                        }

                    } else {
                        holder.llLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (holder.llLayout.getVisibility() == View.VISIBLE) {
                        holder.llLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.llLayout.setVisibility(View.GONE);
                    }
                }
                // Coins other than BTC, ETH and USDT get the ETH chain badge
                if (!Constant.BTC.equals(moneyTableBean.getCoinbase_id())
                        && !Constant.ETH.equals(moneyTableBean.getCoinbase_id())
                        && !Constant.USDT.equals(moneyTableBean.getCoinbase_id())) {
                    holder.ivIconSmall.setVisibility(View.VISIBLE);
                    // The badge image is set only when the first child exists; otherwise the small
                    // icon keeps whatever image the recycled view already had.
                    if (moneyTableBean.getMoneyTableBeans() != null && moneyTableBean.getMoneyTableBeans().size() > 0
                            && moneyTableBean.getMoneyTableBeans().get(0) != null) {
                        holder.ivIconSmall.setImageResource(R.mipmap.eth_small_logo);
                    }
                } else {
                    holder.ivIconSmall.setVisibility(View.GONE);
                }

                // The main icon is chosen by blockid: ETH, BTC and USDT use fixed logo constants,
                // and any other chain loads the bean's own coin_logo, with ic_defoult_bit as the
                // default image.
                if (Constant.ETH.equals(moneyTableBean.getBlockid())) {
                    ImageLoader.dispalyDefault(mContext, Constant.ETH_COIN_LOGO, holder.ivIconMain, R.mipmap.ic_defoult_bit);
                } else if (Constant.BTC.equals(moneyTableBean.getBlockid())) {
                    ImageLoader.dispalyDefault(mContext, Constant.BTC_COIN_LOGO, holder.ivIconMain, R.mipmap.ic_defoult_bit);
                } else if (Constant.USDT.equals(moneyTableBean.getBlockid())) {
                    ImageLoader.dispalyDefault(mContext, Constant.USDT_COIN_LOGO, holder.ivIconMain, R.mipmap.ic_defoult_bit);
                } else {
                    ImageLoader.dispalyDefault(mContext, moneyTableBean.getCoin_logo(), holder.ivIconMain, R.mipmap.ic_defoult_bit);
                }

                holder.tvIconName.setText(moneyTableBean.getCoin_short_name());
                // The pending-state text is hidden for every group row.
                holder.tvWaiteWake.setVisibility(View.GONE);
                if (mIsHideNum) {
                    holder.tvNum.setText("****");
                    holder.tvRelateNum.setText("****");
                } else {
                    // Both branches print the same thing. For example, total_num 2 and
                    // total_balance 1234.5 show "2.00" and "≈" + mUnitSign + "1234.50".
                    if (moneyTableBean.getTotal_num() > 0) {
                        holder.tvNum.setText(mDfTwo.format(moneyTableBean.getTotal_num()) + "");
                        holder.tvRelateNum.setText("≈" + mUnitSign + mDfTwo.format(moneyTableBean.getTotal_balance()));
                    } else {
                        holder.tvNum.setText(String.valueOf(mDfTwo.format(moneyTableBean.getTotal_num())));
                        holder.tvRelateNum.setText("≈" + mUnitSign + mDfTwo.format(moneyTableBean.getTotal_balance()));
                    }
                }

                // The arrow follows the same more-than-one-child rule that governs expansion
                // above.
                if (moneyTableBean.getMoneyTableBeans() != null && moneyTableBean.getMoneyTableBeans().size() > 1) {
                    holder.ivArrow.setVisibility(View.VISIBLE);
                } else {
                    holder.ivArrow.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the group row's views between binds; stored as the row's tag.
     */
    class WalletTypeHolder {
        LinearLayout llLayout;
        ImageView ivIconMain;
        ImageView ivIconSmall;
        TextView tvIconName;
        TextView tvWaiteWake;
        TextView tvNum;
        TextView tvRelateNum;
        ImageView ivArrow;
        RelativeLayout mRelativeLayout;
    }

    /**
     * 获取一个显示指定组中的指定子元素数据的视图view
     *
     * @param groupPosition 组位置
     * @param childPosition 子元素位置
     * @param isLastChild   子元素是否处于组中的最后一个
     * @param convertView   从布局文件中加载来的view对象
     * @param parent        ViewGroup
     * @return 一个子元素里面的布局
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Binds one wallet under a coin. The title depends on blockid, coinbase_id, create_type
        // and whether the wallet still has its default localized name.
        WalletAddressHolder holder;
        if (null == convertView) {
            holder = new WalletAddressHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wallet_type_child, null);
            holder.llLayout = convertView.findViewById(R.id.ll_layout);
            holder.tvTitle = convertView.findViewById(R.id.tv_title);
            holder.tvAddress = convertView.findViewById(R.id.tv_address);
            holder.tvNum = convertView.findViewById(R.id.tv_num);
            holder.tvRelateNum = convertView.findViewById(R.id.tv_relate_num);
            holder.mRelativeLayout = convertView.findViewById(R.id.rl);
            convertView.setTag(holder);
        } else {
            holder = (WalletAddressHolder) convertView.getTag();
        }

        // Child backgrounds are set only while mPos is non-empty: the group's last child gets
        // wallet_ffffff_down10 and the others get wallet_ffffff.
        if (!TextUtils.isEmpty(mPos)) {
            if (childPosition == mList.get(groupPosition).getMoneyTableBeans().size() - 1) {
                holder.mRelativeLayout.setBackgroundResource(R.drawable.wallet_ffffff_down10);
            } else {
                holder.mRelativeLayout.setBackgroundResource(R.drawable.wallet_ffffff);
            }
        }

        if (childPosition == mList.get(groupPosition).getMoneyTableBeans().size()) {
            mPos = null;
        }

        // Looked up by position with no null guard, so the group's child list must be non-null
        // here.
        MoneyTableBean moneyTableBean = mList.get(groupPosition).getMoneyTableBeans().get(childPosition);

        if ("0".equals(moneyTableBean.getIs_show())) {
            holder.llLayout.setVisibility(View.GONE);
        } else {
            holder.llLayout.setVisibility(View.VISIBLE);
        }

        // This combines with the is_show result set just above. With hiding on, a child's visibility
        // also follows the group's total_num, not the child's own coin_number. With hiding off,
        // only is_show applies.
        if (mIS_hide_zero_num) {
            if (mList.get(groupPosition).getTotal_num() > 0 && !"0".equals(moneyTableBean.getIs_show())) {
                holder.llLayout.setVisibility(View.VISIBLE);
            } else {
                holder.llLayout.setVisibility(View.GONE);
            }
        } else {
            holder.llLayout.setVisibility("0".equals(moneyTableBean.getIs_show()) ? View.GONE : View.VISIBLE);
        }

        // ETH chain wallets: create_type "0" marks a created wallet. A default-named created
        // wallet shows wallet_have_some_address with the coin short name. A default-named imported
        // one shows wallet_import_some_address with the short name and childPosition, e.g. child 2
        // formats with ("ETH-like short name", "2") taken from the bean. A renamed wallet shows
        // its own name.
        if (Constant.ETH.equals(moneyTableBean.getBlockid())) {
            if ("0".equals(moneyTableBean.getCreate_type())) {
                if (mContext.getResources().getString(R.string.wallet_create_eth_wallet).equals(moneyTableBean.getWallet_name())) {
                    holder.tvTitle.setText(String.format(mContext.getResources().getString(R.string.wallet_have_some_address), moneyTableBean.getCoin_short_name()));
                } else {
                    holder.tvTitle.setText(moneyTableBean.getWallet_name());
                }
            } else {
                if (mContext.getResources().getString(R.string.wallet_import_eth_wallet).equals(moneyTableBean.getWallet_name())) {
                    holder.tvTitle.setText(String.format(mContext.getResources().getString(R.string.wallet_import_some_address), moneyTableBean.getCoin_short_name(), childPosition + ""));
                } else {
                    holder.tvTitle.setText(moneyTableBean.getWallet_name());
                }
            }
        } else if ("0".equals(moneyTableBean.getBlockid()) && Constant.ETH.equals(moneyTableBean.getCoinbase_id())) {
            if ("0".equals(moneyTableBean.getCreate_type())) {
                if (mContext.getResources().getString(R.string.wallet_create_eth_wallet).equals(moneyTableBean.getWallet_name())) {
                    holder.tvTitle.setText(mContext.getResources().getString(R.string.wallet_haved_eth_wallet));
                } else {
                    holder.tvTitle.setText(moneyTableBean.getWallet_name());
                }
            } else {
                if (mContext.getResources().getString(R.string.wallet_import_eth_wallet).equals(moneyTableBean.getWallet_name())) {
                    holder.tvTitle.setText(String.format(mContext.getResources().getString(R.string.wallet_import_some_address), moneyTableBean.getCoin_short_name(), childPosition + ""));
                } else {
                    holder.tvTitle.setText(moneyTableBean.getWallet_name());
                }
            }
        } else if (Constant.BTC.equals(moneyTableBean.getBlockid())) {
            if ("0".equals(moneyTableBean.getCreate_type())) {
                if (mContext.getResources().getString(R.string.wallet_create_btc_usdt_wallet).equals(moneyTableBean.getWallet_name())) {
                    holder.tvTitle.setText(String.format(mContext.getResources().getString(R.string.wallet_have_some_address), moneyTableBean.getCoin_short_name()));
                } else {
                    holder.tvTitle.setText(moneyTableBean.getWallet_name());
                }
            } else {
                if (mContext.getResources().getString(R.string.wallet_import_btc_usdt_wallet).equals(moneyTableBean.getWallet_name())) {
                    holder.tvTitle.setText(String.format(mContext.getResources().getString(R.string.wallet_import_some_address), moneyTableBean.getCoin_short_name(), childPosition + ""));
                } else {
                    holder.tvTitle.setText(moneyTableBean.getWallet_name());
                }
            }
        } else if ("0".equals(moneyTableBean.getBlockid()) && Constant.BTC.equals(moneyTableBean.getCoinbase_id())) {
            if ("0".equals(moneyTableBean.getCreate_type())) {
                if (mContext.getResources().getString(R.string.wallet_create_btc_usdt_wallet).equals(moneyTableBean.getWallet_name())) {
                    holder.tvTitle.setText(mContext.getResources().getString(R.string.wallet_haved_btc_wallet));
                } else {
                    holder.tvTitle.setText(moneyTableBean.getWallet_name());
                }
            } else {
                if (mContext.getResources().getString(R.string.wallet_import_btc_usdt_wallet).equals(moneyTableBean.getWallet_name())) {
                    holder.tvTitle.setText(String.format(mContext.getResources().getString(R.string.wallet_import_some_address), moneyTableBean.getCoin_short_name(), childPosition + ""));
                } else {
                    holder.tvTitle.setText(moneyTableBean.getWallet_name());
                }
            }
        } else {
            if (childPosition == 0) {
                holder.tvTitle.setText(String.format(mContext.getResources().getString(R.string.wallet_have_some_address), moneyTableBean.getCoin_short_name()));
            } else {
                holder.tvTitle.setText(String.format(mContext.getResources().getString(R.string.wallet_import_some_address), moneyTableBean.getCoin_short_name(), childPosition + ""));
            }
        }

        // The address is shown even when amounts are masked.
        holder.tvAddress.setText(moneyTableBean.getAddress());
        if (mIsHideNum) {
            holder.tvNum.setText("****");
            holder.tvRelateNum.setText("****");
        } else {
            // Uses the child's own coin_number and coin_balance, formatted like the group totals;
            // both branches produce the same text.
            if (moneyTableBean.getCoin_number() > 0) {
                holder.tvNum.setText(mDfTwo.format(moneyTableBean.getCoin_number()) + "");
                holder.tvRelateNum.setText("≈" + mUnitSign + mDfTwo.format(moneyTableBean.getCoin_balance()));
            } else {
                holder.tvNum.setText(mDfTwo.format(moneyTableBean.getCoin_number()) + "");
                holder.tvRelateNum.setText("≈" + mUnitSign + mDfTwo.format(moneyTableBean.getCoin_balance()));
            }
        }
        return convertView;
    }

    /**
     * Caches the child row's views; stored as the row's tag.
     */
    class WalletAddressHolder {
        LinearLayout llLayout;
        TextView tvTitle;
        TextView tvAddress;
        TextView tvNum;
        TextView tvRelateNum;
        RelativeLayout mRelativeLayout;
    }

    /**
     * Every child row can be clicked.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 获取指定组的ID，这个组ID必须是唯一的
     *
     * @param groupPosition 组ID
     * @return 组ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        // Position doubles as id, so ids change when groups move.
        return groupPosition;
    }

    /**
     * 获取指定分组中的指定子选项的ID
     *
     * @param groupPosition 组位置
     * @param childPosition 子节点位置
     * @return 子节点ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Only the "Expand" and "Collapse" messages are recorded, and their id is taken as a group
     * position. No redraw is triggered here, so the new backgrounds appear at the next bind.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent event) {
        if ("Expand".equals(event.getMessage())) {
            mPos = event.getId();
            mState = "Expand";
        }

        if ("Collapse".equals(event.getMessage())) {
            mPos = event.getId();
            mState = "Collapse";
        }
    }

    /**
     * Rereads both per-user flags from preferences rather than from the event, then redraws all
     * rows so masking and zero hiding apply at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(HideAssetEvent event) {
        if (event != null) {
            mIsHideNum = (boolean) SPUtils.get(mContext, Constant.MY_WALLET_HIDE_NUM + App.getInstance().getId(), false);
            mIS_hide_zero_num = (boolean) SPUtils.get(mContext, Constant.IS_HIDE_ZERO_NUM + App.getInstance().getId(), false);
            notifyDataSetChanged();
        }
    }


    /**
     * Drops the collapsed group's coinbase id from mListExpand, so the next getGroupView keeps
     * that group collapsed.
     */
    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
        for (int i = 0; i < mListExpand.size(); i++) {
            if (mListExpand.get(i).equals(mList.get(groupPosition).getCoinbase_id())) {
                mListExpand.remove(mListExpand.get(i));
            }
        }
    }

    /**
     * The contains check keeps at most one entry per coinbase id, so expanding the same group
     * twice leaves a single entry in mListExpand.
     */
    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
        if (!mListExpand.contains(mList.get(groupPosition).getCoinbase_id())) {
            mListExpand.add(mList.get(groupPosition).getCoinbase_id());
        }
    }
}
