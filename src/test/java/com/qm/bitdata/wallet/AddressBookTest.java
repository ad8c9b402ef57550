/*
 * Walks the address book from the ETH transfer screen: the book starts empty, a malformed address
 * is refused, a valid contact is saved, and picking it fills the transfer form. The test keeps the
 * transfer and book screens in variables across steps. The last assertions need them: the pick
 * must write into the still-open transfer screen and close the book.
 */
package com.qm.bitdata.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.wallet.activity.walletdetail.AddContractActivity;
import com.qm.bitdata.pro.business.wallet.activity.walletdetail.ContractActivity;
import com.qm.bitdata.pro.business.wallet.activity.walletdetail.TransferActivity;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.ContactAddressBean;
import com.qm.bitdata.pro.business.wallet.fragment.walletdetail.ContractFragment;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.db.DbWalletUtils;

import org.junit.Test;

import java.util.List;

public class AddressBookTest extends WalletTestCase {

    @Test
    public void keepsAddressesAndPicksOneForATransfer() {
        logIn();
        createWallet();
        TransferActivity transfer = openTransfer(openHome(MyWalletTest.DEPOSIT_TOTAL), "ETH");
        click(transfer, R.id.rl_receive_address);
        ContractActivity book = start(ContractActivity.class, started(ContractActivity.class));
        // A freshly created wallet has no contacts, so the empty-state layout is the visible one.
        assertEquals(View.VISIBLE, book.findViewById(R.id.ll_no_contract).getVisibility());

        click(book, R.id.bt_right_add);
        AddContractActivity add = start(AddContractActivity.class, started(AddContractActivity.class));
        type(add, R.id.et_name, "Alice");
        type(add, R.id.et_remark, "rent");
        type(add, R.id.et_receive_address, "0x12345");
        // The save button is already enabled with an invalid address, so the address check happens
        // on click rather than by disabling the button.
        assertTrue(add.findViewById(R.id.bt_save).isEnabled());
        click(add, R.id.bt_save);
        // The malformed address is refused with the ETH-specific message and the screen stays
        // open, so nothing has been saved yet.
        assertEquals(string(R.string.wallet_please_input_right_address, "ETH"), lastToast());
        assertFalse(add.isFinishing());

        String alice = "0x52908400098527886e0f7030069857d2e4169ee7";
        type(add, R.id.et_receive_address, alice);
        click(add, R.id.bt_save);
        assertTrue(add.isFinishing());
        // Exactly one row proves the refused attempt left no record; the joined string checks
        // name, address, remark and chain id in one assertion.
        List<ContactAddressBean> saved = DbWalletUtils.getContactAddressTable(context);
        assertEquals(1, saved.size());
        assertEquals("Alice " + alice + " rent " + Constant.ETH, saved.get(0).getName() + " " + saved.get(0).getAddress()
                + " " + saved.get(0).getRemarks() + " " + saved.get(0).getCoinbase_id());
        assertEquals(View.VISIBLE, book.findViewById(R.id.ll_have_contract).getVisibility());

        RecyclerView all = null;
        // The book holds several ContractFragment instances, and only the one whose 'type'
        // argument is "all" owns the list checked here.
        for (androidx.fragment.app.Fragment f : book.getSupportFragmentManager().getFragments()) {
            if (f instanceof ContractFragment && "all".equals(f.getArguments().getSerializable("type"))) {
                all = f.getView().findViewById(R.id.recyclerview);
            }
        }
        // Rows show the address prefixed with the chain name and a colon.
        assertEquals("ETH:" + alice, text(item(all, 0), R.id.tv_address));
        // Tapping the row hands the bare address back to the transfer screen and finishes the
        // book.
        click(item(all, 0));
        assertEquals(alice, text(transfer, R.id.et_receive_address));
        assertTrue(book.isFinishing());
    }
}
