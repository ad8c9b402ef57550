/*
 * Wraps the app's server endpoints for home, ranking, OTC trading, account, asset, DCB product and
 * red packet screens behind one shared object. Each method forwards a fixed method string, a
 * relative path, the caller's activity, its params and its callback to
 * GenericRequestManager.dataRequestByParamsOrNull. No method returns a value, so any response
 * reaches the caller only through the AbsCallback, whose type argument T sets the result type. The
 * class keeps no state besides its own instance, so once getInstance has supplied the object the
 * methods can be called in any order. Two methods insert an argument into a fixed path and one
 * takes the whole path from its caller; every other path is a constant.
 */
package com.qm.bitdata.pro.request;

import android.app.Activity;

import com.bradebex.okhttp.GenericRequestManager;
import com.bradebex.okhttp.callback.AbsCallback;
import com.bradebex.okhttp.model.HttpParams;

public class HomeRequest {
    /**
     * Stays null until the first getInstance call, then holds the one object that every caller
     * shares.
     */
    private static HomeRequest instance;

    /**
     * Creates the object only when the field is still null, so the first call builds it and every
     * later call returns that same object.
     */
    public static HomeRequest getInstance() {
        if (instance == null) {
            instance = new HomeRequest();
        }
        return instance;
    }

    /**
     * 获取首页新币 的数据
     * @param activity
     * @param params
     * @param callback
     * @param id
     */
    public <T> void getNewCoinDetail(Activity activity,HttpParams params , AbsCallback<T> callback,String id){
        // The id is appended after a slash by plain string joining, so id "42" gives
        // "rank/new-coin/42" and a null id gives "rank/new-coin/null"; nothing checks or encodes
        // it before it is sent on.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,"rank/new-coin/" + id,
                params,callback);
    }

    /**
     * Like every method here it returns nothing itself, so the callback is the only place the
     * caller sees the home data; params is handed on as given.
     */
    public <T> void getHomeData( Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,"v2/home/index",
                params,callback);
    }


    /**
     * Uses the bare future/exchange path, which getFutureExchangeList below extends with a name
     * and a list segment.
     */
    public <T> void getFutureExchange( Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,"future/exchange",
                params,callback);
    }

    /**
     * Reads the menu under coin/fund with get; like the other reads, any filter has to travel
     * inside params, because the path itself is fixed.
     */
    public <T> void getFundDirectionLable( Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,"coin/fund/menu",
                params,callback);

    }


    /**
     * The name sits between two fixed segments, so "abc" yields "future/exchange/abc/list"; it is
     * joined as is, so a slash inside name adds extra path segments and a null name becomes the
     * text null.
     */
    public <T> void getFutureExchangeList( Activity activity,HttpParams params , AbsCallback<T> callback,String name){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,"future/exchange/" + name + "/list",
                params,callback);
    }

    /**
     * getIndexData and getIndexInfo share the home/indices prefix and differ only in the last
     * segment, index versus info.
     */
    public <T> void getIndexData( Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,"home/indices/index",
                params,callback);
    }

    public <T> void getIndexInfo( Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,"home/indices/info",
                params,callback);
    }

    /**
     * 获取排行列表页
     * @param activity
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void getListData( Activity activity,HttpParams params , AbsCallback<T> callback){
        // The ranking list uses the bare rank/coin path; the next two methods add one segment each
        // to the same prefix, turnover-rate and funds.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,"rank/coin",params,callback);
    }

    public <T> void getTurnoverBillboard( Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,"rank/coin/turnover-rate",params,callback);
    }

    public <T> void getFundlist( Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,"rank/coin/funds",params,callback);
    }


    /**
     * Sends a get to coin/carry-tool; whatever the calculation needs must be supplied in params,
     * because the path takes no argument.
     */
    public <T> void calculation( Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,"coin/carry-tool",params,callback);
    }

    public <T> void getNoticeUpdate( Activity activity,HttpParams params , AbsCallback<T> callback){
        // Uses post even though its name begins with get; getPayWay, getSellPayWay,
        // getOrderAppeal, getOrderCancelAppeal, getSuperexAssetsOut, getAssetsExtractCreate and
        // getAssetsExtractInternal below also post, so go by the method string, not the name.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,"user/message/state",params,callback);
    }

    /**
     *每周情况接口
     */
    public <T> void getWeelyState(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Reads home/state with get and no argument in the path, the same shape as getHomeData.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,"home/state",
                params,callback);
    }


    /**
     * getHomeExchange reads rank/exchange, while getHomeNewExchange below reads
     * recommend/new-exchange, a different prefix despite the similar names.
     */
    public <T> void getHomeExchange(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "rank/exchange",params,callback);
    }


    public <T> void getHomeNewExchange(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "recommend/new-exchange",params,callback);
    }


    /**
     * Reads the same rank/new-coin path that getNewCoinDetail extends with an id; here no id
     * segment is added, so it gets the whole list rather than one entry.
     */
    public <T> void getNewCurrency(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "rank/new-coin",params,callback);
    }

    public <T> void  getMarketPreview(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Reads home/quick-preview with get, under the same home prefix as getWeelyState and the
        // indices calls.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "home/quick-preview",params,callback);
    }

    /**
     * 获取系统设置
     */
    public <T> void  getSystemSetting(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Reads system/setting-v2; uploadFCMToken further down posts to the same system prefix.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "system/setting-v2",params,callback);
    }


    //----------------------------交易相关---------------------------------------
    public <T> void getOtcCategory(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Start of the OTC calls: the lookups (category, status, merchant info, order list) use
        // get, while paying, selling, cancelling, confirming success and appealing use post.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "otc/category",params,callback);
    }

    public <T> void getPayWay(Activity activity,HttpParams params , AbsCallback<T> callback){
        // getPayWay and getSellPayWay post to the pay and sell state paths, and submitPayWay and
        // submitSellPayWay below post to the matching submit paths otc/pay and otc/sell/pay.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,
                "otc/pay/state",params,callback);
    }

    public <T> void getSellPayWay(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,
                "otc/sell/state",params,callback);
    }

    public <T> void submitPayWay(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Posts the chosen pay way to otc/pay; the state read for it is getPayWay above, at
        // otc/pay/state.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,
                "otc/pay",params,callback);
    }

    public <T> void submitSellPayWay(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,
                "otc/sell/pay",params,callback);
    }

    public <T> void getOtcStatus(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Reads otc/status with get and no path argument, so any order or user key must travel
        // inside params.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "otc/status",params,callback);
    }

    public <T> void cancelOrder(Activity activity,HttpParams params , AbsCallback<T> callback){
        // cancelOrder and paySuccess both post under otc/order, differing only in the final cancel
        // or success segment.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,
                "otc/order/cancel",params,callback);
    }

    public <T> void paySuccess(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,
                "otc/order/success",params,callback);
    }

    public <T> void getMerchantInfo(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Reads otc/merchant-info with get; getOrderList below reads otc/order/list the same way.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "otc/merchant-info",params,callback);
    }

    public <T> void getOrderList(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "otc/order/list",params,callback);
    }

    public <T> void getOrderAppeal(Activity activity,HttpParams params , AbsCallback<T> callback){
        // getOrderAppeal posts to otc/order/appeal, and getOrderCancelAppeal below posts to the
        // sibling cancel-appeal path to withdraw it.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,
                "otc/order/appeal",params,callback);
    }

    public <T> void getOrderCancelAppeal(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,
                "otc/order/cancel-appeal",params,callback);
    }

    public <T> void getAccountIndex(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Start of the account calls, all under the account prefix; each info or list read uses
        // get.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "account/index",params,callback);
    }

    public <T> void getAccountOtcInfo(Activity activity,HttpParams params , AbsCallback<T> callback){
        // getAccountOtcInfo and getAccountOtc read otc data under account, with and without the
        // trailing info segment.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "account/otc/info",params,callback);
    }

    public <T> void getAccountOtc(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "account/otc",params,callback);
    }

    public <T> void getAccountCommunityInfo(Activity activity,HttpParams params , AbsCallback<T> callback){
        // getAccountCommunityInfo and getAccountCommnity mirror the two otc reads above under
        // account/community.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "account/community/info",params,callback);
    }

    public <T> void getAccountCommnity(Activity activity,HttpParams params , AbsCallback<T> callback){
        // The method name is spelled getAccountCommnity, and callers must use it as it stands.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "account/community",params,callback);
    }

    public <T> void getAccountOtcRecord(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Reads the otc record list under account/otc, the record counterpart of the two otc reads
        // above.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "account/otc/record",params,callback);
    }
    //当前法币账户
    public <T> void getAccountCommAssets(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "account/community/assets",params,callback);
    }
    //当前法币账户记录
    public <T> void getAccountCommList(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "account/community/list",params,callback);
    }

    //取消币币接口
    public <T> void accountExtractCancel(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Posts the cancel to account/extract/cancel, the same account/extract prefix used by
        // accountExtraInfo and accountExtraCreate below.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,
                "account/extract/cancel",params,callback);
    }

    public <T> void accountSuperexExtractCancel(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Cancels through superex/assets/extract-cancel rather than account/extract/cancel; both
        // post and take the same arguments, so the caller picks the path by which method it calls.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,
                "superex/assets/extract-cancel", params, callback);
    }

    public <T> void accountCommunityCategory(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Reads the category list under account/community with get.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "account/community/category",params,callback);
    }

    public <T> void accountExtraCategory(Activity activity,String url,HttpParams params , AbsCallback<T> callback){
        // Unlike every other method here, the caller supplies the whole path in url, and it comes
        // second, before params; it is passed on untouched, so the caller owns its format.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                url,params,callback);
    }

    public <T> void accountExtraInfo(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Reads account/extract/info with get; accountExtraCreate below posts to
        // account/extract/create.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "account/extract/info",params,callback);
    }

    public <T> void accountExtraCreate(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,
                "account/extract/create",params,callback);
    }

    public <T> void accountAddress(Activity activity,HttpParams params , AbsCallback<T> callback){
        // accountAddress reads the address list, while accountAddressCreate and
        // accountAddressDelete below post to its create and delete sub-paths.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "account/address",params,callback);
    }

    public <T> void accountAddressCreate(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,
                "account/address/create",params,callback);
    }

    public <T> void accountAddressDelete(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,
                "account/address/delete",params,callback);
    }

    public <T> void getAccountUserLogin(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Reads account/user/login with get; getAccountUserBalance further down reads under the
        // same account/user prefix.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "account/user/login",params,callback);
    }

    public <T> void getSuperexExchangeTrade(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Reads superex/exchange/trade; the superex asset calls that follow all sit under
        // superex/assets instead.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "superex/exchange/trade",params,callback);
    }

    //superex api
    public <T> void getSuperexAssetsList(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Start of the superex asset calls: the list, info, record, coin info, recharge record and
        // extract info reads use get, while out, extract-create and extract-internal post.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "superex/assets/get-assets-list",params,callback);
    }

    public <T> void getSuperexUserVerify(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Reads superex/user/verify, the one superex call here under a user prefix.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "superex/user/verify",params,callback);
    }

    public <T> void getSuperexAssetsInfo(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "superex/assets/get-assets-info",params,callback);
    }

    public <T> void getSuperexAssetsRecord(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Reads superex/assets/get-asset-records; getAssetsRechargeRecords below reads a separate
        // get-recharge-records path.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "superex/assets/get-asset-records",params,callback);
    }

    public <T> void getSuperexAssetsOut(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Posts to superex/assets/out despite its get name; any amount or target must travel
        // inside params.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,
                "superex/assets/out",params,callback);
    }


    public <T> void getSuperexAssetsDespositInfo(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Reads superex/assets/get-coin-info, though the method name mentions deposit; go by the
        // path when matching it to the server.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "superex/assets/get-coin-info",params,callback);
    }


    public <T> void getAccountUserBalance(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Reads account/user/balance with get, under the account prefix rather than superex.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "account/user/balance",params,callback);
    }

    //币币转出
    public <T> void getAssetsExtractCreate(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,
                "superex/assets/extract-create",params,callback);
    }
    //币币转入
    public <T> void getAssetsExtractInternal(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,
                "superex/assets/extract-internal",params,callback);
    }
    // 充值记录
    public <T> void getAssetsRechargeRecords(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "superex/assets/get-recharge-records",params,callback);
    }

    // 提币详情
    public <T> void getAssetsGetExtractInfo(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Reads the extract detail with get; the extract itself is created by
        // getAssetsExtractCreate above.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "superex/assets/get-extract-info",params,callback);
    }

    //-----------------------------------------------------------------------------
    //-----------------------------------dcb---------------------------------------
    //----------------------------------------------------------------------------
    /**
     * 获取DCB数据列表
     */
    public <T> void getDcbDataList(Activity activity,HttpParams params , AbsCallback<T> callback){
        // The DCB calls read with get, and only the three that place or change an order
        // (place-order, modify-automatic-survival, transfer-out-income) use post.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "dcb/product/list",params,callback);
    }

    /**
     * 获取DCB产品详情
     */
    public <T> void getDcbProductDetail(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Reads dcb/product/detail; the product to show must be named inside params, because the
        // path holds no id.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "dcb/product/detail",params,callback);
    }

    /**
     * 获取DCB Faqs list
     */
    public <T> void getDcbFaqsList(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "dcb/product/questions",params,callback);
    }

    /**
     * 提交Dcb认购申请订单
     */
    public <T> void submitDcbSubscribeOrder(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Posts the subscription to dcb/product/place-order; the order it creates is read back
        // through getDcbOrderDetail below.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,
                "dcb/product/place-order",params,callback);
    }

    /**
     * 获取Dcb订单详情
     */
    public <T> void getDcbOrderDetail(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "dcb/order/detail",params,callback);
    }

    /**
     * 修改Dcb自动续期标记
     */
    public <T> void modifyDcbAutomaticSurvival(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Posts the changed renewal flag under dcb/order, next to getDcbOrderDetail and
        // getDcbOrderList, which read the same prefix.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,
                "dcb/order/modify-automatic-survival",params,callback);
    }

    /**
     * 提交dcb收益转出申请
     */
    public <T> void submitDcbTransferIncomeReq(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull(
                "post",activity,"dcb/order/transfer-out-income",params,callback);
    }

    /**
     * 获取Dcb认购,申购记录列表
     */
    public <T> void getDcbSubscribeRecords(Activity activity,HttpParams params , AbsCallback<T> callback){
        // The three record lists share the dcb/account prefix and differ only in the last segment:
        // pay-records, income-records and redeem-records.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "dcb/account/pay-records",params,callback);
    }

    /**
     * 获取Dcb收益记录列表
     */
    public <T> void getDcbEarningsRecords(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "dcb/account/income-records",params,callback);
    }

    /**
     * 获取Dcb赎回记录列表
     */
    public <T> void getDcbRedeemRecords(Activity activity,HttpParams params , AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "dcb/account/redeem-records",params,callback);
    }

    /**
     * 获取理财资产
     */
    public <T> void getFinancialAssets(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Reads assets from dcb/account/get-assets-info, not from the superex/assets paths above.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "dcb/account/get-assets-info",params,callback);
    }


    /**
     * 获取订单列表
     */

    public <T> void getDcbOrderList(Activity activity,HttpParams params , AbsCallback<T> callback){
        // Reads dcb/order/list with get; paging or filters can only come through params.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "dcb/order/list",params,callback);
    }

    //---------------------------------------------------------------------------------------
    //----------------------------------------红包接口---------------------------------------
    /**
     * 获取红包相关配置
     *
     */
    public <T> void getRedPacketConfig(Activity activity, HttpParams params, AbsCallback<T> callback){
        // All four red packet calls use get, including sendRedPacket below, so everything the send
        // needs goes in params of a get request.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "redpacket/index/get-my-info",params,callback);
    }

    /**
     * 发红包
     *
     */
    public <T> void sendRedPacket(Activity activity, HttpParams params, AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "redpacket/index/send-packet",params,callback);
    }

    /**
     * 我的红包记录
     *
     */
    public <T> void getMyRedPacketRecord(Activity activity, HttpParams params, AbsCallback<T> callback){
        // getMyRedPacketRecord reads the caller's own packets, and getMySendRedPacketRevInfo below
        // reads who received one of them; both are under redpacket/index.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "redpacket/index/get-my-red-packet",params,callback);
    }

    /**
     * 查看红包领取详情
     *
     */
    public <T> void getMySendRedPacketRevInfo(Activity activity, HttpParams params, AbsCallback<T> callback){
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "redpacket/index/get-user-red-packet-info",params,callback);
    }

    /**
     * 上传FCMToken
     * @param activity
     * @param params
     * @param callback
     * @param <T>
     */

    public <T> void uploadFCMToken(Activity activity, HttpParams params, AbsCallback<T> callback){
        // Posts the token under system, the same prefix that getSystemSetting reads from.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("post",activity,
                "system/upload-fcm-token",params,callback);
    }

    /**
     * 获取公告列表
     * @param activity
     * @param params
     * @param callback
     * @param <T>
     */
    public <T> void getDcbProductMessage(Activity activity, HttpParams params, AbsCallback<T> callback){
        // Reads dcb/product/message with get, sharing the dcb/product prefix with getDcbDataList,
        // getDcbProductDetail and getDcbFaqsList.
        GenericRequestManager.getInstance().dataRequestByParamsOrNull("get",activity,
                "dcb/product/message",params,callback);
    }


}
