/*
 * Stores one exchange account's API credentials, with the access and secret keys kept encrypted
 * under a per-object key. The constructor encrypts both with EncodeUtil.encryptMode. The two
 * getters run EncodeUtil.decryptMode with the same stored key on each call, so callers get plain
 * values while the fields hold encrypted ones. The passphrase and the exchange and account fields
 * are stored and returned unchanged.
 */
package com.qm.bitdata.pro.business.position.modle;

import com.qm.bitdata.pro.utils.EncodeUtil;

import java.io.Serializable;

public class KeyInfo implements Serializable {

    private String access_key;
    private String secret_key;
    private String exchange_id;
    private String exchange_name;
    private String account_id;
    private String passphrase;
    /**
     * Defaults to true until setAvailable changes it.
     */
    private boolean isAvailable = true;
    private String key;
    private String history_key;

    public KeyInfo(String accessKey, String secretKey, String passphrase, String exchange_id, String exchange_name, String account_id, String key) {
        this.key = key;
        access_key = EncodeUtil.encryptMode(accessKey, key);
        secret_key = EncodeUtil.encryptMode(secretKey, key);
        this.exchange_id = exchange_id;
        this.exchange_name = exchange_name;
        this.account_id = account_id;
        this.passphrase = passphrase;
    }

    public String getPassphrase() {
        return passphrase;
    }

    public String getAccess_key() {
        return EncodeUtil.decryptMode(access_key, key);
    }

    /**
     * Stores the argument without encrypting it, but getAccess_key decrypts whatever is stored, so
     * a value passed here must already be encrypted under the same key.
     */
    public void setAccess_key(String access_key) {
        this.access_key = access_key;
    }

    public String getSecret_key() {
        return EncodeUtil.decryptMode(secret_key, key);
    }

    public void setSecret_key(String secret_key) {
        this.secret_key = secret_key;
    }

    public String getExchange_id() {
        return exchange_id;
    }

    public void setExchange_id(String exchange_id) {
        this.exchange_id = exchange_id;
    }

    public String getExchange_name() {
        return exchange_name;
    }

    public void setExchange_name(String exchange_name) {
        this.exchange_name = exchange_name;
    }

    public boolean isAvailable() {
        return isAvailable;
    }

    public void setAvailable(boolean available) {
        isAvailable = available;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }
}
