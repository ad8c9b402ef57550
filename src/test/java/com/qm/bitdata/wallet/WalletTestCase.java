package com.qm.bitdata.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.AppTestCase;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.wallet.activity.ImportWalletDetailActivity;
import com.qm.bitdata.pro.business.wallet.activity.MyWalletActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.CreateWalletActivity;
import com.qm.bitdata.pro.business.wallet.activity.walletdetail.TransferActivity;
import com.qm.bitdata.pro.business.wallet.activity.walletdetail.TransferDetailActivity;
import com.qm.bitdata.pro.business.wallet.activity.walletdetail.WalletDetailActivity;
import com.qm.bitdata.pro.business.wallet.bean.walletdetail.TransRecordBean;
import com.qm.bitdata.pro.business.wallet.bean.ImportWalletBean;
import com.qm.bitdata.pro.business.wallet.fragment.importwalletdetail.ImportWalletHelpWordFragment;
import com.qm.bitdata.pro.business.wallet.fragment.importwalletdetail.ImportWalletPrivateKeyFragment;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.MoneyTableBean;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.CreateWalletSuccessActivity;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.WalletTableBean;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.db.DbWalletUtils;

import java.util.List;

/**
 * Wallet tests: a logged-in user and the steps a user takes on the wallet screens.
 */
public abstract class WalletTestCase extends AppTestCase {

    protected static final String PASSWORD = "Wallet2024";

    /** Clicks as a user does, at least 600 ms after the previous click. */
    protected static void click(View view) {
        assertNotNull("view to click", view);
        long wait = lastClick + 650 - System.currentTimeMillis();
        if (wait > 0) idle(wait);
        lastClick = System.currentTimeMillis();
        view.performClick();
        idle(10);
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Sets the wallet password and creates the BTC and ETH wallets from the user's words on
     * CreateWalletActivity, as the agreement screen starts it, and returns the success screen.
     */
    protected CreateWalletSuccessActivity createWallet() {
        CreateWalletActivity create = start(CreateWalletActivity.class);
        type(create, R.id.et_secret, PASSWORD);
        type(create, R.id.et_ensure_secret, PASSWORD);
        int mark = requestCount();
        click(create, R.id.bt_sure);
        Intent success = started(CreateWalletSuccessActivity.class);
        waitForRequest("POST wallet/user/reg", mark);
        return start(CreateWalletSuccessActivity.class, success);
    }

    /**
     * Sets the wallet password as a user who imports does (agreement with "start_import", then
     * CreateWalletActivity); the app then opens the wallet home, which opens the import screen.
     */
    protected Intent setPasswordToImport() {
        Intent intent = new Intent(context, CreateWalletActivity.class).putExtra("type", "start_import");
        CreateWalletActivity create = start(CreateWalletActivity.class, intent);
        type(create, R.id.et_secret, PASSWORD);
        type(create, R.id.et_ensure_secret, PASSWORD);
        click(create, R.id.bt_sure);
        Intent home = started(MyWalletActivity.class);
        assertEquals("CreateWalletActivity_start_import", home.getStringExtra("from"));
        return home;
    }

    /**
     * Imports a wallet on ImportWalletDetailActivity as ImportWalletActivity opens it for a chain
     * (Constant.BTC or Constant.ETH), on the tab of the given fragment, and waits for its rows.
     */
    protected <T extends Fragment> T importWallet(String chain, Class<T> tab, String input) {
        ImportWalletBean bean = new ImportWalletBean();
        bean.setBlockid(chain);
        bean.setWallet_name(Constant.BTC.equals(chain) ? "BTC/USDT" : Constant.ETH_SHORT_NAME);
        ImportWalletDetailActivity detail = start(ImportWalletDetailActivity.class,
                new Intent(context, ImportWalletDetailActivity.class).putExtra("importWalletBean", bean));
        T fragment = fragment(detail, tab, tab == ImportWalletHelpWordFragment.class ? 0
                : tab == ImportWalletPrivateKeyFragment.class ? 1 : 2);
        int before = DbWalletUtils.getWalletTable(context, chain).size();
        int mark = requestCount();
        ((EditText) fragment.getView().findViewById(R.id.et_input_words)).setText(input);
        click(fragment.getView().findViewById(R.id.bt_right_import));
        waitUntil("the imported wallet and its coins", () -> {
            List<WalletTableBean> rows = DbWalletUtils.getWalletTable(context, chain);
            if (rows.size() <= before) return false;
            String address = rows.get(rows.size() - 1).getAddress();
            int coins = 0;
            for (MoneyTableBean m : DbWalletUtils.getConnectMoneyTable(context, "")) {
                if (address.equals(m.getAddress())) coins++;
            }
            return coins == 2;
        });
        waitForRequest("POST wallet/user/reg", mark);
        return fragment;
    }

    /**
     * Taps the tab (of the activity's R.id.common_tablayout) and returns the page's fragment of the
     * given class, once it has loaded (the pages load when first shown).
     */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type, int tab) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.common_tablayout)).getChildAt(0);
        waitUntil("tab " + tab, () -> tabs.getChildCount() > tab);
        if (tab > 0) click(tabs.getChildAt(tab));
        return fragment(activity, type);
    }

    /** The fragment of the given class that the activity shows, once its view is made. */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        Object[] found = new Object[1];
        waitUntil(type.getSimpleName(), () -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                    return true;
                }
            }
            return false;
        });
        return type.cast(found[0]);
    }

    /** The view of a list item, laid out and bound. */
    protected static View item(RecyclerView list, int position) {
        waitUntil("item " + position, () -> {
            if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) return false;
            if (list.findViewHolderForAdapterPosition(position) == null) {
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1 << 14, View.MeasureSpec.AT_MOST));
                list.layout(0, 0, 1080, list.getMeasuredHeight());
            }
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The wallet home, its guide dialogs closed, once the balances have come in and show total. */
    protected MyWalletActivity openHome(String total) {
        MyWalletActivity home = start(MyWalletActivity.class);
        closeGuide(home);
        waitUntil("total assets " + total, () -> total.equals(text(home, R.id.tv_asset)));
        return home;
    }

    /** Closes the wallet guide's steps that are showing. */
    protected static void closeGuide(Activity home) {
        for (String tag : new String[]{"WalletGuideStepOneDialog", "WalletGuideStepTwoDialog", "WalletGuideStepThreeDialog"}) {
            idle(10);
            android.app.Fragment step = home.getFragmentManager().findFragmentByTag(tag);
            if (step != null && step.getView() != null) step.getView().findViewById(R.id.tv_know).performClick();
        }
        idle(10);
    }

    /** Index of the wallet home's group of a coin (short name). */
    protected static int group(MyWalletActivity home, String coin) {
        ExpandableListView list = home.findViewById(R.id.exchange_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int i = 0; i < adapter.getGroupCount(); i++) {
            if (coin.equals(((MoneyTableBean) adapter.getGroup(i)).getCoin_short_name())) return i;
        }
        throw new AssertionError("no group " + coin);
    }

    /** The row the wallet home shows for a coin's group. */
    protected static View groupRow(MyWalletActivity home, String coin) {
        ExpandableListView list = home.findViewById(R.id.exchange_list);
        return list.getExpandableListAdapter().getGroupView(group(home, coin), false, null, list);
    }

    /**
     * Opens a coin from the wallet home: taps its group, which opens the coin of a one-wallet group,
     * or else opens the group and taps the wallet with the given address.
     */
    protected static WalletDetailActivity openCoin(MyWalletActivity home, String coin, String address) {
        ExpandableListView list = home.findViewById(R.id.exchange_list);
        int group = group(home, coin);
        list.performItemClick(null, group, 0);
        if (address != null && list.isGroupExpanded(group)) {
            ExpandableListAdapter adapter = list.getExpandableListAdapter();
            for (int i = 0; i < adapter.getChildrenCount(group); i++) {
                if (address.equalsIgnoreCase(((MoneyTableBean) adapter.getChild(group, i)).getAddress())) {
                    list.performItemClick(null, group + 1 + i, 0);
                }
            }
        }
        return start(WalletDetailActivity.class, started(WalletDetailActivity.class));
    }

    protected Intent lastDetail;

    /** From the wallet home: the coin, its transfer screen, the receiver, the amount and the wallet password. */
    protected TransRecordBean send(MyWalletActivity home, String coin, String to, String amount) {
        return send(openTransfer(home, coin), to, amount);
    }

    /** Fills in and confirms the transfer screen. */
    protected TransRecordBean send(TransferActivity transfer, String to, String amount) {
        type(transfer, R.id.et_receive_address, to);
        type(transfer, R.id.et_input_num, amount);
        click(transfer, R.id.bt_sure);
        ((EditText) lastDialog().findViewById(R.id.et_password)).setText(PASSWORD);
        click(lastDialog().findViewById(R.id.bt_dialog_sure));
        lastDetail = started(TransferDetailActivity.class);
        assertTrue(transfer.isFinishing());
        return (TransRecordBean) lastDetail.getSerializableExtra("TransRecordBean");
    }

    /** The coin's screen, once its fee, balance and (for BTC) unspent outputs are in, then its transfer screen. */
    protected TransferActivity openTransfer(MyWalletActivity home, String coin) {
        return openTransfer(home, coin, null);
    }

    /** As openTransfer(home, coin), for the coin of the wallet with the given address when there are several. */
    protected TransferActivity openTransfer(MyWalletActivity home, String coin, String address) {
        int mark = requestCount();
        WalletDetailActivity detail = openCoin(home, coin, address);
        String chain = "BTC".equals(coin) ? "btc" : "USDT".equals(coin) ? "omni" : "eth";
        waitForRequest("GET wallet/" + chain + "/fee", mark);
        waitForRequest("POST wallet/chain/get-balance", mark);
        waitForRequest("GET wallet/chain/transaction/list", mark);
        idle(200);
        click(detail, R.id.ll_transfer);
        return start(TransferActivity.class, started(TransferActivity.class));
    }

    protected static String last(String chain) {
        List<String> sent = server.chains().sent(chain);
        return sent.get(sent.size() - 1);
    }


    /** The user's one wallet row of a chain (Constant.BTC or Constant.ETH). */
    protected WalletTableBean wallet(String chain) {
        List<WalletTableBean> rows = DbWalletUtils.getWalletTable(context, chain);
        assertEquals("wallets of chain " + chain, 1, rows.size());
        return rows.get(0);
    }
}
