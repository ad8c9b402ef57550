/*
 * Saves and loads app data as JSON strings through SPUtils key-value storage, converting with
 * GsonConvertUtil in both directions. Most keys begin with the SPUtils.getUserid value, so each id
 * keeps its own entries. Area codes, home data and the local coin and pair favourites use fixed
 * keys shared by every id. When nothing is stored, list and map readers return empty collections,
 * while the trade-info, market and home readers return null. The message, market and depth id
 * lists each act as a bounded set of recent ids: a put checks a map built from the list, skips
 * duplicates, appends, and drops the oldest past a cap.
 */
package com.qm.bitdata.pro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.qm.bitdata.pro.business.Quotation.modle.LocalOptionModle;
import com.qm.bitdata.pro.business.home.modle.HomeDataModle;
import com.qm.bitdata.pro.business.home.modle.MarketPreviewModle;
import com.qm.bitdata.pro.business.information.modle.DepthModle;
import com.qm.bitdata.pro.business.polymerization.modle.TradeBaseInfo;
import com.qm.bitdata.pro.business.position.modle.AccountsBalanceModle;
import com.qm.bitdata.pro.business.position.modle.HInfoModle;
import com.qm.bitdata.pro.business.position.modle.LineDataModle;
import com.qm.bitdata.pro.business.user.modle.AreaCodeModle;
import com.qm.bitdata.pro.business.user.modle.MessageModle;
import com.qm.bitdata.pro.business.user.modle.PostReadMessageData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CacheUtil {

    /**
     * Suffix joined to the getUserid value to form the key holding a JSON map of read message ids
     * grouped by key; addHasReadMessageIds and getAllHasReadMsgMap both use it.
     */
    private static String HAS_READ_MESSAGE_KEY_ID = "hasReadMsgIds";

    /***
     * 获持仓界面主页子界面携带的数据
     * @param tag 标签
     */
    public  static List<AccountsBalanceModle> getAccountsBalance(Context mContext, String tag) {
        // Starts as an empty list so callers get an empty result, not null, when nothing is
        // stored.
        ArrayList<AccountsBalanceModle> getList = new ArrayList<>();
        // Key is the getUserid value plus tag plus suffix, so each tag has its own slot; id "7"
        // and tag "spot" give "7spotAccountsBalance".
        Object squeeze = SPUtils.get(mContext, SPUtils.getUserid(mContext) + tag + "AccountsBalance", "");
        if (!TextUtils.isEmpty(squeeze.toString())) {
            getList = GsonConvertUtil.fromJson(squeeze.toString(), new TypeToken<List<AccountsBalanceModle>>() {
            }.getType());
        }
        return getList;
    }

    /***
     * 添加当前子界面携带的数据
     * @param tag 标签
     */
    public static void putAccountsBalance(Context mContext, String tag, String json) {
        // Stores the caller's JSON as given; getAccountsBalance expects it to be a JSON array of
        // AccountsBalanceModle.
        SPUtils.put(mContext, SPUtils.getUserid(mContext) + tag + "AccountsBalance", json);
    }

    /**
     * 持仓界面持仓数据
     *
     * @param tag 标签
     */
    public static void putPositionNumber(Context mContext, String tag, String json) {
        SPUtils.put(mContext, SPUtils.getUserid(mContext) + tag + "PositionNumber", json);
    }

    /**
     * 提取持仓界面持仓数据
     *
     * @param tag 标签
     */
    public static HInfoModle getPositionNumber(Context mContext, String tag) {
        // A new HInfoModle is returned when nothing is stored, so the empty case never yields
        // null.
        HInfoModle modle = new HInfoModle();
        Object squeeze = SPUtils.get(mContext, SPUtils.getUserid(mContext) + tag + "PositionNumber", "");
        if (!TextUtils.isEmpty(squeeze.toString())) {
            modle = GsonConvertUtil.fromJson(squeeze.toString(), HInfoModle.class);
        }
        return modle;
    }

    /**
     * 持仓界面折线数据
     *
     * @param tag 标签
     */
    public static void putPositionLineData(Context mContext, String tag, String json) {
        SPUtils.put(mContext, SPUtils.getUserid(mContext) + tag + "PositionLineData", json);
    }

    /**
     * 获取持仓界面折线数据
     */
    public static List<LineDataModle> getPositionLineData(Context mContext, String tag) {
        ArrayList<LineDataModle> LineDataModleList = new ArrayList<>();
        Object squeeze = SPUtils.get(mContext, SPUtils.getUserid(mContext) + tag + "PositionLineData", "");
        if (!TextUtils.isEmpty(squeeze.toString())) {
            LineDataModleList = GsonConvertUtil.fromJson(squeeze.toString(), new TypeToken<List<LineDataModle>>() {
            }.getType());
        }
        return LineDataModleList;
    }

    /***
     * 获取当前的列表数据
     **/
    public static HashMap<String, String> getMarketIdMap(Context mContext) {
        // The map works as a set: ids are keys and values are empty strings, giving a
        // constant-time containsKey check in putMarketIds.
        HashMap<String, String> hashMap = new HashMap<>();
        Object string = SPUtils.get(mContext, SPUtils.getUserid(mContext) + "MarketIds", "");
        if (!TextUtils.isEmpty(string.toString())) {
            List<String> s = GsonConvertUtil.fromJson(string.toString(), new TypeToken<List<String>>() {
            }.getType());
            for (int i = 0; i < s.size(); i++) {
                hashMap.put(s.get(i), "");
            }
        }
        return hashMap;
    }

    /***
     * 获取当前的列表数据
     **/
    public static List<String> getMarketIds(Context mContext) {
        // Reads the same "MarketIds" entry as getMarketIdMap but keeps stored order, oldest first,
        // which putMarketIds relies on when it drops index 0.
        ArrayList<String> string = new ArrayList<>();
        Object ids = SPUtils.get(mContext, SPUtils.getUserid(mContext) + "MarketIds", "");
        if (!TextUtils.isEmpty(ids.toString())) {
            string = GsonConvertUtil.fromJson(ids.toString(), new TypeToken<List<String>>() {
            }.getType());
        }
        return string;
    }

    /***
     * 添加消息列表数据
     */
    public static void putMessageIds(Context mContext, MessageModle.MessageListModle recordModle) {
        if (recordModle == null) {
            return;
        }
        // The duplicate check runs before any write, so an id already stored is neither re-added
        // nor moved.
        HashMap<String, String> messageIdMap = getMessageIdMap(mContext);
        if (messageIdMap.containsKey(recordModle.getId() + "")) {
            return;
        }
        List<String> ids = new ArrayList<>();
        // Re-reads the entry getMessageIdMap just parsed, this time as an ordered list to append
        // to.
        Object savedIds = SPUtils.get(mContext, SPUtils.getUserid(mContext) + "MessageIds", "");
        if (!TextUtils.isEmpty(savedIds.toString())) {
            ids = GsonConvertUtil.fromJson(savedIds.toString(), new TypeToken<List<String>>() {
            }.getType());
        }
        ids.add(recordModle.getId() + "");
        // Append then trim keeps at most 200 ids: adding a 201st id removes the oldest at index 0.
        if (ids.size() > 200) {
            ids.remove(0);
        }
        SPUtils.put(mContext, SPUtils.getUserid(mContext) + "MessageIds", GsonConvertUtil.toJson(ids));
    }

    /**
     * 目的：用于分别存放消息的id
     */

    public static void addHasReadMessageIds(Context context, String key, String value) {
        // Both key and value must be non-empty; otherwise nothing is stored.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        String useId = SPUtils.getUserid(context);
        String hasReadMessage = String.valueOf(SPUtils.get(context, useId + HAS_READ_MESSAGE_KEY_ID, ""));
        // Loads the current map of key to id list; with nothing stored it is an empty mutable map.
        HashMap<String, List<String>> lastHashMapData = getAllHasReadMsgMap(context);
        /***循环遍历*****************************************************************/
        if (lastHashMapData.containsKey(key)) {
            //相同key情况
            int i;
            // Linear search for value in the key's list; with no match the loop ends with i equal
            // to the list size.
            for (i = 0; i < lastHashMapData.get(key).size(); i++) {
                String data = lastHashMapData.get(key).get(i);
                if (data.equals(value)) {
                    break;
                }
            }
            //令i = -1 代表没有找到数据
            if (i == lastHashMapData.get(key).size()) {
                i = -1;
            }
            //找到这个消息id进行删除
            if (i != -1) {
                // Removing the existing copy before the add below moves a re-read id to the end
                // instead of storing it twice.
                lastHashMapData.get(key).remove(i);
            }
            //超过100个数据时删除最早的一个
            if (lastHashMapData.get(key).size() > 100) {
                lastHashMapData.get(key).remove(0);
            }
            //删除后再添加
            lastHashMapData.get(key).add(value);
        } else {
            //不同的key的情况
            List<String> keyValueArray = new ArrayList<>();
            keyValueArray.add(value);
            lastHashMapData.put(key, keyValueArray);
        }
        //添加到缓存数据当中
        SPUtils.put(context, useId + HAS_READ_MESSAGE_KEY_ID, GsonConvertUtil.toJson(lastHashMapData));
    }


    /***
     * 获取json里的数组
     */
    public static HashMap<String, List<String>> getAllHasReadMsgMap(Context context) {
        String useId = SPUtils.getUserid(context);
        String hasReadMsgJson = String.valueOf(SPUtils.get(context, useId + HAS_READ_MESSAGE_KEY_ID, ""));
        // Returns a new mutable map, so callers such as addHasReadMessageIds can change it before
        // saving.
        HashMap<String, List<String>> hasReadMsgCacheMap = new HashMap<>(5);
        if (!TextUtils.isEmpty(hasReadMsgJson)) {
            HashMap<String, List<String>> temp =
                    GsonConvertUtil.fromJson(hasReadMsgJson,
                            new TypeToken<HashMap<String, List<String>>>() {
                            }.getType());
            // A null parse result leaves the map empty instead of returning null.
            if (temp != null) {
                hasReadMsgCacheMap.putAll(temp);
            }
        }
        return hasReadMsgCacheMap;
    }

    /**
     * 使用已读消息
     */
    public static List<PostReadMessageData> getAllHasReadMsgList(Context context) {
        HashMap<String, List<String>> allHasReadMessageMap = getAllHasReadMsgMap(context);
        List<PostReadMessageData> postReadMessageDataList = new ArrayList<>();
        if (!allHasReadMessageMap.isEmpty()) {
            // One PostReadMessageData per key carrying that key's whole id list; order follows
            // HashMap iteration and is not fixed.
            for (Map.Entry<String, List<String>> entry : allHasReadMessageMap.entrySet()) {
                PostReadMessageData postReadMessageData = new PostReadMessageData(entry.getKey(), entry.getValue());
                postReadMessageDataList.add(postReadMessageData);
            }
        }
        return postReadMessageDataList;
    }

    /***
     * 获取当前的列表数据
     **/
    public static HashMap<String, String> getMessageIdMap(Context mContext) {
        // Same set-style map as getMarketIdMap but built from "MessageIds"; putMessageIds uses it
        // for its duplicate check.
        HashMap<String, String> hashMap = new HashMap<>();
        Object string = SPUtils.get(mContext, SPUtils.getUserid(mContext) + "MessageIds", "");
        if (!TextUtils.isEmpty(string.toString())) {
            List<String> s = GsonConvertUtil.fromJson(string.toString(), new TypeToken<List<String>>() {
            }.getType());
            for (int i = 0; i < s.size(); i++) {
                hashMap.put(s.get(i), "");
            }
        }
        return hashMap;
    }

    /***
     * 添加挂单列表数据
     */
    public static void putMarketIds(Context mContext, DepthModle.ModleData recordModle) {
        if (recordModle == null) {
            return;
        }
        HashMap<String, String> messageIdMap = getMarketIdMap(mContext);

        // The id is turned into a string with + "" so it matches the stored string keys.
        if (messageIdMap.containsKey(recordModle.getId() + "")) {
            return;
        }
        List<String> ids = getMarketIds(mContext);
        ids.add(recordModle.getId() + "");
        // Same append-then-trim pattern as putMessageIds, with a limit of 100 ids.
        if (ids.size() > 100) {
            ids.remove(0);
        }
        SPUtils.put(mContext, SPUtils.getUserid(mContext) + "MarketIds", GsonConvertUtil.toJson(ids));
    }

    /***
     * 获取当前的列表数据
     **/
    public static HashMap<String, String> getDepthIdMap(Context mContext) {
        HashMap<String, String> hashMap = new HashMap<>();
        Object string = SPUtils.get(mContext, SPUtils.getUserid(mContext) + "DepthIds", "");
        if (!TextUtils.isEmpty(string.toString())) {
            List<String> s = GsonConvertUtil.fromJson(string.toString(), new TypeToken<List<String>>() {
            }.getType());
            for (int i = 0; i < s.size(); i++) {
                hashMap.put(s.get(i), "");
            }
        }
        return hashMap;
    }

    /***
     * 获取当前的列表数据
     **/
    public static List<String> getDepthIds(Context mContext) {
        ArrayList<String> string = new ArrayList<>();
        Object ids = SPUtils.get(mContext, SPUtils.getUserid(mContext) + "DepthIds", "");
        if (!TextUtils.isEmpty(ids.toString())) {
            string = GsonConvertUtil.fromJson(ids.toString(), new TypeToken<List<String>>() {
            }.getType());
        }
        return string;
    }

    /***
     * 添加深度挂单列表数据
     */
    public static void putDepthIds(Context mContext, String recordModle) {
        // Empty ids are ignored; the string is stored as given, with the same duplicate check and
        // 100-id limit as putMarketIds.
        if (TextUtils.isEmpty(recordModle)) {
            return;
        }
        HashMap<String, String> messageIdMap = getDepthIdMap(mContext);
        if (messageIdMap.containsKey(recordModle)) {
            return;
        }
        List<String> ids = getDepthIds(mContext);
        ids.add(recordModle);
        if (ids.size() > 100) {
            ids.remove(0);
        }
        SPUtils.put(mContext, SPUtils.getUserid(mContext) + "DepthIds", GsonConvertUtil.toJson(ids));
    }

    public static void putTradeBaseInfo(Context mContext, TradeBaseInfo tradeBaseInfo) {
        SPUtils.put(mContext, SPUtils.getUserid(mContext) + "TradeBaseInfo", GsonConvertUtil.toJson(tradeBaseInfo));
    }

    public static void clearTradeBaseInfo(Context mContext) {
        // Writes an empty string, which getTradeBaseInfo treats as nothing stored and answers with
        // null.
        SPUtils.put(mContext, SPUtils.getUserid(mContext) + "TradeBaseInfo", "");
    }

    public static TradeBaseInfo getTradeBaseInfo(Context mContext) {
        String tradeBaseInfo = SPUtils.get(mContext, SPUtils.getUserid(mContext) + "TradeBaseInfo", "").toString();
        // Unlike the list getters, the trade-info getters return null when nothing is stored, so
        // callers must check.
        if (TextUtils.isEmpty(tradeBaseInfo)) {
            return null;
        } else {
            return GsonConvertUtil.fromJson(tradeBaseInfo, TradeBaseInfo.class);
        }
    }

    /**
     * Uses a separate key from putTradeBaseInfo, so the two TradeBaseInfo slots do not overwrite
     * each other; putSuperCoinTradeBaseInfo uses a third.
     */
    public static void putSuperTradeBaseInfo(Context mContext, TradeBaseInfo tradeBaseInfo) {
        SPUtils.put(mContext, SPUtils.getUserid(mContext) + "TradeSuperBaseInfo", GsonConvertUtil.toJson(tradeBaseInfo));
    }

    public static TradeBaseInfo getSuperTradeBaseInfo(Context mContext) {
        String tradeBaseInfo = SPUtils.get(mContext, SPUtils.getUserid(mContext) + "TradeSuperBaseInfo", "").toString();
        if (TextUtils.isEmpty(tradeBaseInfo)) {
            return null;
        } else {
            return GsonConvertUtil.fromJson(tradeBaseInfo, TradeBaseInfo.class);
        }
    }

    public static void putSuperCoinTradeBaseInfo(Context mContext, TradeBaseInfo tradeBaseInfo) {
        SPUtils.put(mContext, SPUtils.getUserid(mContext) + "TradeSuperCoinBaseInfo", GsonConvertUtil.toJson(tradeBaseInfo));
    }

    public static TradeBaseInfo getSuperCoinTradeBaseInfo(Context mContext) {
        String tradeBaseInfo = SPUtils.get(mContext, SPUtils.getUserid(mContext) + "TradeSuperCoinBaseInfo", "").toString();
        if (TextUtils.isEmpty(tradeBaseInfo)) {
            return null;
        } else {
            return GsonConvertUtil.fromJson(tradeBaseInfo, TradeBaseInfo.class);
        }
    }

    /******************首页相关***************************/

    /**
     * 保存是否已经弹框评分
     */
    public static void putProjectRatingNum(Context mContext, int positions, int flag) {
        // Key joins the getUserid value, positions and suffix, giving each position its own flag.
        SPUtils.put(mContext, SPUtils.getUserid(mContext) + positions + "ProjectRatingNum", flag);
    }

    /***
     * 获取是否已经评分
     */
    public static Integer getProjectRatingNum(Context mContext, int positions) {
        // The cast expects the Integer that putProjectRatingNum writes; 0 is returned when no flag
        // is stored.
        return (Integer) SPUtils.get(mContext, SPUtils.getUserid(mContext) + positions + "ProjectRatingNum", 0);
    }

    //保存AreaCode list
    public static void putAreaCode(Context context, String areaCode) {
        // Fixed key with no getUserid prefix, so one area code list is shared by every id; the
        // JSON is stored as given.
        SPUtils.put(context, "AreaCode", areaCode);
    }

    //获取AreaCode list
    public static ArrayList<AreaCodeModle> getAreaCode(Context context) {
        ArrayList<AreaCodeModle> getList = new ArrayList<>();
        Object squeeze = SPUtils.get(context, "AreaCode", "");
        if (!TextUtils.isEmpty(squeeze.toString())) {
            getList = GsonConvertUtil.fromJson(squeeze.toString(), new TypeToken<List<AreaCodeModle>>() {
            }.getType());
        }
        return getList;
    }

    /**
     * 保存行情服务器数据
     */
    public static void putMarketData(Context context, MarketPreviewModle bean) {
        // The putMarketData overloads pick the key by argument type: MarketPreviewModle goes to
        // "home_market_data", HomeDataModle to "home_all_data".
        SPUtils.put(context, "home_market_data", GsonConvertUtil.toJson(bean));
    }

    /**
     * 保存首页所有数据
     */
    public static void putMarketData(Context context, HomeDataModle bean) {
        // bean must not be null, since getShare is called on it; the share URL is also saved under
        // its own key so it can be read without parsing the whole home data.
        SPUtils.put(context, "home_all_data", GsonConvertUtil.toJson(bean));
        if (bean.getShare() != null) {
            SPUtils.put(context, "share_qr_code_url", bean.getShare().getUrl());
        }
    }

    /**
     * 获取行情服务器数据
     */
    public static MarketPreviewModle getMarketData(Context context) {
        String json = SPUtils.get(context, "home_market_data", "").toString();
        // Returns null rather than an empty object when nothing is stored.
        return TextUtils.isEmpty(json) ? null : GsonConvertUtil.fromJson(json, MarketPreviewModle.class);
    }

    /**
     * 获取首页所有数据数据
     */
    public static HomeDataModle getHomeData(Context context) {
        String json = SPUtils.get(context, "home_all_data", "").toString();
        return TextUtils.isEmpty(json) ? null : GsonConvertUtil.fromJson(json, HomeDataModle.class);
    }

    public static List<LocalOptionModle> getLocalOptionCoin(Context context) {
        HashMap<String, String> localOptionCoinMap = getLocalOptionCoinMap(context);
        List<LocalOptionModle> modleList = new ArrayList<>();
        // Only the map keys matter; each coin name becomes one LocalOptionModle, in HashMap order.
        for (Map.Entry entry : localOptionCoinMap.entrySet()) {
            String cionName = entry.getKey().toString();
            modleList.add(new LocalOptionModle(cionName));
        }
        return modleList;
    }

    public static HashMap<String, String> getLocalOptionCoinMap(Context context) {
        // Fixed key with no getUserid prefix; the map is a set of coin names with empty values.
        String localOptionCoin = SPUtils.get(context, "LocalOptionCoin", "").toString();
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(localOptionCoin)) {
            map = GsonConvertUtil.fromJson(localOptionCoin, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
        return map;
    }

    /**
     * 添加或者删除币种自选
     */
    public static void putLocalOptionCoin(Context context, String coinName, boolean isAdd) {
        // Read-modify-write of the whole map: isAdd puts coinName with an empty value, otherwise
        // it is removed; adding twice or removing an absent name leaves the set as it was.
        String localOptionCoin = SPUtils.get(context, "LocalOptionCoin", "").toString();
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(localOptionCoin)) {
            map = GsonConvertUtil.fromJson(localOptionCoin, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
        if (isAdd) {
            map.put(coinName, "");
        } else {
            map.remove(coinName);
        }
        SPUtils.put(context, "LocalOptionCoin", GsonConvertUtil.toJson(map));
    }


    public static List<LocalOptionModle> getLocalOptionPair(Context context) {
        HashMap<String, String> localOptionPairMap = getLocalOptionPairMap(context);
        List<LocalOptionModle> modleList = new ArrayList<>();
        for (Map.Entry entry : localOptionPairMap.entrySet()) {
            String key = entry.getKey().toString();
            // Each stored pair must have at least three colon-separated parts, or the index access
            // throws; "a:b:c" yields "a", "b" and "c" as the three constructor arguments.
            String[] subString = key.split(":");
            modleList.add(new LocalOptionModle(subString[0], subString[1], subString[2]));
        }
        return modleList;
    }

    public static HashMap<String, String> getLocalOptionPairMap(Context context) {
        String localOptionPair = SPUtils.get(context, "LocalOptionPair", "").toString();
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(localOptionPair)) {
            map = GsonConvertUtil.fromJson(localOptionPair, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
        return map;
    }

    /**
     * 添加或者删除币对自选
     */
    public static void putLocalOptionPair(Context context, String pairName, boolean isAdd) {
        // Same read-modify-write as putLocalOptionCoin on "LocalOptionPair"; pairName needs the
        // colon form that getLocalOptionPair splits.
        String localOptionPair = SPUtils.get(context, "LocalOptionPair", "").toString();
        HashMap<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(localOptionPair)) {
            map = GsonConvertUtil.fromJson(localOptionPair, new TypeToken<HashMap<String, String>>() {
            }.getType());
        }
        if (isAdd) {
            map.put(pairName, "");
        } else {
            map.remove(pairName);
        }
        SPUtils.put(context, "LocalOptionPair", GsonConvertUtil.toJson(map));
    }

}
