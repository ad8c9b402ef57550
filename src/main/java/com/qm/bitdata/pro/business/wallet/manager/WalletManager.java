package com.qm.bitdata.pro.business.wallet.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.HLWallet;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.WalletStore;
import com.qm.bitdata.pro.utils.GsonConvertUtil;
import com.qm.bitdata.pro.utils.L;

import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Wallet;
import org.web3j.crypto.WalletFile;
import org.web3j.utils.Numeric;

import java.util.HashMap;

/**
 * Keeps the wallets' private keys, per user id, in a private preferences file: for ETH a map of
 * keystore address (without 0x, as HLWallet.getAddress prefixes it) to private key (64 hex
 * digits), for BTC a map of address to WIF. The keystores of this run are also kept in memory for isWalletExist.
 */
public class WalletManager {

    private static final String PREFS_NAME = "wallet_keys";
    private static final String ETH_KEYS = "eth_keys_";
    private static final String BTC_KEYS = "btc_keys_";

    private final WalletStore mWalletStore = new WalletStore();

    private static class Holder {
        private static final WalletManager singleton = new WalletManager();
    }

    public static WalletManager shared() {
        return Holder.singleton;
    }

    private WalletManager() {
    }

    /**
     * Remembers the keystore of a created or imported ETH wallet under its 0x address.
     */
    public synchronized void saveWallet(Context context, HLWallet wallet) {
        if (wallet != null && wallet.getWalletFile() != null) {
            mWalletStore.wallets.put(wallet.getAddress().toLowerCase(), wallet);
        }
    }

    /**
     * Whether a keystore with this address (with or without 0x) was saved in this run.
     */
    public synchronized boolean isWalletExist(String address) {
        if (TextUtils.isEmpty(address)) {
            return false;
        }
        String key = address.toLowerCase();
        if (!key.startsWith("0x")) {
            key = "0x" + key;
        }
        return mWalletStore.wallets.containsKey(key);
    }

    /**
     * Opens the keystore with its password and stores its private key for the user. Nothing is
     * stored when the keystore is missing or the password does not open it.
     */
    public synchronized void saveAllEthWalletFile(String pwd, WalletFile walletFile, Context context, String uid) {
        if (walletFile == null) {
            return;
        }
        try {
            ECKeyPair ecKeyPair = Wallet.decrypt(pwd, walletFile);
            HashMap<String, String> keys = read(context, ETH_KEYS + uid);
            keys.put(walletFile.getAddress(), Numeric.toHexStringNoPrefixZeroPadded(ecKeyPair.getPrivateKey(), 64));
            write(context, ETH_KEYS + uid, keys);
        } catch (Exception e) {
            L.e("WalletManager saveAllEthWalletFile " + e);
        }
    }

    /**
     * Stores the WIF private key of a BTC address for the user.
     */
    public synchronized void saveAllBtcWalletFile(String address, String wif, Context context, String uid) {
        if (TextUtils.isEmpty(address) || TextUtils.isEmpty(wif)) {
            return;
        }
        HashMap<String, String> keys = read(context, BTC_KEYS + uid);
        keys.put(address, wif);
        write(context, BTC_KEYS + uid, keys);
    }

    /**
     * The user's BTC keys: address to WIF.
     */
    public synchronized HashMap<String, String> getAllBtcWalletFile(Context context, String uid) {
        return read(context, BTC_KEYS + uid);
    }

    /**
     * The user's ETH keys: address without 0x to private key in hex.
     */
    public synchronized HashMap<String, String> getAllEthWalletFile(Context context, String uid) {
        return read(context, ETH_KEYS + uid);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static HashMap<String, String> read(Context context, String key) {
        String json = prefs(context).getString(key, "");
        if (!TextUtils.isEmpty(json)) {
            HashMap<String, String> map = GsonConvertUtil.fromJson(json, new TypeToken<HashMap<String, String>>() {
            }.getType());
            if (map != null) {
                return map;
            }
        }
        return new HashMap<>();
    }

    private static void write(Context context, String key, HashMap<String, String> map) {
        prefs(context).edit().putString(key, GsonConvertUtil.toJson(map)).commit();
    }
}
