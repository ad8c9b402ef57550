/*
 * Lists saved contact addresses in a RecyclerView and reports the one the user taps. initView
 * inflates the layout and subscribes the fragment to the default EventBus. initData then reads
 * every contact from the wallet database, keeps all of them or only those whose coin id matches
 * the "type" argument, and hands that list to a ContractAdapter. When an AddAddressBackEvent
 * arrives, the rows are read again and the same list object is refilled before the adapter is
 * notified. A tap posts a ChooseAddressBackEvent that carries only the address string.
 */
package com.qm.bitdata.pro.business.wallet.fragment.walletdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseFragment;
import com.qm.bitdata.pro.business.wallet.adapter.walletdetail.ContractAdapter;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.ContactAddressBean;
import com.qm.bitdata.pro.business.wallet.event.AddAddressBackEvent;
import com.qm.bitdata.pro.business.wallet.event.ChooseAddressBackEvent;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.db.DbWalletUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContractFragment extends BaseFragment implements ContractAdapter.onContractItemClicklistener {

    private View mView;
    /**
     * Unfiltered snapshot of the whole contact table, replaced by a fresh read on every reload,
     * while the per-type list handed to the adapter is reused.
     */
    private ArrayList<ContactAddressBean> mContactAddressList;
    private ContractAdapter mContractAdapter;
    private String mType;
    /**
     * Only one of mEthList, mBtcList and mAllList is created, chosen by mType, and the others stay
     * null, so the event handler must take the same branch that initData took.
     */
    private ArrayList<ContactAddressBean> mEthList;
    private ArrayList<ContactAddressBean> mBtcList;
    private ArrayList<ContactAddressBean> mAllList;
    private ArrayList<ContactAddressBean> mContactlist;


    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(context, R.layout.fragment_contract, null);


        // The check keeps a second register call from happening if initView runs again for the
        // same instance, because EventBus refuses to subscribe one object twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        return mView;
    }

    @Override
    protected void initData() {
        RecyclerView recyclerView = mView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        mContactAddressList = DbWalletUtils.getContactAddressTable(context);

        // Without arguments none of the branches below runs and mType stays null.
        if (getArguments() != null) {


            // The type is read with getSerializable, so callers put it as a Serializable String; a
            // value other than "all", Constant.ETH or Constant.BTC leaves mContractAdapter unset.
            mType = (String) getArguments().getSerializable("type");

            if ("all".equals(mType)) {
                mAllList = new ArrayList<>();
                // A separate list is given to the adapter, so reassigning mContactAddressList on a
                // later reload does not change the object the adapter was built with.
                mAllList.addAll(mContactAddressList);
                mContractAdapter = new ContractAdapter(mAllList, context);
            } else if (Constant.ETH.equals(mType)) {
                mEthList = new ArrayList<>();
                if (mContactAddressList != null && mContactAddressList.size() > 0) {
                    for (int i = 0; i < mContactAddressList.size(); i++) {
                        // The coin id is turned into a string by concatenation, so a stored id of
                        // 7 is compared as "7" against the constant.
                        if (Constant.ETH.equals("" + mContactAddressList.get(i).getCoinbase_id())) {
                            mEthList.add(mContactAddressList.get(i));
                        }
                    }
                }
                mContractAdapter = new ContractAdapter(mEthList, context);


            } else if (Constant.BTC.equals(mType)) {
                mBtcList = new ArrayList<>();

                if (mContactAddressList != null && mContactAddressList.size() > 0) {
                    for (int i = 0; i < mContactAddressList.size(); i++) {
                        if (Constant.BTC.equals("" + mContactAddressList.get(i).getCoinbase_id())) {
                            mBtcList.add(mContactAddressList.get(i));
                        }
                    }
                }
                mContractAdapter = new ContractAdapter(mBtcList, context);

            }

        }
        // Registering the fragment as the click listener routes each tapped row to
        // contractItemClicklistener below.
        mContractAdapter.setOnContractItemClicklistener(this);
        recyclerView.setAdapter(mContractAdapter);


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(AddAddressBackEvent event) {

        mContactAddressList = DbWalletUtils.getContactAddressTable(context);

        if ("all".equals(mType)) {
            mAllList.clear();
            mAllList.addAll(mContactAddressList);

            mContractAdapter.notifyDataSetChanged();
        } else if (Constant.ETH.equals(mType)) {
            mEthList.clear();
            if (mContactAddressList != null && mContactAddressList.size() > 0) {
                for (int i = 0; i < mContactAddressList.size(); i++) {
                    if (Constant.ETH.equals("" + mContactAddressList.get(i).getCoinbase_id())) {
                        mEthList.add(mContactAddressList.get(i));
                    }
                }
                mContractAdapter.notifyDataSetChanged();


            }


        } else if (Constant.BTC.equals(mType)) {
            mBtcList.clear();
            if (mContactAddressList != null && mContactAddressList.size() > 0) {
                for (int i = 0; i < mContactAddressList.size(); i++) {
                    if (Constant.BTC.equals("" + mContactAddressList.get(i).getCoinbase_id())) {
                        mBtcList.add(mContactAddressList.get(i));
                    }
                }
                mContractAdapter.notifyDataSetChanged();


            }

        }

    }

    @Override
    public void contractItemClicklistener(ContactAddressBean contactAddressBean) {
        // Null rows are ignored; otherwise subscribers receive only the address string, not the
        // whole bean.
        if (contactAddressBean != null) {
            EventBus.getDefault().post(new ChooseAddressBackEvent(contactAddressBean.getAddress()));
        }
    }
}
