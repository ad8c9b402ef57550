/*
 * Covers the mnemonic backup flow and the wallet-password lockout. The first test reads the stored
 * words and passes the password screen. It checks that step one lists the words in order and that
 * step two offers the same words. The words must then be tapped back in their original order
 * before the backup is marked done. The second test counts wrong passwords down to a lock, shows
 * the lock also holds on a new screen, and backdates the stored lock time by an hour to lift it.
 * labels and pick read and tap the word chips by their label text.
 */
package com.qm.bitdata.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.wallet.activity.MyWalletActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.BackupWordsStepOneActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.BackupWordsStepTwoActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.CreateWalletSuccessActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.InputPasswordActivity;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.utils.SPUtils;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BackupWordsTest extends WalletTestCase {

    @Test
    public void backsUpTheWordsPickedBackInOrder() {
        logIn();
        CreateWalletSuccessActivity success = createWallet();
        // The words are read straight from preferences for the logged-in user id and split on
        // single spaces, so the expected order is the stored order.
        List<String> words = Arrays.asList(SPUtils.getMnemonic(context, App.getInstance().getId()).split(" "));

        click(success, R.id.bt_right_backup);
        InputPasswordActivity password = start(InputPasswordActivity.class, started(InputPasswordActivity.class));
        type(password, R.id.et_password, PASSWORD);
        click(password, R.id.bt_sure);
        BackupWordsStepOneActivity one = start(BackupWordsStepOneActivity.class, started(BackupWordsStepOneActivity.class));
        assertEquals(words, labels(one.findViewById(R.id.flow_layout)));

        click(one, R.id.bt_next_step);
        BackupWordsStepTwoActivity two = start(BackupWordsStepTwoActivity.class, started(BackupWordsStepTwoActivity.class));
        ViewGroup choices = two.findViewById(R.id.fl_show);
        List<String> offered = labels(choices);
        // Both lists are sorted so they compare as the same set of words, since step two's order
        // need not match the stored order.
        assertEquals(new ArrayList<>(words).stream().sorted().toList(), offered.stream().sorted().toList());

        // two words swapped: refused, the choice is cleared
        List<String> swapped = new ArrayList<>(words);
        // Swapping only the first two words keeps every word present, so the refusal tests order,
        // not membership.
        swapped.set(0, words.get(1));
        swapped.set(1, words.get(0));
        pick(choices, swapped);
        click(two, R.id.bt_sure);
        assertEquals(string(R.string.wallet_help_words_wrong_input_again), lastToast());
        // After the refusal the chosen row is empty, which is why the next attempt picks the full
        // list from scratch out of fl_show.
        assertEquals(List.of(), labels(two.findViewById(R.id.fl_input)));

        pick(two.findViewById(R.id.fl_show), words);
        assertEquals(words, labels(two.findViewById(R.id.fl_input)));
        click(two, R.id.bt_sure);
        // Dismissing the dialog completes the backup, after which the HELP_WORD_EXIST flag for
        // this user id is true.
        click(lastDialog().findViewById(R.id.tv_know));
        assertTrue((Boolean) SPUtils.get(context, Constant.HELP_WORD_EXIST + App.getInstance().getId(), false));
        started(MyWalletActivity.class);
        assertTrue(two.isFinishing());
        assertTrue(one.isFinishing());
        // The whole creation chain, success screen included, is finished once the wallet home
        // starts.
        assertTrue(success.isFinishing());
    }

    @Test
    public void fiveWrongPasswordsLockTheWalletForAnHour() {
        logIn();
        createWallet();
        String uid = App.getInstance().getId();
        // The 'from' extra names the success screen as the caller, so a correct password on this
        // screen leads to backup step one.
        Intent fromSuccess = new Intent(context, InputPasswordActivity.class).putExtra("from", "CreateWalletSuccessActivity");
        InputPasswordActivity password = start(InputPasswordActivity.class, fromSuccess);
        // Four wrong entries count the remaining chances down from 4 to 1; the fifth wrong entry
        // below yields the hour-long lock message instead.
        for (int left = 4; left >= 1; left--) {
            type(password, R.id.et_password, "Wrong" + left + "pw");
            click(password, R.id.bt_sure);
            assertEquals(string(R.string.wallet_wrong_password_left_chance, left), lastToast());
        }
        type(password, R.id.et_password, "Wrong0pw");
        click(password, R.id.bt_sure);
        String locked = string(R.string.wallet_wrong_password_left_chance_zero_wait_hour);
        assertEquals(locked, lastToast());

        // the right password is refused while locked, also on a new screen
        type(password, R.id.et_password, PASSWORD);
        click(password, R.id.bt_sure);
        assertEquals(locked, lastToast());
        password = start(InputPasswordActivity.class, fromSuccess);
        type(password, R.id.et_password, PASSWORD);
        click(password, R.id.bt_sure);
        assertEquals(locked, lastToast());
        // Nothing started and the screen stays open: while locked, even the correct password is
        // refused.
        assertNull(nextStarted());
        assertFalse(password.isFinishing());

        // an hour later it is let through, and one more mistake leaves four chances
        long lockedAt = (Long) SPUtils.get(context, Constant.WRONG_PASSWORD_MORE_THAN_FIVE + uid, 0L);
        SPUtils.put(context, Constant.WRONG_PASSWORD_MORE_THAN_FIVE + uid, lockedAt - 60 * 60 * 1000L);
        type(password, R.id.et_password, "Wrong5pw");
        click(password, R.id.bt_sure);
        // Once the lock has run out the count starts over, so the next mistake reports 4 chances
        // left, just as the first mistake did.
        assertEquals(string(R.string.wallet_wrong_password_left_chance, 4), lastToast());
        type(password, R.id.et_password, PASSWORD);
        click(password, R.id.bt_sure);
        started(BackupWordsStepOneActivity.class);
    }

    /**
     * Collects each chip's tv_lable_name text in child order; a group with no children gives an
     * empty list.
     */
    private static List<String> labels(ViewGroup flow) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            texts.add(text(flow.getChildAt(i), R.id.tv_lable_name));
        }
        return texts;
    }

    /** Taps the offered words in the given order. */
    private static void pick(ViewGroup flow, List<String> order) {
        // For each word the children are scanned again and the first chip with matching text is
        // clicked; a word with no matching chip is skipped without failing.
        for (String word : order) {
            for (int i = 0; i < flow.getChildCount(); i++) {
                if (word.equals(text(flow.getChildAt(i), R.id.tv_lable_name))) {
                    flow.getChildAt(i).performClick();
                    break;
                }
            }
        }
    }
}
