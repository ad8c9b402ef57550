package com.qm.bitdata.trade;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.polymerization.activity.PolymerizationActivity;
import com.qm.bitdata.pro.business.polymerization.fragment.CurrentCommissionFragment;
import com.qm.bitdata.pro.business.polymerization.fragment.PolymerizationSuperFragment;
import com.qm.bitdata.pro.business.position.modle.KeyInfo;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import java.util.HashMap;
import java.util.LinkedHashMap;

/** Trading with the user's own exchange API key (PolymerizationActivity with TradeView). */
public class ApiKeyTradeTest extends TradeTestCase {

    @Test
    public void aSignedLimitOrderOnTheKeysExchangeShowsAmongItsOpenOrders() {
        logIn();
        storeKey("12", "Lbank");
        PolymerizationSuperFragment trade = openTradeTab();
        click(trade.getView().findViewById(R.id.iv_to_v1));
        Intent intent = nextStarted();
        assertEquals(PolymerizationActivity.class.getName(), intent.getComponent().getClassName());
        PolymerizationActivity screen = start(PolymerizationActivity.class, intent);
        waitUntil("the pair on the key's exchange", () -> server.requests().contains("GET trade/exchange/12/base-info"));
        View form = screen.findViewById(R.id.trade_view);
        waitUntil("the balance", () -> text(form.findViewById(R.id.available_tv)).contains("10000"));
        acceptAgreement(form);
        ((EditText) form.findViewById(R.id.price_et)).setText("60000");
        ((EditText) form.findViewById(R.id.volume_et)).setText("0.01");
        click(form.findViewById(R.id.submit_tv));
        waitUntil("the signed order", () -> server.requests().contains("POST trade/exchange/12/place-order"));
        int placed = server.requests().lastIndexOf("POST trade/exchange/12/place-order");
        waitUntil("the balance asked again", () -> requestsSince(placed).contains("POST trade/exchange/balance-last"));

        click(withText(screen.getWindow().getDecorView(), screen.getString(R.string.current_order)));
        CurrentCommissionFragment current = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof CurrentCommissionFragment) current = (CurrentCommissionFragment) f;
        }
        RecyclerView open = current.getView().findViewById(R.id.commission_rv);
        waitUntil("the open order", () -> rows(open) == 1);
    }

    /** A key as the import screens leave it: stored per user, then "add_key_info" reloads the app's list. */
    private void storeKey(String exchange, String name) {
        KeyInfo key = new KeyInfo("access-1", "secret-1", "", exchange, name, "acc-1", SPUtils.getDesKey(context));
        LinkedHashMap<String, KeyInfo> keys = new LinkedHashMap<>();
        keys.put(exchange + key.getAccount_id(), key);
        HashMap<String, LinkedHashMap<String, KeyInfo>> all = new HashMap<>();
        all.put(SPUtils.getUserid(context), keys);
        SPUtils.putKeyInfoMap(context, GsonConvertUtil.toJson(all));
        EventBus.getDefault().post(new MessageEvent("add_key_info"));
    }
}
