package com.qm.bitdata.wealth;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.assets.AssetsTestCase;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.partner.MoneyManagerActivity;
import com.qm.bitdata.pro.request.HomeRequest;
import com.qm.bitdata.pro.request.PartnerRequest;

import org.junit.After;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base of the wealth-product tests: the assets tests' taps and look-ups.
 */
public abstract class WealthTestCase extends AssetsTestCase {

    /**
     * The product screens load several lists at once; their answers are let in before the test
     * ends, so that none reaches the next test's sandbox.
     */
    @After
    public void letAnswersIn() {
        idle(500);
    }

    /** Moves USDT from the spot to the partner account, as the transfer screen does (type 7). */
    protected void toPartnerAccount(String amount) {
        HttpParams params = new HttpParams();
        params.put("coin_id", 3);
        params.put("amount", amount);
        params.put("type", 7);
        AtomicReference<BaseResponse<Object>> done = new AtomicReference<>();
        HomeRequest.getInstance().getSuperexAssetsOut(null, params, new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response raw) {
                done.set(response);
            }
        });
        waitUntil("the transfer", () -> done.get() != null && done.get().status == 200);
    }

    /** Places an order of a wealth product for the logged-in user, as its confirm screen does. */
    protected void takeOrder(String content, String item, String productId) {
        AtomicReference<BaseResponse<Object>> placed = new AtomicReference<>();
        PartnerRequest.getInstance().takeOrder(null, ConstantInstance.getInstance().getAccountUserLogin(), content, item, productId,
                new DialogCallback<BaseResponse<Object>>(context) {
                    @Override
                    public void onSuccess(BaseResponse<Object> response, Call call, Response raw) {
                        placed.set(response);
                    }
                });
        waitUntil("the order", () -> placed.get() != null && placed.get().status == 200);
    }

    /**
     * The products hub opened on one product type, and that page's list of running products: the
     * hub adds its pages once the server has named the types, so the list is waited for.
     */
    protected RecyclerView productList(String item, int listId) {
        MoneyManagerActivity hub = start(MoneyManagerActivity.class, new Intent(context, MoneyManagerActivity.class)
                .putExtra(MoneyManagerActivity.PARAMS_SELECT_ITEM, item));
        waitUntil("the product page", () -> hub.findViewById(listId) != null);
        return hub.findViewById(listId);
    }
}
