/*
 * Builds request parameters for the partner product, order, account and team endpoints. Each
 * method hands them to GenericRequestManager.getInstance().dataRequestByParamsOrNull along with a
 * verb string, the calling Activity, a path under partner/ and the caller's AbsCallback.
 * PartnerRequest is a lazily created singleton with no other fields. Each method that sends
 * parameters builds its own new HttpParams, so calls share no request state here. Most methods
 * send the session token under the key "token". No method returns a value; results reach the
 * caller only through the callback, typed by T.
 */
package com.qm.bitdata.pro.request;

import android.app.Activity;
import android.text.TextUtils;

import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.callback.AbsCallback;
import com.bradebex.okhttp.model.HttpParams;

public class PartnerRequest {
    /**
     * Volatile so that a thread reading this field outside the lock in getInstance sees a fully
     * built object; the double-checked locking below depends on this.
     */
    private volatile static PartnerRequest ourInstance;

    /**
     * The first null check avoids taking the lock once the instance exists. The second check
     * inside the lock stops two threads that both saw null from each creating an instance.
     */
    public static PartnerRequest getInstance() {
        if (ourInstance == null) {
            synchronized (PartnerRequest.class) {
                if (ourInstance == null) {
                    ourInstance = new PartnerRequest();
                }
            }
        }
        return ourInstance;
    }

    /**
     * Private, so getInstance is the only way to obtain an object.
     */
    private PartnerRequest() {
    }

    //获取贝迪特皮项目列表
    public <T> void getPartnerProductItems(Activity activity, final AbsCallback<T> callback) {
        // This endpoint takes no parameters, so null is passed in place of an HttpParams.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "partner/product/items", null, callback);
    }

    //贝迪特皮项目列表
    public <T> void getPartnerProductList(Activity activity, String item, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        // item is put as given, with no empty check. Optional fields elsewhere in this class do
        // get such a check.
        params.put("item", item);

        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "partner/product/list", params, callback);
    }

    //获取矿机收费账单列表
    public <T> void getMinerBillList(Activity activity, String token, String item, String status, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        // The item argument goes out under the key order_id, so callers must pass an order id
        // here.
        params.put("order_id", item);
        // status is optional. TextUtils.isEmpty is true for both null and "", and either one
        // leaves the key out of the request.
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }

        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "partner/order/miner-bills", params, callback);
    }

    //支付矿机费用
    public <T> void payMinerBill(Activity activity, String token, String bill_id, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("bill_id", bill_id);

        // Sent as post rather than get; the bill is chosen by bill_id, together with the token.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "partner/order/pay-miner-bill", params, callback);
    }

    //获取订单挖矿数量
    public <T> void getMinerOutputs(Activity activity, String token, String item, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        // As in getMinerBillList, item is sent as order_id.
        params.put("order_id", item);

        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "partner/order/miner-outputs", params, callback);
    }

    //获取贝迪特皮项目列表详情
    public <T> void getPartnerProductDetail(Activity activity, String item, String product_id, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("item", item);
        params.put("product_id", product_id);

        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "partner/product/detail", params, callback);
    }

    //获取贝迪特皮项目资金费率
    public <T> void getPartnerProductFundRate(Activity activity, String product_id, int days, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("product_id", product_id);
        // days goes in as an int with no range check here, next to product_id.
        params.put("days", days);

        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "partner/product/fund-rate", params, callback);
    }

    //支付贝迪特皮租赁
    public <T> void payPartnerProduct(Activity activity, String token, String item, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        // Posts to partner/product/pay, with the item argument again sent as order_id.
        params.put("order_id", item);

        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "partner/product/pay", params, callback);
    }

    //获取贝迪特皮订单列表
    public <T> void getPartnerOrderList(Activity activity, String token, String item, String status, int per_page, int page, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        // token and page are always sent, while item and status are added only when non-empty.
        // Page size goes under "limit". For example, item null, status "1", per_page 20 and page 2
        // send token, page=2, status=1 and limit=20.
        params.put("page", page);
        if (!TextUtils.isEmpty(item)) {
            params.put("item", item);
        }
        if (!TextUtils.isEmpty(status)) {
            params.put("status", status);
        }
        params.put("limit", per_page);

        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "partner/order/list", params, callback);
    }

    //获取贝迪特皮订单列表详情
    public <T> void getPartnerOrderDetail(Activity activity, String token, String item, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        // item is sent as order_id, the same key the other order calls in this class use.
        params.put("order_id", item);

        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "partner/order/detail", params, callback);
    }

    //获取钱包币种余额
    public <T> void getAccountCoinBalance(Activity activity, String token, String coin_id, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("coin_id", coin_id);

        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "partner/account/coin-balance", params, callback);
    }

    //获取资产信息
    public <T> void getAccountAssetsInfo(Activity activity, String token, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token);

        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "partner/account/get-assets-info", params, callback);
    }

    //获取资产流转列表
    public <T> void getAccountAssetRecords(Activity activity, String token, String coin_id, String cat_id, int per_page, int page, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("coin_id", coin_id);
        // Page size uses the key "per-page" with a hyphen here, while getPartnerOrderList uses
        // "limit". Keep each key as written when editing either method.
        params.put("per-page", per_page);
        params.put("page", page);
        // cat_id is left out when null or "". coin_id is always put.
        if (!TextUtils.isEmpty(cat_id)) {
            params.put("cat_id", cat_id);
        }

        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "partner/account/get-asset-records", params, callback);
    }

    //获取系统币种列表
    public <T> void getAccountCoinList(Activity activity, final AbsCallback<T> callback) {
        // No parameters; null is passed instead of an HttpParams.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "partner/account/get-coin-list", null, callback);
    }

    //检查用户是否可以提币
    public <T> void getAccountCheckCoinBalance(Activity activity, String token, String amount, String coin_id, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        // amount stays the caller's String, so no numeric parsing or rounding happens before it is
        // sent.
        params.put("amount", amount);
        params.put("coin_id", coin_id);

        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "partner/account/check-coin-balance", params, callback);
    }

    //获取团队状态信息
    public <T> void getAccountTeamPerformance(Activity activity, String token, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token);

        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "partner/team/my-performance", params, callback);
    }

    //获取我的级别
    public <T> void getAccountMyGrade(Activity activity, String token, String uid, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("uid", uid);

        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "partner/account/my-grade", params, callback);
    }

    //获取我的级别
    public <T> void getAccountMyGradeView(Activity activity, String token, String uid, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("uid", uid);

        // Sends the same token and uid as getAccountMyGrade but to the my-grade-new path.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "partner/account/my-grade-new", params, callback);
    }

    //获取邀请记录
    public <T> void getPartnerInviteRecords(Activity activity, String token, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token);

        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "partner/team/my-team-list", params, callback);
    }

    //获取奖励记录
    public <T> void getPartnerRewardRecords(Activity activity, String token, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token);

        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "partner/team/my-team-share-list", params, callback);
    }

    //撤销贝迪特皮订单
    public <T> void cancleOrder(Activity activity, String token,  String order_id, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("order_id", order_id);

        // Cancellation goes out as post with the order to cancel under order_id.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "partner/product/cancel-order", params, callback);
    }

    //提交贝迪特皮交易
    public <T> void takeOrder(Activity activity, String token, String content, String item, String prodect_id, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        // The content argument is sent as "amount" and prodect_id as "product_id". The keys, not
        // the Java parameter names, decide what the server receives.
        params.put("amount", content);
        params.put("item", item);
        params.put("product_id", prodect_id);

        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "partner/product/place-order", params, callback);
    }

    //获取全部下级
    public <T> void getMyAllSon(Activity activity, String token, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token);

        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get", activity, "partner/team/my-all-son", params, callback);
    }

    //上传位置
    public <T> void uploadLocation(Activity activity, String longitude, String latitude, final AbsCallback<T> callback) {
        // Sends no token, only the caller's longitude and latitude strings under lng and lat.
        HttpParams params = new HttpParams();
        params.put("lng", longitude);
        params.put("lat", latitude);

        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "partner/account/upload-location", params, callback);
    }

    //检测可购买皮量
    public <T> void checkStatusPreOrder(Activity activity, String token, String item, String product_id, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("item", item);
        // Sends the same item and product_id keys as takeOrder, without amount, posting to
        // pre-place-order instead of place-order.
        params.put("product_id", product_id);

        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "partner/product/pre-place-order", params, callback);
    }

    //币兑换bdt预校验
    public <T> void exchangeBdtPre(Activity activity, String token, String coin_id, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        // Sends only token and coin_id to the -pre path. exchangeBdt below posts the same two keys
        // plus amount.
        params.put("coin_id", coin_id);

        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "partner/account/exchange-bdt-pre", params, callback);
    }

    //币兑换bdt
    public <T> void exchangeBdt(Activity activity, String token, String coin_id, String amount, final AbsCallback<T> callback) {
        HttpParams params = new HttpParams();
        params.put("token", token);
        params.put("coin_id", coin_id);
        // Like elsewhere in this class, amount is passed as a String without conversion.
        params.put("amount", amount);

        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post", activity, "partner/account/exchange-bdt", params, callback);
    }
}
