/*
 * Gathers, as public static final String constants, one host name, two full base URLs and many
 * relative endpoint paths that other code joins into request addresses. The class has no methods
 * and no mutable state. Each value is a compile-time constant, so Java inlines it into every class
 * that reads it, and changing one means recompiling those readers. Most paths have no leading
 * slash, some start with one and a few end with one, so each value's shape decides how it must be
 * joined. Several names hold the same string, and editing one leaves the others unchanged.
 */
package com.qm.bitdata.pro.constant;

/**
 * Url常量
 */
public class UrlsConstant {
    /**
     * Only a host name, with no scheme and no path, unlike OKEX_URL and BINANCE_URL further down.
     * The caller must add a scheme in front and any path after it.
     */
    public static final String HUO_BI_URL = "api.huobi.pro";
    /**
     * Starts with a slash, as do GET_DETAIL through GET_K_LINE_DATA below, while GET_LIST_DATA and
     * most later paths do not. Joining a prefix that already ends in a slash with one of these
     * gives a doubled separator, so the two shapes need different joins.
     */
    public static final String GET_AVAILABLE_STATUS = "/menu";
    public static final String GET_LIST_DATA = "rank/coin";
    public static final String GET_HOME_EXCHANGE = "rank/exchange";
    /**
     * Holds the same text as GET_HOME_EXCHANGE just above. They are separate fields, so editing
     * one value leaves the other on the old path.
     */
    public static final String GET_UNSELECT_EXCHANGE = "rank/exchange";
    public static final String GET_HOME_EXCHANGE_NEW = "recommend/new-exchange";
    public static final String GET_SUPPORT_QUOTE = "trade/exchange/quote";
    /**
     * This is GET_SUPPORT_QUOTE with a v2/ segment in front. Both resolve under the same base, and
     * the version lives inside the path.
     */
    public static final String V2_GET_SUPPORT_QUOTE = "v2/trade/exchange/quote";
    public static final String GET_DETAIL = "/trade/detail";
    public static final String GET_DECLARATION = "/trade/order";
    public static final String GET_EXCHANGE_QUOTATION = "/market";
    public static final String GET_EXCHANGE_NOTICE = "/notice";
    public static final String GET_K_LINE_DATA = "/kline";
    public static final String GET_INDEX_DATA = "home/indices/index";
    public static final String GET_INDEX_INFO = "home/indices/info";
    public static final String GET_MESSAGE_LIST = "user/message/list";
    public static final String CANDY_CENTER = "v2/user/task";
    public static final String CANDY_CENTER_HIS_TASK = "user/task/history";

    /**
     * Holds the same text as TRADE_EXCHANGE. The trailing slash makes both prefixes: appending an
     * identifier such as 42 gives trade/exchange/42. GET_SUPPORT_EXCHANGE below lacks the slash,
     * and GET_BALANCE_LAST extends the prefix with a fixed segment.
     */
    public static final String get_trade_base_info = "trade/exchange/";
    public static final String TRADE_EXCHANGE = "trade/exchange/";
    public static final String SEND_RED_PACKET = "redpacket/index/send-packet";

    /**
     * Shares the /kline start with GET_K_LINE_DATA and GET_PERIOD. All three keep the leading
     * slash, so they join onto a prefix the same way.
     */
    public static final String GET_SPREAD_DATA = "/kline/spread";
    public static final String GET_TYPO = "search/typo";
    public static final String GET_WEELY_STATE = "home/state";
    public static final String GET_MARKET_PREVIEW = "home/quick-preview";
    public static final String GET_HOT = "search/hot";
    /**
     * The same tail as INQUIRE_PAIR_DATA further down, but without the market/ segment in front,
     * so the two resolve to different paths under one base.
     */
    public static final String GET_SEARCH_RESULT = "search/coinpair";
    public static final String GET_OPTION_CURRENCY_LIST = "coin/optional";
    public static final String GET_OPTION_PAIR_LIST = "coinpair/optional";
    public static final String GET_TRANSACTION_PAIR_LIST = "market/coinpair";
    public static final String GET_PERIOD = "/kline/period";
    public static final String GET_EXCHANGE_TWITTER = "/twitter";
    /**用户信息*/
    public static final String GET_USER_INFO = "user/info";
    public static final String GET_BALANCE_LAST = "trade/exchange/balance-last";
    /**
     * Carries a v2/ version segment, like CANDY_CENTER and GET_HOME_DATA. The version sits inside
     * the path rather than in the base it is joined to.
     */
    public static final String SERCH_ALL_DATA = "v2/search";
    /**
     * 获取注册验证码
     */
    public static final String GET_CAPTCHA = "user/send-captcha";
    /**
     * 获取验证密钥
     */
    public static final String GET_GEETEST_CODE = "captcha/get-geetest";
    public static final String USER_REGISTER_REGISTER = "user/reg";
    /**
     * 重置密码
     */
    public static final String RESET_PW = "user/reset-pwd";

    /**
     * CHECK_CAPTCHA sits under captcha/ with a leading slash, while CHECK_CAPTCHA_V2 sits under
     * user/ without one. The V2 appears only in the name; that path has no version segment.
     */
    public static final String CHECK_CAPTCHA = "/captcha/check";
    public static final String CHECK_CAPTCHA_V2 = "user/check-captcha";

    public static final String GET_GLOBAL_EXCHANGE_LIST = "exchange/global/all";

    public static final String GET_NEW_COIN = "rank/new-coin";
    /**
     * Repeats GET_NEW_COIN with a trailing slash, so it serves as a prefix for an appended key.
     * For example, rank/new-coin/ plus 7 gives rank/new-coin/7.
     */
    public static final String GET_NEW_COIN_DETAIL = "rank/new-coin/";

    public static final String EDIT_USER_INFO = "user/edit";

    public static final String CHANGE_PW = "user/change-pwd";

    public static final String BIND_GOOGLE = "user/bind-google-auth";

    public static final String UN_BIND_GOOGLE = "user/un-bind-google-auth";

    public static final String CHECK_OLD_PASSWORD = "user/check-old-password";

    public static final String USER_EDIT_FUND_PWD = "user/edit-fund-pwd";

    public static final String CHECK_OLD_FUND_PASSWORD = "user/check-old-fund-password";
    public static final String CHECK_GOOGLE_CAPTCHA = "user/check-google-captcha";
    public static final String GET_GOOGLE_SECRET = "user/get-google-secret";

    public static final String SUBMIT_SUGGESTION = "user/feedback";

    /**
     * The partner/task paths share the CANDY_CENTER name prefix with CANDY_CENTER,
     * CANDY_CENTER_HIS_TASK and CANDY_CENTER_SIGN, yet those three live under user/task/ or
     * v2/user/task. Moving one root does not move the other.
     */
    public static final String CANDY_CENTER_INFO = "partner/task/list";

    public static final String CANDY_CENTER_TASK_COMPLETE = "partner/task/do-task";
    public static final String CANDY_CENTER_SHARE_COMPLETE = "partner/task/report-share";

    public static final String CANDY_CENTER_SIGN = "user/task/daily-bonus";

    /**
     * ACCOUNT_COMMUNITY is itself the start of ACCOUNT_COMMUNITY_CATEGORY, _LIST, _INFO and
     * _ASSETS, each of which adds one more segment. Renaming that root means updating all five
     * strings.
     */
    public static final String ACCOUNT_INDEX = "account/index";//获取首页资产
    public static final String ACCOUNT_ADDRESS = "account/address";//获取所有币种地址
    public static final String ACCOUNT_COMMUNITY = "account/community";//获取所有币种信息
    public static final String ACCOUNT_OTC = "account/otc";//获取场外交易币未处理消息（提示）
    public static final String ACCOUNT_USER_LOGIN = "account/user/login";
    public static final String ACCOUNT_COMMUNITY_CATEGORY = "account/community/category"; // 获取资金记录类型
    public static final String ACCOUNT_COMMUNITY_LIST = "account/community/list"; // 获取账户资金变动记录
    public static final String ACCOUNT_COMMUNITY_INFO = "account/community/info"; // 获取账户资金信息
    /**
     * OTC_ORDER_SUCCESS, OTC_ORDER_APPEAL and OTC_ORDER_CANCEL_APPEAL have counterparts further
     * down that insert a sell/ segment after otc/. OTC_PAY and OTC_PAY_STATE likewise pair with
     * OTC_SELL_PAY and OTC_SELL_STATE.
     */
    public static final String OTC_CATEGORY = "otc/category";
    public static final String OTC_STATUS = "otc/status";
    public static final String OTC_ORDER_LIST = "otc/order/list";
    public static final String OTC_ORDER_SUCCESS = "otc/order/success";
    public static final String OTC_ORDER_CANCEL = "otc/order/cancel";
    public static final String OTC_MERCHANT_INFO = "otc/merchant-info";
    public static final String OTC_PAY = "otc/pay";

    public static final String OTC_PAY_STATE = "otc/pay/state";

    public static final String OTC_ORDER_APPEAL = "otc/order/appeal";

    public static final String OTC_ORDER_CANCEL_APPEAL = "otc/order/cancel-appeal";
    public static final String ACCOUNT_COMMUNITY_ASSETS = "account/community/assets"; // 用户针对币种进行提币
    public static final String ACCOUNT_EXTRACT_CANCEL = "account/extract/cancel"; // 用户取消申请提币
    /**
     * Unlike ACCOUNT_EXTRACT_CANCEL just above, this path lies under superex/assets/. That root is
     * shared with EXTRACT_CREATE_CONTINUE, SUPEREX_ASSETS_EXTRACT_CREATE and
     * SUPEREX_ASSETS_EXTRACT_INTERNAL.
     */
    public static final String SUPEREX_ACCOUNT_EXTRACT_CANCEL = "superex/assets/extract-cancel"; // superex 用户取消申请提币
    public static final String ACCOUNT_EXTRACT_CATEGORY = "account/extract/category"; // 获取提币的数据信息
    public static final String ACCOUNT_EXTRACT_CREATE = "account/extract/create";
    public static final String EXTRACT_CREATE_CONTINUE = "superex/assets/extract-create-continue";
    public static final String ACCOUNT_EXTRACT_INFO = "account/extract/info"; // 提币的提币记录
    public static final String ACCOUNT_ADDRESS_CREATE = "account/address/create"; // 用户添加提币地址
    public static final String ACCOUNT_ADDRESS_DELETE = "account/address/delete"; // 用户删除提币地址
    public static final String ACCOUNT_USER_BALANCE = "account/user/balance";
    public static final String ACCOUNT_OTC_INFO = "account/otc/info";
    public static final String ACCOUNT_OTC_RECORD = "account/otc/record";
    public static final String GET_MESSAGE_DATA = "user/message/box";
    public static final String OPEN_CLOSE_REMIND = "alarm/close";//选择币种提醒
    public static final String EDIT_REMIND = "alarm/edit";
    public static final String GET_HEAD_DATA = "user/sso-token";
    public static final String UPLOAD_IMAGE = "system/upload";
    public static final String UPLOAD_FCM_TOKEN = "system/upload-fcm-token";
    public static final String GET_UPDATE_INFO = "system/version";

    /**
     * Adds a list segment to coin/optional, the same text held by GET_OPTION_CURRENCY_LIST and
     * ADD_OPTION_BIT.
     */
    public static final String GET_OPTION_REMIND = "coin/optional/list";

    /**
     * A single bare segment with no slash at either end. It is also the first segment of
     * GET_GLOBAL_EXCHANGE_LIST, EIT_EXCHANGE and GET_OPTION_EXCHANGE.
     */
    public static final String GET_EXCHANGE_LIST = "exchange";
    public static final String GET_QUATATION_EXCHANGE = "market/exchange";
    /**
     * The only news path that begins with a slash. GET_NEWS_LIST, GET_NEWS_NUMBER, REPORT_NEWS and
     * GET_NEWS_DETAIL use the bare news/ form.
     */
    public static final String GET_COIN_NEWS = "/news/coin";
    /**
     * 重要新闻列表
     */
    public static final String GET_NEWS_LIST = "news/list";
    public static final String GET_NEWS_NUMBER = "news/count";
    public static final String REPORT_NEWS = "news/feedback";
    public static final String GET_AREA_CODE = "user/area";
    public static final String GET_CALCULATION = "coin/carry-tool";
    public static final String BINDING_WALLET = "user/bind-wallet";
    public static final String BINDING_EMAIL = "user/bind-email";
    public static final String BINDING_PHONE = "user/bind-phone";
    /**
     * GET_MESSAGE_LIST, GET_MESSAGE_DATA, this field and ET_NOTICE_UPDATE all live under
     * user/message/ and differ only in the final segment.
     */
    public static final String GET_LAST_MESSAGE = "user/message/last";
    public static final String GET_CHECK_STATE = "user/info/state";
    public static final String IDENTITY_CONFIRM = "user/authentication";
    public static final String ET_NOTICE_UPDATE = "user/message/state";
    public static final String GET_BIT_INFO = "/info";

    /**
     * EIT_EXCHANGE and GET_OPTION_EXCHANGE both hold exchange/optional. ADD_OPTION_BIT holds the
     * same coin/optional text as GET_OPTION_CURRENCY_LIST. Each pair is two independent fields
     * with equal values.
     */
    public static final String EIT_EXCHANGE = "exchange/optional";//获取交易所
    public static final String ADD_OPTION_BIT = "coin/optional";//添加自选
    public static final String PUT_PATCH_OPTION = "coin/optional/batch";;//批量添加自选


    public static final String SUPEREX_ASSETS_ASSETS_INFO = "superex/assets/get-assets-info";
    public static final String SUPEREX_ASSETS_ASSETS_RECORD = "superex/assets/get-asset-records";
    public static final String SUPEREX_ASSETS_ASSETS_LIST = "superex/assets/get-assets-list";
    public static final String SUPEREX_EXCHANGE_TRADE = "superex/exchange/trade";
    /**
     * Ends in a slash and is the common start of SUPEREX_EXCHANGE_TRADE,
     * SUPEREX_EXCHANGE_PLACE_ORDER, SUPEREX_EXCHANGE_CANCEL_ORDER, SUPEREX_EXCHANGE_SYMBOL_DETAIL
     * and SUPER_EXCHANGE_ORDER_LIST. Those fields spell out their full paths rather than being
     * built from it.
     */
    public static final String SUPEREX_EXCHANGE = "superex/exchange/";
    /**
     * Begins with a slash and has no trade/ segment, unlike GET_SUPPORT_QUOTE, whose text ends in
     * the same exchange/quote.
     */
    public static final String GET_QUOTATION = "/exchange/quote";

    //hash_rate
    public static final String HAHS_RATE_GET_FACE_TOKEN = "partner/order/get-face-token";
    /**
     * HAHS_RATE_GET_FACE_TOKEN and HASH_RATE_CHECK_FACE sit under partner/order/.
     * USER_INFO_CHECK_FACE and USER_INFO_GET_TOKEN use the same step names under user/info/. The
     * -baidu and -plus variants declared later keep that split between the two roots.
     */
    public static final String HASH_RATE_CHECK_FACE = "partner/order/check-face";
    public static final String GET_MINER_BILLS = "partner/order/miner-bills";
    public static final String PAY_MINER_BILLS = "partner/order/pay-miner-bill";
    public static final String GET_MINER_OUTPUTS = "partner/order/miner-outputs";
    public static final String USER_INFO_CHECK_FACE = "user/info/check-face";
    public static final String USER_INFO_GET_TOKEN = "user/info/get-token";

    /**
     * Every path in this group starts with a slash. All but GET_BASIC_INDICATORS share the /f10
     * segment; /easy-spec stands on its own.
     */
    public static final String GET_LONG_SHORT = "/f10/inout-flow-new";
    public static final String GET_MAIN_FORCE = "/f10/assignment-new";
    public static final String GET_POSITION_ANALYSIS = "/f10/positions-new";
    public static final String GET_ARITHMETIC_FORCE = "/f10/calc-power-new";
    public static final String GET_CODE_ACTIVE = "/f10/code-commits";
    public static final String GET_BASIC_INDICATORS = "/easy-spec";
    public static final String GET_BASIC_INTRODUCTION = "/f10/base-info";

    public static final String SUPEREX_EXCHANGE_PLACE_ORDER = "superex/exchange/place-order";
    /**
     * Adds a batch- prefix to the last segment of SUPEREX_Add_FUNSION_EXCHANGE_PLACE_ORDER, under
     * the same superex/fusion-exchange/ root.
     */
    public static final String SUPEREX_FUSION_EXCHANGE_BATCH_PLACE_ORDER="superex/fusion-exchange/batch-place-tp-order";

    //super　fusdio交易相关接口
    public static final String SUPEREX_FUSION_ASSETS_SPOT_BALANCE= "superex/fusion-exchange/spot-balance";
    /**
     * The fusion-exchange paths reuse the order-list, place-order, cancel-order and symbol-detail
     * segments of superex/exchange/, with fusion-exchange in place of exchange. They add
     * place-tp-order and spot-balance.
     */
    public static final String SUPER_FUSDION_EXCHANGE_ORDER_LIST="superex/fusion-exchange/order-list";
    public static final String SUPEREX_FUNSION_EXCHANGE_PLACE_ORDER="superex/fusion-exchange/place-order";
    public static final String SUPEREX_Add_FUNSION_EXCHANGE_PLACE_ORDER="superex/fusion-exchange/place-tp-order";
    public static final String SUPEREX_FUSION_EXCHANGE_CANCEL_ORDER= "superex/fusion-exchange/cancel-order";  //撤销订单
    public static final String SUPEREX_FUSION_EXCHANGE_SYMBOL_DETAIL="superex/fusion-exchange/symbol-detail";
    /**
     * These sit under superex/fusion/ rather than superex/fusion-exchange/. They repeat the
     * get-assets-info, get-assets-list and get-asset-records names used under superex/assets/.
     */
    public static final String SUPEREX_FUSION_GET_ASSETS_INFO = "superex/fusion/get-assets-info"; // superex 获取单个币种资产信息
    public static final String SUPEREX_FUSION_GET_ASSETS_LIST = "superex/fusion/get-assets-list"; // superex 获取资产信息列表
    public static final String SUPEREX_FUSION_GET_ASSETS_RECORDS = "superex/fusion/get-asset-records"; // superex 获取资产变动记录
    public static final String SUPEREX_ASSETS_EXTRACT_CREATE = "superex/assets/extract-create";
    public static final String SUPEREX_ASSETS_EXTRACT_INTERNAL = "superex/assets/extract-internal";


    //强平
    public static final String SUPEREX_LIQUIDATION_BACK_ACCOUNT_EXCHANGE = "superex/liquidation/back-account-exchange";
    /**
     * The liquidation paths come in back- and transfer- pairs, back-lock and transfer-lock.
     * transfer-platform-log extends transfer-platform with a -log suffix rather than a new
     * segment.
     */
    public static final String SUPEREX_LIQUIDATION_CHECK = "superex/liquidation/check";
    public static final String SUPEREX_LIQUIDATION_BACK_lOCK = "superex/liquidation/back-lock";
    public static final String SUPEREX_LIQUIDATION_AGREEMENT = "superex/liquidation/agreement";
    public static final String SUPEREX_LIQUIDATION_TRANSFER_PLATFORM_LOG = "superex/liquidation/transfer-platform-log";
    public static final String SUPEREX_LIQUIDATION_TRANSFER_lOCK = "superex/liquidation/transfer-lock";
    public static final String SUPEREX_LIQUIDATION_TRANSFER_PLATFORM = "superex/liquidation/transfer-platform";
    public static final String SUPEREX_LIQUIDATION_INFO = "superex/liquidation/info";

    /**
     * GET_WALLET_CHAIN_BALANCE ends in balance, while WALLET_ETH_TOKEN_BALANCE, under the same
     * wallet/chain/ root, ends in get-balance. They are two different paths.
     */
    public static final String WALLET_CHAIN_CATEGORY = "wallet/chain/category";
    public static final String GET_WALLET_CHAIN_TRANS_LIST = "wallet/chain/transaction/list";
    public static final String GET_WALLET_CHAIN_BALANCE = "wallet/chain/balance";
    public static final String GET_WALLET_ETH_TOKEN_LIST = "wallet/eth/token-list";

    /**
     * Same text as TRADE_EXCHANGE but without the trailing slash. Appending 42 here gives
     * trade/exchange42, not trade/exchange/42.
     */
    public static final String GET_SUPPORT_EXCHANGE = "trade/exchange";
    public static final String SUPEREX_EXCHANGE_SYMBOL_DETAIL = "superex/exchange/symbol-detail";
    public static final String SUPEREX_EXCHANGE_CANCEL_ORDER = "superex/exchange/cancel-order";
    public static final String SUPEREX_USER_VERIFY = "superex/user/verify";


    public static final String SUPEREX_ASSETS_GET_RECHARGE_RECORDS = "superex/assets/get-recharge-records";
    public static final String SUPEREX_ASSETS_GET_COIN_LIST = "superex/assets/get-coin-list";
    public static final String SUPEREX_ASSETS_GET_COIN_INFO = "superex/assets/get-coin-info";
    public static final String SUPEREX_ASSETS_GET_GET_EXTRACT_INFO = "superex/assets/get-extract-info";
    public static final String GET_NEWS_DETAIL = "news/flash/info";
    public static final String POST_DCB_TRANSFER_INCOME = "dcb/order/transfer-out-income"; //内盘转出理财收益

    //比特币
    public static final String GET_WALLET_BTC_FEE = "wallet/btc/fee";
    public static final String GET_WALLET_BTC_SEND = "wallet/btc/send";
    /**
     * The three STATUS fields for btc, eth and omni end in a slash so that a further segment can
     * be appended. They share their root with the matching fee and send paths.
     */
    public static final String GET_WALLET_BTC_STATUS = "wallet/btc/";

    //以太坊
    public static final String GET_WALLET_ETH_FEE = "wallet/eth/fee";
    public static final String GET_WALLET_ETH_SEND = "wallet/eth/send";
    public static final String GET_WALLET_ETH_STATUS = "wallet/eth/";
    public static final String WALLET_ETH_TOKEN_BALANCE = "wallet/chain/get-balance";
    //usdt
    public static final String GET_WALLET_OMNI_FEE = "wallet/omni/fee";
    public static final String GET_WALLET_OMNI_SEND = "wallet/omni/send";
    public static final String GET_WALLET_USDT_STATUS = "wallet/omni/";
    // 钱包新增，删除
    public static final String WALLET_USER_REG = "wallet/user/reg";
    public static final String WALLET_USER_DEL = "wallet/user/delete";


    public static final String GET_BDT_RECORD = "user/cost";
    public static final String GET_CONCEPTUAL_SECTION = "coin/category/list"; // 概念板块获取
    /**
     * Ends in a slash to take an appended key, for example coin/category/ plus 3 gives
     * coin/category/3. GET_CONCEPTUAL_SECTION uses the same root with a fixed list segment.
     */
    public static final String GET_CONCEPTUAL_QUOTATION = "coin/category/"; // 概念板块行情获取

    /**
     * The otc-labelled user/online and user/payment paths live under user/, not under the otc/
     * root of OTC_CATEGORY and its siblings.
     */
    public static final String USER_ONLINE = "user/online"; // otc 在线用户
    public static final String USER_ONLINE_INFO = "user/online/info"; // otc 在线用户信息
    public static final String USER_PAYMENT = "user/payment"; // otc 交易支付
    public static final String USER_PAYMENT_CANCEL = "user/payment/cancel"; // otc 取消交易
    public static final String USER_ONLINE_QUICK_CATEGORY = "user/online/quick-category"; // otc 快捷交易币种分类
    public static final String USER_ONLINE_SEARCH = "user/online/search"; // otc 交易搜寻
    public static final String GET_PROJECT_RATING = "coin/rate"; // 项目评级
    public static final String OTC_SELL_PAY = "otc/sell/pay"; // otc 出售币种支付
    public static final String OTC_SELL_STATE = "otc/sell/state"; // otc 出售币种支付 定时请求
    public static final String OTC_SELL_ORDER_APPEAL = "otc/sell/order/appeal"; // otc 出售币种申诉
    public static final String OTC_SELL_ORDER_APPEAL_SUCCESS = "otc/sell/order/success"; // otc 出售币种完成
    public static final String OTC_SELL_ORDER_APPEAL_CANCEL = "otc/sell/order/cancel-appeal"; // otc 出售币种取消申诉

    public static final String SUPEREX_USER_AUTO_TRADE_SET = "superex/user/auto-trade-set";
    public static final String SUPEREX_USER_AUTO_TRADE_COGFIG = "superex/user/auto-trade-config";
    /**
     * The version sits as a -v2 suffix on the last segment, not as a v2/ segment in front as in
     * GET_HOME_DATA.
     */
    public static final String GETSYSTEM_SETTING = "system/setting-v2";
    public static final String PARTNER_ACCOUNT_CHECK_COIN_BALANCE = "partner/account/check-coin-balance";
    public static final String USER_INFO_VALIDETE = "user/info/validate-video"; // 视频验证
    /**
     * The market/ search paths mirror the search/ ones earlier: INQUIRE_PAIR_DATA ends in
     * search/coinpair, as GET_SEARCH_RESULT does, with market/ in front.
     */
    public static final String GET_CURRENCY_LIST = "market/coin"; // 获取所有币种（包括所有的交易对）
    public static final String GET_NEW_CURRENCY = "market/new-coin"; // 新币上市
    public static final String INQUIRE_COIN_DATA = "market/search/coin"; // 搜索币种信息
    public static final String INQUIRE_PAIR_DATA = "market/search/coinpair"; // 搜索交易对信息
    public static final String GET_FUTURE_EXCHANGE = "future/exchange";

    /**
     * This is the -new form of the my-grade path in PARTNER_ACCOUNT_GRADLE. Both carry the same
     * trailing note, so only the path tells them apart.
     */
    public static final String PARTNER_ACCOUNT_GRADE_VIEW = "partner/account/my-grade-new"; // 算力详情
    public static final String PARTNER_ACCOUNT_GRADLE = "partner/account/my-grade"; // 算力详情
    public static final String PARTNER_ACCOUNT_UPLOAD_LOCATION = "partner/account/upload-location"; // 上传定位
    public static final String USER_INFO_CHECK_FACE_BD = "user/info/check-face-baidu"; // 百度人脸检测
    public static final String USER_FACE_CHECK_PLUS = "user/info/check-face-plus";
    public static final String PARTNER_ORDER_CHECK_FACE_BD = "partner/order/check-face-baidu"; // 百度人脸检测
    public static final String PARTNER_ORDER_FACE_CHECK_PLUS = "partner/order/check-face-plus";
    public static final String PARTNER_PRODUCT_LIST = "partner/product/list"; // 获取产品列表
    public static final String PARTNER_PRODUCT_FUND_RATE = "partner/product/fund-rate"; // 获取费率
    public static final String SUPPORT_CENTER_CATEGORY = "support-center/category"; // 帮助中心
    /**
     * The -pre paths here and in PARTNER_ACCOUNT_EXCHANGE_BDT_PRE sit beside counterparts without
     * the suffix under the same root.
     */
    public static final String PARTNER_PRODUCT_PRE_PLACE_ORDER = "partner/product/pre-place-order";
    public static final String PARTNER_PRODUCT_PLACE_ORDER = "partner/product/place-order"; //  下单
    public static final String PARTNER_PRODUCT_ITEMS = "partner/product/items"; // 获取下单历史记录
    public static final String PARTNER_PRODUCT_PAY = "partner/product/pay";
    public static final String PARTNER_PRODUCT_CANCEL_ORDER = "partner/product/cancel-order"; // 取消订单
    public static final String PARTNER_PRODUCT_DETAIL = "partner/product/detail";
    public static final String PARTNER_ACCOUNT_GET_COIN_LIST = "partner/account/get-coin-list";
    public static final String PARTNER_ACCOUNT_EXCHANGE_BDT_PRE = "partner/account/exchange-bdt-pre"; // 转换BDT
    public static final String PARTNER_ACCOUNT_EXCHANGE_BDT = "partner/account/exchange-bdt"; // 转换BDT
    public static final String PARTNER_ACCOUNT_COIN_BALANCE = "partner/account/coin-balance"; // 币种资产详情
    public static final String PARTNER_ACCOUNT_GET_ASSETS_INFO = "partner/account/get-assets-info"; // 资产总览
    public static final String PARTNER_ACCOUNT_GET_ASSET_RECORDS = "partner/account/get-asset-records"; // 获取资产变动记录
    public static final String PARTNER_ORDER_LIST = "partner/order/list";
    public static final String PARTNER_ORDER_DETAIL = "partner/order/detail";
    public static final String PARTNER_TEAM_INVITE = "partner/team/my-team-list"; // 获取我的团队
    public static final String PARTNER_TEAM_AWARD = "partner/team/my-team-share-list"; // 获取团队分享奖励
    public static final String PARTNER_TEAM_MY_ALL_SON = "partner/team/my-all-son"; // 获取我的团队（树状结构）
    public static final String PARTNER_TEAM_MY_PERFORMANCE = "partner/team/my-performance";//获取我的团队业绩
    public static final String GET_MINING_CONFIG = "user/task/config"; // 获取挖矿等级
    public static final String PUT_MINING_REPORT = "user/task/report"; // 提交挖矿算力
    /**
     * The only home/ path with a v2/ segment; GET_INDEX_DATA, GET_WEELY_STATE and
     * GET_MARKET_PREVIEW use plain home/.
     */
    public static final String GET_HOME_DATA = "v2/home/index"; // 新首页
    public static final String GET_OPTION_EXCHANGE = "exchange/optional"; // 获取自选交易所

    // 小微
    public static final String GET_DCB_DATA_LIST = "dcb/product/list"; // 获取小微产品列表
    /**
     * The dcb/ paths split into product/, order/ and account/ roots. POST_DCB_TRANSFER_INCOME,
     * declared earlier, also sits under dcb/order/.
     */
    public static final String GET_DCB_PRODUCT_DETAIL = "dcb/product/detail"; // 获取小微产品详情
    public static final String GET_DCB_FAQS_LIST = "dcb/product/questions"; // 获取小微faqs常见问题列表
    public static final String GET_DCB_ORDER_LIST = "dcb/order/list"; // 获取小微用户的理财订单列表
    public static final String GET_DCB_ORDER_DETAIL = "dcb/order/detail"; // 获取小微用户的理财订单详情
    public static final String MODIFY_DCB_AUTOMATIC_SURVIVAL = "dcb/order/modify-automatic-survival";
    public static final String GET_FINANCIAL_ASSETS = "dcb/account/get-assets-info"; // 小微用户获取理财资产信息
    public static final String GET_DCB_PRODUCT_MESSAGE = "dcb/product/message"; // 获取小微公告信息
    public static final String GET_DCB_SUBSCRIBE_RECORDS = "dcb/account/pay-records"; // 小微用户获取申购记录列表
    public static final String GET_DCB_REDEEM_RECORDS = "dcb/account/redeem-records"; // 小微用户获取赎回记录列表
    public static final String GET_DCB_EARNINGS_RECORDS = "dcb/account/income-records"; // 小微用户获取收益记录列表
    public static final String DCB_PRODUCT_PLACE_ORDER = "dcb/product/place-order"; // 小微下单

    // 红包
    public static final String GET_RED_PACKET_INFO = "redpacket/index/get-my-info"; // 获取用户的红包信息
    /**
     * Shares the redpacket/index/ root with SEND_RED_PACKET near the top of the class.
     */
    public static final String GET_RED_PACKET_DETAIL = "redpacket/index/get-user-red-packet-info"; // 获取指定红包的信息
    public static final String GET_MY_RED_PACKET_RECORDS = "redpacket/index/get-my-red-packet"; // 获取用户所有的提取记录
    public static final String INVITE_LIST = "user/invite/list"; // 获取用户的邀请列表
    public static final String INVITE_INFO = "user/invite/info"; // 获取用户的邀请信息
    public static final String SUPEREX_ASSETS_OUT = "superex/assets/out"; // superex 理财转出到币币账户
    public static final String SUPEREX_ASSETS_SPOT_BALANCE = "superex/assets/spot-balance"; // superex 获取资产列表(单条数据)
    public static final String GET_BIG_SINGLE = "/trade/big"; // 获取大单列表
    public static final String SUPER_EXCHANGE_ORDER_LIST = "superex/exchange/order-list"; // superex交易委托订单列表


    public static final String SIGN_OUT = "user/logout";


    /**
     * CLOSE_ACCOUNT_CHECK and CLOSE_ACCOUNT share account/user/ with ACCOUNT_USER_LOGIN and
     * ACCOUNT_USER_BALANCE. The final segment, close-check versus close, is the only difference
     * between the two.
     */
    public static final String CLOSE_ACCOUNT_CHECK = "account/user/close-check"; // 注销用户的审核

    public static final String CLOSE_ACCOUNT = "account/user/close"; // 注销用户的账号

    public static final String OKEX_URL = "https://www.okex.com/api";
    public static final String BINANCE_URL = "https://api.binance.com/api";
    /**
     * Begins with a slash and a version segment, so string concatenation onto a base ending in
     * /api produces /api/v1/account/accounts with a single separator.
     */
    public static final String GET_ACCOUNTS_DATA = "/v1/account/accounts";
    public static final String GET_BIAN_ACCOUNTS_DATA = "/v3/account";
    public static final String USER_TASK_SUCCESS = "user/task/success";


    /**
     * Not the same path as ACCOUNT_USER_LOGIN, which adds an account/ segment in front.
     */
    public static final String USER_LOGIN = "user/login"; // 登陆
    public static final String PUT_USER_INFO = "user/info/create"; // 实名认证


    public static final String GET_VERIFY = "user/renewal";


    /**
     * Shares the system/ root with UPLOAD_IMAGE, UPLOAD_FCM_TOKEN, GET_UPDATE_INFO,
     * GETSYSTEM_SETTING and UPLOAD_LOG below.
     */
    public static final String GET_ALI_STS_TOKEN = "system/get-ali-sts-token"; // 获取ali token 上传文件 更新头像


    //log
    public static final String UPLOAD_LOG = "system/upload-log";


    /**
     * 充值提币记录
     */
    public static final String ADD_IN_OUT_RECORD = "trade/user";
}
