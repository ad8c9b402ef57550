/*
 * Turns a link string into navigation. router parses the link as a Uri and takes the first branch
 * whose marker substring appears in the text. That branch starts an activity with query parameters
 * as extras, posts an EventBus MessageEvent for an already-running screen, or both. Many branches
 * first check login and send logged-out users to the login screen instead. Flash-news links go
 * through getNewsDetail, which fetches the item and opens its page only when the reply has status
 * 200. isMainActivityTop lets the exchange branch choose between an event to the visible main
 * screen and starting MainActivity with an extra.
 */
package com.qm.bitdata.pro.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import cn.udesk.UdeskSDKManager;

import com.bradebex.okhttp.model.HttpParams;
import com.qm.bitdata.pro.App;
import com.qm.bitdata.pro.ConstantInstance;
import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.base.BaseResponse;
import com.qm.bitdata.pro.business.home.activity.BannerShareActivity;
import com.qm.bitdata.pro.business.home.activity.CoinDetailActivity;
import com.qm.bitdata.pro.business.home.activity.QuoteQuizActivity;
import com.qm.bitdata.pro.business.home.modle.HomeBinnerModle;
import com.qm.bitdata.pro.business.information.activity.ProjectRatingDetailActivity;
import com.qm.bitdata.pro.business.information.activity.ShareActivity;
import com.qm.bitdata.pro.business.information.modle.AlertsModle;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.assetsdetail.FillCoinActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.activity.oneclick.OneClickBuyCoinActivity;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.database.AccountOtcRecordBean;
import com.qm.bitdata.pro.business.polymerization.activity.PolyCoinSuperActivity;
import com.qm.bitdata.pro.business.polymerization.activity.PolymerizationActivity;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.singlecurrency.SingleCurrencyActivity;
import com.qm.bitdata.pro.business.user.activity.CandyCenterActivity;
import com.qm.bitdata.pro.business.user.activity.LoginRegistActivity;
import com.qm.bitdata.pro.business.user.activity.MessageCenterActivity;
import com.qm.bitdata.pro.business.user.activity.MessageListActivity;
import com.qm.bitdata.pro.business.user.activity.UserAuthenticationActivity;
import com.qm.bitdata.pro.business.wallet.activity.MyWalletActivity;
import com.qm.bitdata.pro.business.wallet.activity.createwallet.GuideWalletActivity;
import com.qm.bitdata.pro.callback.DialogCallback;
import com.qm.bitdata.pro.constant.Constant;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.partner.MoneyManagerActivity;
import com.qm.bitdata.pro.partner.activity.HashRateBuyActivity;
import com.qm.bitdata.pro.partner.activity.HashRateOrderDetailActivity;
import com.qm.bitdata.pro.partner.activity.OrderListActivity;
import com.qm.bitdata.pro.partner.modle.PartnerAccountAssetInfoBean;
import com.qm.bitdata.pro.request.UserRequest;
import com.qm.bitdata.proNew.business.btcMining.activity.BtcMiningDetailActivity;
import com.qm.bitdata.proNew.business.btcMining.activity.MiningOrderDetailActivity;
import com.qm.bitdata.proNew.business.depositTreasure.DepositTreasureActivity;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * 根据链接跳转到对应页面
 */

public class MsgDetailJPushBannerRouterUtils {
    /**
     * Markers are tested top to bottom with String.contains, so the first one found anywhere in
     * url wins. For example, a url holding both "coin/index" and "trade" opens the single-coin
     * page, and the case-sensitive "CandyCenter" is tested before "candy". A url that matches no
     * marker does nothing. context is both the Intent source and the starter of every activity.
     */
    public static void router(Activity context, String url) {
        try {
            Uri uri = Uri.parse(url);
            if (url.contains("dcb://list")) {
                context.startActivity(new Intent(context, DepositTreasureActivity.class));
            }else if (url.contains("dcb://subscribe")) {
                String productId=uri.getQueryParameter("productId");
                String coinId = uri.getQueryParameter("coinId");
                // The subscribe screen is reached only through this event. productId and coinId
                // are null when the query lacks them and are forwarded as they are.
                MessageEvent messageEvent = new MessageEvent("msg_banner_to_dcb_subscribe", productId, coinId);
                EventBus.getDefault().post(messageEvent);
            } else if (url.contains("message://list")) {//消息中心
                context.startActivity(new Intent(context, MessageCenterActivity.class));
            } else if (url.contains("message://typeList")) {//消息中心分类列表
                String type = uri.getQueryParameter("type");
                String typeName = uri.getQueryParameter("typeName");
                // 4 is the fallback list type. It is kept when type is missing, empty or not an
                // integer, so type=abc gives 4 and type=3 gives 3.
                int currType = 4;
                if (!TextUtils.isEmpty(type)) {
                    try {
                        currType = Integer.parseInt(type);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Only list type 3 requires login. Every other type opens for logged-out users
                // too.
                if (currType == 3 && !AppConstantUtils.isLogin(context)) {
                    context.startActivity(new Intent(context, LoginRegistActivity.class));
                } else {
                    Intent intent = new Intent(context, MessageListActivity.class);
                    intent.putExtra("type", currType);
                    intent.putExtra("typeName", typeName);
                    context.startActivity(intent);
                }
            } else if (url.contains("order://detail")) {//订单详情
                // The early return skips reading the order parameters for logged-out users.
                if (!AppConstantUtils.isLogin(context)) {
                    context.startActivity(new Intent(context, LoginRegistActivity.class));
                    return;
                }
                String itemId = uri.getQueryParameter("itemId");
                String orderId = uri.getQueryParameter("orderId");
                String position = uri.getQueryParameter("tabIndex");
                // Only itemId 5 and 1 open a page. Any other or missing itemId does nothing after
                // the login check.
                if ("5".equals(itemId)) {
                    // tabIndex defaults to 0 when it is absent or not a number, so tabIndex=2
                    // gives 2 and tabIndex=x gives 0.
                    int mPosition = 0;
                    if (!TextUtils.isEmpty(position)) {
                        try {
                            mPosition = Integer.parseInt(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    MiningOrderDetailActivity.startActivity(context, orderId, mPosition);//滚动挖矿订单详情
                } else if ("1".equals(itemId)) {
                    HashRateOrderDetailActivity.startActivity(context, orderId);//固定算力详情
                }
            } else if (url.contains("order://list")) {//订单列表
                if (!AppConstantUtils.isLogin(context)) {
                    context.startActivity(new Intent(context, LoginRegistActivity.class));
                    return;
                }
                context.startActivity(new Intent(context, OrderListActivity.class));
            } else if (url.contains("innovation://detail?")) { //创新项目详情
                if (!AppConstantUtils.isLogin(context)) {
                    context.startActivity(new Intent(context, LoginRegistActivity.class));
                    return;
                }
                String itemId = uri.getQueryParameter("itemId");
                String productId = uri.getQueryParameter("productId");

                // As with order details, only itemId 5 and 1 lead anywhere. itemId itself is also
                // passed on to the chosen detail page.
                if ("5".equals(itemId)) {
                    BtcMiningDetailActivity.startActivity(context, productId, itemId);//滚动挖矿详情
                } else if ("1".equals(itemId)) {
                    HashRateBuyActivity.startActivity(context, productId, itemId);//固定算力详情
                }
            } else if (url.contains("innovation://list?")) { //创新项目列表
                if (!AppConstantUtils.isLogin(context)) {
                    context.startActivity(new Intent(context, LoginRegistActivity.class));
                    return;
                }
                String itemId = uri.getQueryParameter("itemId");
                Intent intent = new Intent(context, MoneyManagerActivity.class);//挖矿产品列表页面
                // itemId goes to the list page as a String extra and is null when the query lacks
                // it.
                intent.putExtra("params_select_item", itemId);
                context.startActivity(intent);
            } else if (url.contains("partner://index")) {//和伙人首页
                MessageEvent messageEvent = new MessageEvent("home_to_asset_partner");
                EventBus.getDefault().post(messageEvent);
            } else if (url.contains("partner://exchange-coin-info")) {//资产充值提现详情
                String coinbaseId = uri.getQueryParameter("coinbase_id");
                String coinbaseName = uri.getQueryParameter("coinbase_name");
                // support_exchange defaults to false when the parameter is missing.
                boolean supportExchange = uri.getBooleanQueryParameter("support_exchange", false);
                PartnerAccountAssetInfoBean.ListBean bean = new PartnerAccountAssetInfoBean.ListBean();
                bean.setCoinbase_id(coinbaseId);
                bean.setCoinbase_name(coinbaseName);
                bean.setSupport_exchange(supportExchange);
                // The bean is stored in the shared ConstantInstance before the event is posted, so
                // a handler of home_to_exchange_coin_info can read it from there.
                ConstantInstance.getInstance().setPartnerAccountCoinInfo(bean);
                MessageEvent messageEvent = new MessageEvent("home_to_exchange_coin_info");
                EventBus.getDefault().post(messageEvent);
            } else if (url.contains("policy://index")) { //政策仪表盘
                MessageEvent msgEvent = new MessageEvent("msg_banner_to_policy");
                EventBus.getDefault().post(msgEvent);
            } else if (url.contains("weekly://index")) { //交易周报
                MessageEvent msgEvent = new MessageEvent("msg_banner_to_trading_weekly");
                EventBus.getDefault().post(msgEvent);
            } else if (url.contains("link?")) {//链接
                Intent intent = new Intent(context, BannerShareActivity.class);
                String path = uri.getQueryParameter("url");
                String shareUrl = uri.getQueryParameter("share[url]");
                String image = uri.getQueryParameter("share[img]");
                String title = uri.getQueryParameter("share[title]");
                String desc = uri.getQueryParameter("share[desc]");
                String titleExtra = title;
                // The title extra falls back to an empty string, but the share model below still
                // receives the raw title, which may be null.
                if(TextUtils.isEmpty(title)){
                    titleExtra = "";
                }
                intent.putExtra("title", titleExtra);
                intent.putExtra("url", path);
                // The four share fields are serialised to JSON and travel as one string extra.
                intent.putExtra("shareModle", GsonConvertUtil.toJson(new HomeBinnerModle.ShareModle(image, shareUrl, title, desc)));
                context.startActivity(intent);
            } else if (url.contains("coin/index")) { //到单币页面
                String coin_id = uri.getQueryParameter("coinbase_id");
                String currency_id = uri.getQueryParameter("coinquote_id");
                String exchange_id = uri.getQueryParameter("exchange_id");
                Intent intent = new Intent(context, SingleCurrencyActivity.class);
                intent.putExtra("exchange_id", exchange_id);
                intent.putExtra("coinbase_id", coin_id);
                intent.putExtra("coinquote_id", currency_id);
                context.startActivity(intent);
            } else if (url.contains("coin/category")) { //行情页面
                // This branch acts only when called from MainActivity. From any other activity the
                // link is ignored.
                if (context instanceof MainActivity) {
                    EventBus.getDefault().post(new MessageEvent("to_quotation"));
                    // new Handler() binds to the calling thread's looper. The second event is
                    // posted 20 ms after to_quotation, so it is dispatched after that one.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new MessageEvent("main_to_quotationCurrency"));
                        }
                    }, 20);
                }
            } else if (url.contains("user/message")) {//我的消息
                if (!AppConstantUtils.isLogin(context)) {
                    context.startActivity(new Intent(context, LoginRegistActivity.class));
                    return;
                }
                context.startActivity(new Intent(context, MessageCenterActivity.class));
            } else if (url.contains("news/flash")) {//快讯
                // Flash news needs a server round trip, so navigation happens later in
                // getNewsDetail's callback rather than here.
                getNewsDetail(context, uri.getQueryParameter("id"));
            } else if (url.contains("newCoin")) {//到新币页面
                String coinId = uri.getQueryParameter("coin_id");
                String mTitle = uri.getQueryParameter("coin_name");
                String type = uri.getQueryParameter("type");
                Intent intent = new Intent(context, CoinDetailActivity.class);
                intent.putExtra("title", mTitle);
                // Concatenating with an empty string turns a missing coin_id into the text "null"
                // rather than a null extra.
                intent.putExtra("id", coinId + "");
                intent.putExtra("type", type);
                context.startActivity(intent);
            } else if (url.contains("CandyCenter")) { //糖果中心
                context.startActivity(new Intent(context, CandyCenterActivity.class));
            } else if (url.contains("trade")) { //普通交易
                // The ids arrive as text and are converted with StringUtils.convertToInt.
                // TradeBaseInfo takes the exchange id first, then base and quote.
                int buySymbol = StringUtils.convertToInt(uri.getQueryParameter("coinbase_id"));
                int payCurrency = StringUtils.convertToInt(uri.getQueryParameter("coinquote_id"));
                int tradeInstitution = StringUtils.convertToInt(uri.getQueryParameter("exchange_id"));
                TradeBaseInfo tradeBaseInfo = new TradeBaseInfo(tradeInstitution, buySymbol, payCurrency, "", "", "");
                // The pair is written to CacheUtil before the activity starts and is also posted
                // as JSON in select_coinpair_action, so receivers can read the same selection
                // either way.
                CacheUtil.putTradeBaseInfo(context, tradeBaseInfo);
                context.startActivity(new Intent(context, PolymerizationActivity.class));
                EventBus.getDefault().post(new MessageEvent("select_coinpair_action", GsonConvertUtil.toJson(tradeBaseInfo)));

            } else if (url.contains("candy")) { //领糖果
                Intent intent = new Intent(context, CandyCenterActivity.class);
                context.startActivity(intent);
            } else if (url.contains("wallet://index")) { //钱包
                if (!AppConstantUtils.isLogin(context)) {//用户未登录
                    context.startActivity(new Intent(context, LoginRegistActivity.class));
                } else {
                    // A wallet counts as set up when a non-empty password is stored under
                    // WALLET_PASSWORD followed by the current user's id. Each user on the device
                    // is therefore checked separately.
                    if (!TextUtils.isEmpty((String) SPUtils.get(context, Constant.WALLET_PASSWORD + App.getInstance().getId(), ""))) {
                        context.startActivity(new Intent(context, MyWalletActivity.class));
                    } else {
                        context.startActivity(new Intent(context, GuideWalletActivity.class));
                    }
                }
            } else if (url.contains("otc://index")) { //跳转OTC主页面
                if (AppConstantUtils.isLogin(context)) {
                    Intent intent = new Intent(context, OneClickBuyCoinActivity.class);
                    context.startActivity(intent);
                } else {
                    context.startActivity(new Intent(context, LoginRegistActivity.class));
                }
            } else if (url.contains("rating")) {//评级项目
                Intent intent = new Intent(context, ProjectRatingDetailActivity.class);
                intent.putExtra("name", uri.getQueryParameter("name"));
                intent.putExtra("id", uri.getQueryParameter("id"));
                context.startActivity(intent);
            } else if (url.contains("guessing")) {//猜币
                Intent intent = new Intent(context, QuoteQuizActivity.class);
                intent.putExtra("url", "guessing");
                context.startActivity(intent);
            } else if (url.contains("superex://index")) {//闪兑首页
                int mSymbol = StringUtils.convertToInt(uri.getQueryParameter("coinbase_id"));
                int mCurrency = StringUtils.convertToInt(uri.getQueryParameter("coinquote_id"));
                int mInstitution = StringUtils.convertToInt(uri.getQueryParameter("exchange_id"));
                TradeBaseInfo tradeBaseInfo = new TradeBaseInfo(mInstitution, mSymbol, mCurrency, "", "", "");
                // When MainActivity is already in front, the visible instance is told by event.
                // Otherwise MainActivity is started with the pair as a JSON extra.
                if (isMainActivityTop(context)) {
                    // Either id being 0, for example coinquote_id=0, posts mining_trading_reward
                    // instead of position_to_trade.
                    if (mSymbol == 0 || mCurrency == 0) {
                        EventBus.getDefault().post(new MessageEvent("mining_trading_reward"));
                        return;
                    }
                    EventBus.getDefault().post(new MessageEvent("position_to_trade", GsonConvertUtil.toJson(tradeBaseInfo)));
                } else {
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("TradeBaseInfo", GsonConvertUtil.toJson(tradeBaseInfo));
                    context.startActivity(intent);
                }
            } else if (url.contains("superex://account")) {//superex://account 充值BDT

                // The query string is not read here. The target coin is always the BDT id, short
                // name and logo from Constant.
                Intent intent = new Intent(context, FillCoinActivity.class);
                AccountOtcRecordBean.InfoBean infoBean = new AccountOtcRecordBean.InfoBean();
                infoBean.setCoinbase_id(Constant.BDT);
                infoBean.setCoinbase_name(Constant.BDT_SHORT_NAME);
                infoBean.setPic(Constant.BDT_COIN_LOGO);
                intent.putExtra("infoBean", infoBean);
                context.startActivity(intent);
            } else if (url.contains("fusion://index")) {//fusion://index    coinbase_id、coinquote_id
                int coinbaseId = StringUtils.convertToInt(uri.getQueryParameter("coinbase_id"));
                int coinquoteId = StringUtils.convertToInt(uri.getQueryParameter("coinquote_id"));
                Intent intent = new Intent(context, PolyCoinSuperActivity.class);
                // The ids are converted to int and back to text, so these extras are the numeric
                // strings produced by convertToInt.
                intent.putExtra("coinbase_id", coinbaseId + "");
                intent.putExtra("coinquote_id", coinquoteId + "");
                context.startActivity(intent);
            } else if (url.contains("kyc://index")) { //KYC认证页
                Intent intent = new Intent(context, UserAuthenticationActivity.class);
                context.startActivity(intent);
            } else if (url.contains("online://index")) { //客服
                // Both chat paths pass the agent id from the query. The visitor identifier has "2"
                // appended in both: it is the stored user id when logged in, and otherwise an MD5
                // of the Android id run through HeaderUtils.fillMD5.
                if (AppConstantUtils.isLogin(context)) {
                    UdeskSDKManager.getInstance().entryChat(context,
                            ConstantInstance.getInstance().getBuilder()
                                    .setAgentId(uri.getQueryParameter("id"), true)
                                    .build(),
                            (String) SPUtils.get(context, "id", "") + "2");
                } else {
                    UdeskSDKManager.getInstance().entryChat(context,
                            ConstantInstance.getInstance().getBuilder()
                                    .setAgentId(uri.getQueryParameter("id"), true)
                                    .build(),
                            HeaderUtils.fillMD5(StringUtils.md5(HeaderUtils.getAndroidId(context))) + "2");
                }
            }
        } catch (Exception e) {
            // Any exception thrown while routing, such as from a null url or a failed activity
            // start, is logged through L.e and goes no further than the caller.
            L.e(e.toString());
        }
    }

    protected static void getNewsDetail(Activity context, String id) {
        // onSuccess runs after the request started below completes, and it reuses the same
        // activity to launch the detail page.
        DialogCallback<BaseResponse<AlertsModle.ModleData>> callback = new DialogCallback<BaseResponse<AlertsModle.ModleData>>(context, false) {

            @Override
            public void onSuccess(BaseResponse<AlertsModle.ModleData> response, Call call, Response response2) {
                // Any status other than 200 opens nothing, and the user stays on the current
                // screen.
                if (response.status == 200) {
                    Intent intent = new Intent(context, ShareActivity.class);
                    intent.putExtra("title", response.data.getTitle());
                    intent.putExtra("content", response.data.getSummary());
                    intent.putExtra("time", response.data.getPublish_ts());
                    intent.putExtra("style", response.data.getStyle());
                    intent.putExtra("share_url", response.data.getShare().getUrl());
                    // css is serialised to JSON because it travels as a string extra.
                    intent.putExtra("css", GsonConvertUtil.toJson(response.data.getCss()));
                    context.startActivity(intent);
                }

            }
        };

        HttpParams params = new HttpParams();
        // id comes straight from the link and is null when the link has no id parameter.
        params.put("id", id);
        UserRequest.getInstance().getNewsDetail(context, params, callback);
    }


    /**
     * 检测主页activity是否在栈顶端的活动
     */
    public static boolean isMainActivityTop(Activity context) {
        // getRunningTasks(1) returns at most the front task, whose topActivity names the activity
        // currently in front.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  //获取当前activity处于栈顶的名称 ComponentName
        // An empty task list makes get(0) throw. When called from router, that exception is caught
        // and logged there.
        ComponentName cn = manager.getRunningTasks(1).get(0).topActivity;
        String currentActivityName = cn.getClassName();
        // The check compares fully qualified class names, so the result is true only when
        // MainActivity itself is on top.
        if (currentActivityName.equals(MainActivity.class.getName())) {
            return true;
        }
        return false;
    }


}
