package com.qm.bitdata.pro.constant;

import com.bradebex.okhttp.EnvConfig;

/**
 * App-wide constants. Every value but the coin logos (on the server's host, EnvConfig) is a
 * compile-time constant, so after changing one the callers must be recompiled.
 * <p>
 * Coin ids are the server's ids as decimal strings: each is the id under which the server's
 * market holds that coin, and no two coins share one. BLT and BUSD are held by no coin of the
 * market (no job asks the server for them), so their ids are ones no other coin has. Some callers
 * parse the ids with Integer.parseInt, and blockid "0" is reserved for a chain's own coin, so none
 * of them may be "0". Keys (SharedPreferences keys and intent extras) are plain lower-case strings, all
 * distinct; several are used as prefixes followed by the user id.
 */
public class Constant {

    // ---- coin ids (the server's market ids, as strings) ----
    public static final String BTC = "1";
    public static final String ETH = "2";
    public static final String USDT = "3";
    public static final String BDT = "7";
    public static final String BPC = "9";
    public static final String BLT = "11";
    public static final String DDAM = "8";
    public static final String USDC = "10";
    public static final String BUSD = "12";

    // ---- coin short names, full names, logos ----
    public static final String BTC_SHORT_NAME = "BTC";
    public static final String ETH_SHORT_NAME = "ETH";
    public static final String USDT_SHORT_NAME = "USDT";
    public static final String BDT_SHORT_NAME = "BDT";
    public static final String DDAM_SHORT_NAME = "DDAM";
    /**
     * The names are appended to amounts ("0.01ETH") and joined into chain names ("BTC/USDT").
     */
    public static final String BTC_NAME = "BTC";
    public static final String ETH_NAME = "ETH";
    public static final String USDT_NAME = "USDT";
    public static final String BDT_NAME = "BDT";
    public static final String BTC_COIN_LOGO = EnvConfig.getServerHost() + "static/coin/btc.png";
    public static final String ETH_COIN_LOGO = EnvConfig.getServerHost() + "static/coin/eth.png";
    public static final String USDT_COIN_LOGO = EnvConfig.getServerHost() + "static/coin/usdt.png";
    public static final String BDT_COIN_LOGO = EnvConfig.getServerHost() + "static/coin/bdt.png";
    /**
     * ERC-20 contract address of the BDT token, stored with the wallet's BDT row.
     */
    public static final String BDT_CONTRACT_ADDRESS = "0x00000000000000000000000000000000000b0d7a";

    // ---- money units: the values stored under "system_unit", and their signs ----
    public static final String USD = "USD";
    public static final String CNY = "CNY";
    public static final String USD_SIGN = "$";
    public static final String CNY_SIGN = "¥";

    /**
     * Exchange id sent with the coin (not pair) detail screen. Empty, as every other caller that
     * opens a coin without a pair sends it.
     */
    public static final String TRADE_PAIR_EXCHANGE_ID = "";

    // ---- phone area code ----
    public static final String default_area_code = "+86";
    public static final String MOBILE_AREA_CODE = "mobile_area_code";

    // ---- share targets ----
    public static final String WHTAS_APP_PACKAGE_NAME = "com.whatsapp";
    public static final String TELEGRAM_APP_PACKAGE_NAME = "org.telegram.messenger";

    // ---- intent extra keys ----
    public static final String KEY_PARAMS_1 = "key_params_1";
    public static final String KEY_PARAMS_2 = "key_params_2";
    public static final String KEY_PARAMS_3 = "key_params_3";
    public static final String KEY_PARAMS_4 = "key_params_4";

    // ---- host discovery (each used with the suffix "_prod" or "_stage") ----
    public static final String LAST_AVAILABLE_HOST = "last_available_host";
    public static final String HOST_EXPIRE_TIME = "host_expire_time";
    public static final String H5_HOST_URL = "h5_host_url";
    public static final String WWW_HOST_URL = "www_host_url";
    public static final String DOWNLOAD_AVAILABLE_URL = "download_available_url";
    public static final String H5_PREFIX = "h5_prefix";

    // ---- user and settings keys ----
    public static final String USER_ID = "user_id_";
    public static final String INFO_NAME = "info_name";
    public static final String MEMBER_CUR_LEVEL = "member_cur_level";
    public static final String MEMBER_NEXT_LEVEL = "member_next_level";
    public static final String MEMBER_UP_LEVEL = "member_up_level";
    public static final String INTERNAL_TRANSFER_DISABLE = "internal_transfer_disable";
    public static final String USER_CONVERSION_DISABLE = "user_conversion_disable";
    public static final String SUPERREX_EXCHANGE_TRADE_PIC = "superrex_exchange_trade_pic";
    public static final String SUOER_COIN_QUOTE_ID = "super_coin_quote_id";
    public static final String JSON_COIN_PAIR = "json_coin_pair";
    public static final String IS_NOT_FIRST_ENTER_INFORMATION = "is_not_first_enter_information";
    public static final String SERVICE_HAS_SHOW = "service_has_show";
    public static final String QUIZ_TIME_SHOW = "quiz_time_show";
    public static final String TW_TRADE_MINIING_SUPER = "tw_trade_mining_super";
    public static final String EN_TRADE_MINIING_SUPER = "en_trade_mining_super";
    public static final String ZH_TRADE_MINIING_SUPER = "zh_trade_mining_super";
    public static final String GUIDE_VIDEO_APPROVAL_FINISH = "guide_video_approval_finish";
    /**
     * File name of the saved avatar bitmap.
     */
    public static final String HEAD_PHOTO = "head_photo";

    // ---- security ----
    public static final String IS_OPEN_FINGER_LOCK = "is_open_finger_lock";
    public static final String IS_OPEN_FINGER_LOCK_SUCCESS = "is_open_finger_lock_success";
    public static final String HAS_SET_FINGERPRINT = "has_set_fingerprint";
    public static final String AUTO_IS_OPEN = "auto_is_open_";

    // ---- wallet (prefixes, followed by the user id) ----
    public static final String WALLET_PASSWORD = "wallet_password_";
    public static final String WRONG_PASSWORD_MORE_THAN_FIVE = "wrong_password_more_than_five_";
    public static final String LEFT_CHANCE = "left_chance_";
    public static final String HELP_WORD_EXIST = "help_word_exist_";
    public static final String IS_HIDE_ZERO_NUM = "is_hide_zero_num_";
    public static final String MY_WALLET_HIDE_NUM = "my_wallet_hide_num_";
    public static final String ADD_COIN_TYPE_LIST = "add_coin_type_list_";
    public static final String TRADE_VIEW_USER_AGREEMENT = "trade_view_user_agreement_";
    public static final String WALLET_GUIDE_STEP_ONE = "wallet_guide_step_one_";
    public static final String WALLET_GUIDE_STEP_TWO = "wallet_guide_step_two_";
    public static final String WALLET_GUIDE_STEP_THREE = "wallet_guide_step_three_";

    // ---- one-time guide dialogs ----
    public static final String POLY_DIALOG__HAS_SHOW = "poly_dialog_has_show";
    public static final String POLY_ONE_DIALOG = "poly_one_dialog";
    public static final String POLY_TWO_DIALOG = "poly_two_dialog";
    public static final String POLY_THREE_DIALOG = "poly_three_dialog";
    public static final String POLY_FOUR_DIALOG = "poly_four_dialog";
    public static final String POLY_SIX_DIALOG = "poly_six_dialog";
    public static final String DIALOG_POLY_COIN_STEP_ONE = "dialog_poly_coin_step_one";
    public static final String DIALOG_POLY_COIN_STEP_TWO = "dialog_poly_coin_step_two";
    public static final String DIALOG_POLY_COIN_STEP_THREE = "dialog_poly_coin_step_three";
    public static final String DIALOG_POLY_COIN_STEP_FOUR = "dialog_poly_coin_step_four";
    public static final String DIALOG_POLY_COIN_WIND = "dialog_poly_coin_wind_";
    public static final String DIALOG_AGREEMENT = "dialog_agreement";
    public static final String ASSETS_ONE_DIALOG = "assets_one_dialog_";
    public static final String ASSETS_TWO_DIALOG = "assets_two_dialog_";
    public static final String ASSETS_THREE_DIALOG = "assets_three_dialog_";
    public static final String ASSETS_FOUR_DIALOG = "assets_four_dialog_";
    public static final String ASSETS_DETAIL_DIALOG_HAS_SHOW = "assets_detail_dialog_has_show";
}
