package com.qm.bitdata.pro.utils

import android.content.Context
import android.content.SharedPreferences
import com.qm.bitdata.pro.constant.Constant

/**
 * The app's SharedPreferences (file "share_data").
 *
 * [get] gives back a value of the same type as its default: String, Int, Long, Boolean or Float.
 * A stored value of another type is converted when it can be, otherwise the default comes back.
 * [put] stores those types as they are and any other object as its JSON text; null removes the
 * key.
 */
object SPUtils {

    private const val FILE_NAME = "share_data"

    private const val KEY_USER_ID = "id"
    private const val KEY_UNIT = "system_unit"
    private const val KEY_TOKEN = "token_id"
    private const val KEY_DES = "encode_key"
    private const val KEY_DES_HISTORY = "encode_history_key"
    private const val KEY_KEY_INFO_MAP = "key_info_map"
    private const val KEY_GESTURE = "gesture_"
    private const val KEY_MNEMONIC = "mnemonic_"

    private fun sp(context: Context): SharedPreferences =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun put(context: Context, key: String, value: Any?) {
        val editor = sp(context).edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            is Double -> editor.putFloat(key, value.toFloat())
            is Short -> editor.putInt(key, value.toInt())
            is CharSequence -> editor.putString(key, value.toString())
            else -> editor.putString(key, GsonConvertUtil.toJson(value))
        }
        editor.apply()
    }

    @JvmStatic
    operator fun get(context: Context, key: String, defaultObject: Any?): Any? {
        val stored = sp(context).all[key] ?: return defaultObject
        return when (defaultObject) {
            is String -> stored.toString()
            is Int -> when (stored) {
                is Int -> stored
                is Number -> stored.toInt()
                else -> stored.toString().trim().toIntOrNull() ?: defaultObject
            }
            is Long -> when (stored) {
                is Long -> stored
                is Number -> stored.toLong()
                else -> stored.toString().trim().toLongOrNull() ?: defaultObject
            }
            is Boolean -> when (stored) {
                is Boolean -> stored
                else -> when (stored.toString().trim()) {
                    "true", "1" -> true
                    "false", "0" -> false
                    else -> defaultObject
                }
            }
            is Float -> when (stored) {
                is Number -> stored.toFloat()
                else -> stored.toString().trim().toFloatOrNull() ?: defaultObject
            }
            else -> stored
        }
    }

    @JvmStatic
    fun remove(context: Context, key: String) {
        sp(context).edit().remove(key).apply()
    }

    /**
     * The logged-in user's id, empty when nobody is logged in.
     */
    @JvmStatic
    fun getUserid(context: Context): String = get(context, KEY_USER_ID, "").toString()

    /**
     * The money unit chosen by the user, "USD" by default.
     */
    @JvmStatic
    fun getUnit(context: Context): String = get(context, KEY_UNIT, Constant.USD).toString()

    @JvmStatic
    fun putUnit(context: Context, unit: String) {
        put(context, KEY_UNIT, unit)
    }

    /**
     * The sign of the chosen unit, put before amounts.
     */
    @JvmStatic
    fun getUnitLable(context: Context): String =
        if (Constant.CNY == getUnit(context)) Constant.CNY_SIGN else Constant.USD_SIGN

    /**
     * The Authorization header value of the logged-in user.
     */
    @JvmStatic
    fun getTokenId(context: Context): String = get(context, KEY_TOKEN, "").toString()

    @JvmStatic
    fun putTokenId(context: Context, token: String) {
        put(context, KEY_TOKEN, token)
    }

    @JvmStatic
    fun removeTokenId(context: Context) {
        remove(context, KEY_TOKEN)
    }

    /**
     * The key that encrypts the stored exchange API keys.
     */
    @JvmStatic
    fun getDesKey(context: Context): String = get(context, KEY_DES, "").toString()

    /**
     * The previous key, with which keys stored earlier were encrypted.
     */
    @JvmStatic
    fun getDesHistoryKey(context: Context): String = get(context, KEY_DES_HISTORY, "").toString()

    /**
     * JSON of the exchange API keys: user id → (exchange id + account id → KeyInfo).
     */
    @JvmStatic
    fun getKeyInfoMap(context: Context): String = get(context, KEY_KEY_INFO_MAP, "").toString()

    @JvmStatic
    fun putKeyInfoMap(context: Context, json: String) {
        put(context, KEY_KEY_INFO_MAP, json)
    }

    /**
     * Key under which the current user's gesture is stored.
     */
    @JvmStatic
    fun getGestureKey(context: Context): String = KEY_GESTURE + getUserid(context)

    /**
     * The wallet mnemonic of user id, decrypted; empty when none is stored.
     */
    @JvmStatic
    fun getMnemonic(context: Context, id: String): String {
        val encrypted = get(context, KEY_MNEMONIC + id, "").toString()
        return if (encrypted.isEmpty()) "" else DesUtils.decrypt3DES(encrypted)
    }

    /**
     * Stores the mnemonic of user id, already encrypted with DesUtils.encrypt3DES.
     */
    @JvmStatic
    fun putMnemonic(context: Context, encryptedMnemonic: String, id: String) {
        put(context, KEY_MNEMONIC + id, encryptedMnemonic)
    }

    /**
     * Address put in the QR code of shared pictures: the app's download page.
     */
    @JvmStatic
    fun getQRCodeUrl(context: Context): String {
        val url = get(context, "download_pro", "").toString()
        return if (url.isEmpty()) AppConstantUtils.getAvailableDownloadUrl(context) else url
    }

    /**
     * BDT rewarded for sharing, as the server gave it.
     */
    @JvmStatic
    fun getShareBdtNum(context: Context): String = get(context, "share_bdt_view", "").toString()

    @JvmStatic
    fun getInviteCode(context: Context): String = get(context, "invite_code", "").toString()
}
