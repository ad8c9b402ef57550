package com.qm.bitdata.trade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.polymerization.activity.PolyCoinSuperActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.request.HomeRequest;

import org.junit.Test;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Response;

/** Fusion-pair trading: PolyCoinSuperActivity with TradeViewSuper2, as the transfer screen opens it. */
public class FusionTradeTest extends TradeTestCase {

    @Test
    public void afterTheGuideAndTheRiskNoticeAMarketBuyIsFilledFromTheFusionAccount() {
        logIn();
        transferToFusion("100");
        start(MainActivity.class);
        Intent intent = new Intent(context, PolyCoinSuperActivity.class);
        intent.putExtra("coinbase_id", Constant.DDAM);
        intent.putExtra("coinquote_id", Constant.USDT);
        PolyCoinSuperActivity screen = start(PolyCoinSuperActivity.class, intent);
        for (String step : new String[]{"PolyStepTwoCoinDialog", "PolyStepThreeCoinDialog", "PolyStepFourCoinDialog", "PolyStepFiveDialog"}) {
            idle(100);
            DialogFragment guide = (DialogFragment) screen.getFragmentManager().findFragmentByTag(step);
            click(guide.getDialog().findViewById(R.id.tv_step_next));
        }
        waitUntil("the pair's detail", () -> server.requests().contains("GET superex/fusion-exchange/symbol-detail"));
        idle(300);
        click(dialogWith(R.id.bt_join_poly).findViewById(R.id.bt_join_poly));
        waitUntil("the balance", () -> server.requests().contains("GET superex/fusion-exchange/spot-balance"));
        idle(300);

        runningOnTop(screen);
        View form = screen.findViewById(R.id.trade_view);
        ((EditText) form.findViewById(R.id.volume_et)).setText("20");
        click(form.findViewById(R.id.submit_tv));
        Dialog confirm = dialogWith(R.id.tv_dialog_price);
        assertEquals(screen.getString(R.string.market), text(confirm.findViewById(R.id.tv_dialog_price)));
        assertEquals("20", text(confirm.findViewById(R.id.tv_dialog_amount)));
        click(confirm.findViewById(R.id.tv_ensure));
        waitUntil("the order", () -> server.requests().contains("POST superex/fusion-exchange/place-order"));
        waitUntil("the filled order's notice", () -> "Order filled".equals(lastToast()));
    }

    /** What the system reports as the top of the running task (the order form asks for it). */
    private static void runningOnTop(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = activity.getComponentName();
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(Collections.singletonList(task));
    }

    /** Moves USDT from the spot account to the fusion account, as FundsTransferActivity does (type 5). */
    private void transferToFusion(String amount) {
        HttpParams params = new HttpParams();
        params.put("token", ConstantInstance.getInstance().getAccountUserLogin());
        params.put("coin_id", Constant.USDT);
        params.put("amount", amount);
        params.put("type", "5");
        AtomicInteger status = new AtomicInteger();
        HomeRequest.getInstance().getSuperexAssetsOut(null, params, new DialogCallback<BaseResponse<Object>>(context) {
            @Override
            public void onSuccess(BaseResponse<Object> response, Call call, Response raw) {
                status.set(response.status);
            }
        });
        waitUntil("the transfer", () -> status.get() == 200);
    }
}
