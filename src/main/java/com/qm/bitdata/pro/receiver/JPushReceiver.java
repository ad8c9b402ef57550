/*
 * Receives push-service broadcasts and connectivity changes and turns them into app events or
 * navigation. onReceive dispatches on the intent action: a registration intent only logs the ID,
 * and a custom message has its JSON extra parsed into ExtrasModle and handed to sendNotice, which
 * posts EventBus events chosen by category. An opened notification either posts a pushOpen event
 * or, when it carries a category, goes to startActivity, which launches MainActivity with a
 * push_action extra. The receiver registers itself with EventBus at the start of each onReceive
 * and unregisters at the end, so it stays subscribed only while one broadcast is handled.
 */
package com.qm.bitdata.pro.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.qm.bitdata.pro.MainActivity;
import com.qm.bitdata.pro.business.home.event.HomeDataInstance;
import com.qm.bitdata.pro.business.home.event.InformationEvent;
import com.qm.bitdata.pro.business.oneclickpurchasecoins.event.OrderStatusEvent;
import com.qm.bitdata.pro.business.oneclicksellcoins.event.ChangeSellCoinStateEvent;
import com.qm.bitdata.pro.business.polymerization.event.RefreshCommListEvent;
import com.qm.bitdata.pro.modle.ExtrasModle;
import com.qm.bitdata.pro.modle.MessageEvent;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;
import com.qm.bitdata.pro.utils.NetUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // EventBus throws if an already registered object registers again, so the check comes
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = intent.getExtras();

        // The literal is on the left, so a null action matches no branch instead of throwing.
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            if (bundle != null) {
                L.e("JpushReceiver", "JPush RegId:" + bundle.getString("cn.jpush.android.REGISTRATION_ID"));

            }
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
            if (null != bundle) {
                // The JSON string stored under the EXTRA key is parsed into ExtrasModle, and
                // sendNotice then chooses what to post from its cat_name.
                String message = bundle.getString("cn.jpush.android.EXTRA");
                ExtrasModle extrasModle = GsonConvertUtil.fromJson(message, ExtrasModle.class);
                sendNotice(extrasModle, context);
            }
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {//收到通知
            L.e("JpushReceiver", "onReceive:" + bundle.getString("cn.jpush.android.EXTRA"));
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {//相当于点击了通知消息
            if (null != bundle) {
                String message = bundle.getString("cn.jpush.android.EXTRA");
                L.e("JpushReceiver", "onNotificatioOpen:" + message);
                // An empty or null extra skips parsing and does nothing.
                if (!TextUtils.isEmpty(message)) {
                    ExtrasModle extrasModle = GsonConvertUtil.fromJson(message, ExtrasModle.class);
                    //后台通讯消息/点触事件
                    if (extrasModle == null) {
                        // An extra that does not parse to a model is ignored.
                    } else if (TextUtils.isEmpty(extrasModle.getCat_name())) {
                        // With no category, only the open field is forwarded, in a MessageEvent
                        // tagged pushOpen.
                        EventBus.getDefault().post(new MessageEvent("pushOpen",extrasModle.getOpen()));
                    } else if (null != context) {
                        // A non-empty category means a screen should be opened, and startActivity
                        // picks it from cat_name.
                        startActivity(extrasModle, context);
                    }
                }

            }
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            // 当网络切换时，会产生CONNECTIVITY_ACTION 这个广播
            NetUtils.isConnected(context);
        }
        // Undoes the registration from the start of onReceive.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //后台通讯消息
    public void sendNotice(ExtrasModle extrasModle, Context context) {
        if (extrasModle == null) return;
        // Checked before the equals calls below, which would throw on a null category.
        if (extrasModle.getCat_name() == null) return;
        // These three command categories each post a MessageEvent named after the category itself.
        if (extrasModle.getCat_name().equals("coin_cmd_new")) {
            EventBus.getDefault().post(new MessageEvent(extrasModle.getCat_name()));
            return;
        }

        if (extrasModle.getCat_name().equals("exchange_cmd")) {
            EventBus.getDefault().post(new MessageEvent(extrasModle.getCat_name()));
            return;

        }
        if (extrasModle.getCat_name().equals("coinpair_cmd_new")) {
            EventBus.getDefault().post(new MessageEvent(extrasModle.getCat_name()));
            return;

        }
        // The four information categories first post an InformationEvent that carries the whole
        // model.
        if (("flash_new".equals(extrasModle.getCat_name()) || "market_new".equals(extrasModle.getCat_name())
                || "agency_new".equals(extrasModle.getCat_name()) || "depth_new".equals(extrasModle.getCat_name()))) {
            //告诉“讯”,点亮NEW
            EventBus.getDefault().post(new InformationEvent(extrasModle));
            // The shared flags are updated only when HomeDataInstance already holds an
            // InformationTypeNew; otherwise only the event goes out. Each flag receives the
            // category string, so flash_new sets the flash flag to "flash_new".
            if (HomeDataInstance.getInstance().getInformationTypeNew() != null) {

                if ("flash_new".equals(extrasModle.getCat_name())) {
                    HomeDataInstance.getInstance().getInformationTypeNew().setFlash_new(extrasModle.getCat_name());
                } else if ("market_new".equals(extrasModle.getCat_name())) {
                    HomeDataInstance.getInstance().getInformationTypeNew().setMarket_new(extrasModle.getCat_name());
                } else if ("agency_new".equals(extrasModle.getCat_name())) {
                    HomeDataInstance.getInstance().getInformationTypeNew().setAgency_new(extrasModle.getCat_name());
                } else if ("depth_new".equals(extrasModle.getCat_name())) {
                    HomeDataInstance.getInstance().getInformationTypeNew().setDepth_new(extrasModle.getCat_name());
                }
            }
            return;
        }

        // A recharge posts an OrderStatusEvent with the order number, then the coin_detail_refresh
        // and submit_take_coin_success MessageEvents, in that order.
        if ("order_recharge".equals(extrasModle.getCat_name())) {
            //充值
            EventBus.getDefault().post(new OrderStatusEvent(extrasModle.getOrder_no()));
            EventBus.getDefault().post(new MessageEvent("coin_detail_refresh"));
            EventBus.getDefault().post(new MessageEvent("submit_take_coin_success"));
            return;
        }

        // This sends the same two refresh events as a recharge, then a ChangeSellCoinStateEvent
        // for the sell-order screen.
        if ("order_merchant_pay".equals(extrasModle.getCat_name())) {
            EventBus.getDefault().post(new MessageEvent("coin_detail_refresh"));
            EventBus.getDefault().post(new MessageEvent("submit_take_coin_success"));
            //改变出售订单的状态
            EventBus.getDefault().post(new ChangeSellCoinStateEvent("have_pay_waite_go"));
            return;
        }

        if (extrasModle.getCat_name().equals("superex_extract_out")) {
            EventBus.getDefault().post(new MessageEvent("coin_detail_refresh"));
            return;
        }

        // Both order-change categories post a RefreshCommListEvent that carries the category name.
        if ("superex_fusion_order_change".equals(extrasModle.getCat_name())) {
            L.e("聚币宝 刷新当前委托");
            EventBus.getDefault().post(new RefreshCommListEvent("superex_fusion_order_change"));
            return;
        }

        if ("superex_order_change".equals(extrasModle.getCat_name())) {
            EventBus.getDefault().post(new RefreshCommListEvent("superex_order_change"));
            return;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(MessageEvent messageEvent) {

    }

    /**
     * Builds one MainActivity intent and sets push_action, plus URL and title or the order number
     * where the category supplies them. Each launch uses the application context with
     * FLAG_ACTIVITY_NEW_TASK, because starting an activity from outside an Activity context
     * requires a new task.
     */
    public void startActivity(ExtrasModle extrasModle, Context context) {

        if (!TextUtils.isEmpty(extrasModle.getCat_name())) {
            Intent intent = new Intent(context.getApplicationContext(), MainActivity.class);
            // A price alarm passes only the action, with no URL or title.
            if (extrasModle.getCat_name().equals("price_alarm")) {
                intent.putExtra("push_action", "push_to_priceRemind");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
            }

            if ("message_me".equals(extrasModle.getCat_name())) {
                intent.putExtra("push_action", "push_to_meRemind");
                intent.putExtra("push_url", extrasModle.getUrl());
                intent.putExtra("push_title", extrasModle.getTitle());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
                return;
            }

            if (extrasModle.getCat_name().equals("event_alarm")) {
                intent.putExtra("push_action", "push_to_eventRemind");
                intent.putExtra("push_url", extrasModle.getUrl());
                intent.putExtra("push_title", extrasModle.getTitle());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
                return;
            }
            if (extrasModle.getCat_name().equals("system_alarm")) {
                intent.putExtra("push_action", "push_to_systemRemind");
                intent.putExtra("push_url", extrasModle.getUrl());
                intent.putExtra("push_title", extrasModle.getTitle());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
                return;
            }
            // For the two order categories, the category itself becomes push_action and the order
            // number goes with it.
            if ("order_recharge".equals(extrasModle.getCat_name()) || "order_merchant_pay".equals(extrasModle.getCat_name())) {
                intent.putExtra("push_action", extrasModle.getCat_name());
                intent.putExtra("order_no", extrasModle.getOrder_no());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
                return;
            }

            // Matched with contains rather than equals, so any cat_name that includes this text,
            // even with more characters around it, launches with its own action and the URL.
            if (extrasModle.getCat_name().contains("online://index")) {
                intent.putExtra("push_action", "push_to_online_udesk");
                intent.putExtra("push_url", extrasModle.getUrl());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.getApplicationContext().startActivity(intent);
            }


        }
    }
}
