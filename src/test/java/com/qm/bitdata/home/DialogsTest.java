/*
 * Uses ExchangeDialog and DcbIncomeTransferOutDialog the way a calling screen does, hosted on
 * ArbitrageTradingActivity. Each test sets the data, shows the dialog, drives its input and
 * buttons, and records the listener calls. The exchange test traces the tiered price calculation
 * and the limits that enable or disable confirm. The transfer tests check the max button, that
 * confirm needs an amount, and how the eight-decimal input limit treats edits.
 */
package com.qm.bitdata.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.home.activity.ArbitrageTradingActivity;
import com.qm.bitdata.pro.partner.modle.ExchangeInfoBean;
import com.qm.bitdata.proNew.view.DcbIncomeTransferOutDialog;
import com.qm.bitdata.proNew.view.ExchangeDialog;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** The dialogs the home folders give to other areas, used as their callers use them. */
public class DialogsTest extends HomeTestCase {

    @Test
    public void exchangeDialogPricesTheAmountByItsTierAndKeepsItWithinTheLimits() {
        ArbitrageTradingActivity screen = start(ArbitrageTradingActivity.class);
        ExchangeDialog dialog = new ExchangeDialog(screen);
        List<String> confirmed = new ArrayList<>();
        List<String> tips = new ArrayList<>();
        dialog.setListener(new ExchangeDialog.ExchangeConfirm() {
            @Override
            public void confirm(String amount) {
                confirmed.add(amount);
            }

            @Override
            public void onShowTips(String tip) {
                tips.add(tip);
            }
        });
        // as the pre-check answers: tiers [from, to (-1 open), rate], price, balance, minimum
        dialog.setData(new Gson().fromJson("{\"type\":2,\"exchange_info\":[[0,100,2],[100,-1,1.6]],\"min_amount\":\"10\","
                + "\"price\":\"0.5\",\"from_coin_amount\":\"500\",\"from_coin_name\":\"USDT\",\"to_coin_name\":\"BDT\","
                + "\"level_info\":\"Level 1\",\"lock_days\":\"30 days\"}", ExchangeInfoBean.class));
        dialog.show();
        EditText amount = dialog.findViewById(R.id.etAmount);
        TextView result = dialog.findViewById(R.id.tvExchange);
        TextView confirm = dialog.findViewById(R.id.tvBtnConfirm);
        // the whole balance: 500 / 0.5 = 1000 at the open tier's rate 1.6
        assertEquals("500", amount.getText().toString());
        assertEquals(screen.getString(R.string.can_exchange_dot_format, "625 BDT"), result.getText().toString());
        amount.setText("50");
        // 50 / 0.5 = 100 sits on the tier boundary. The result of 50 means rate 2 was applied (100
        // / 2), so an upper bound of 100 still belongs to the first tier, where 1.6 would have
        // given 62.5.
        assertEquals(screen.getString(R.string.can_exchange_dot_format, "50 BDT"), result.getText().toString());
        amount.setText("05");
        // Typing "05" leaves just "0", so a digit after a leading zero is not kept.
        assertEquals("0", amount.getText().toString());
        amount.setText("5");
        assertFalse(confirm.isEnabled());
        // 5 is below min_amount 10, so confirm is disabled and the result shows "--" in place of a
        // figure.
        assertEquals(screen.getString(R.string.can_exchange_dot_format, "-- BDT"), result.getText().toString());
        idle(900);
        // The tip for the too-small amount reaches onShowTips once, and only after idling, so it
        // is delivered late.
        assertEquals(1, tips.size());
        amount.setText("600");
        // 600 exceeds the 500 balance, so confirm stays disabled.
        assertFalse(confirm.isEnabled());
        amount.setText("80");
        assertTrue(confirm.isEnabled());
        click(confirm);
        assertEquals(java.util.Arrays.asList("80"), confirmed);
        // Confirming passes the typed text unchanged and closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void incomeTransferDialogFillsTheWholeIncomeAndConfirmsOnlyAnAmount() {
        ArbitrageTradingActivity screen = start(ArbitrageTradingActivity.class);
        DcbIncomeTransferOutDialog dialog = new DcbIncomeTransferOutDialog(screen);
        List<String> confirmed = new ArrayList<>();
        dialog.setConfirmListener(new DcbIncomeTransferOutDialog.ConfirmClick() {
            @Override
            public void onConfirm(String amount) {
                confirmed.add(amount);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.setData("12.5", "BDT");
        dialog.show();
        dialog.findViewById(R.id.tvBtnConfirm).performClick();
        // Confirm with an empty field calls no listener.
        assertTrue(confirmed.isEmpty());
        // Max fills in the income passed to setData, 12.5, which confirm then passes on as text.
        dialog.findViewById(R.id.tvBtnMax).performClick();
        dialog.findViewById(R.id.tvBtnConfirm).performClick();
        assertEquals(java.util.Arrays.asList("12.5"), confirmed);
    }

    @Test
    public void incomeTransferAmountWithEightDecimalsKeepsItsWholePartEditable() {
        DcbIncomeTransferOutDialog dialog = new DcbIncomeTransferOutDialog(start(ArbitrageTradingActivity.class));
        dialog.setData("100", "BDT");
        dialog.show();
        EditText amount = dialog.findViewById(R.id.etAmount);
        amount.setText("1.12345678");
        // With eight decimals already present, inserting a digit in the whole part is still
        // accepted, while appending a ninth decimal is refused.
        amount.getText().insert(0, "2");
        assertEquals("21.12345678", amount.getText().toString());
        amount.getText().append("9");
        assertEquals("21.12345678", amount.getText().toString());
    }
}
