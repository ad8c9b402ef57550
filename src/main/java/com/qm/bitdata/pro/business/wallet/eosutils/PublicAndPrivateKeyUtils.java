/*
 * Gives static helpers for EOS keys. getPrivateKey builds an array of newly made EosPrivateKey
 * objects. generateWalletAddress turns a mnemonic into a seed, then a private key, then a public
 * key, and returns them inside an EosWallet. On any failure it logs the error and returns null.
 */
package com.qm.bitdata.pro.business.wallet.eosutils;

import com.develop.mnemonic.KeyPairUtils;
import com.qm.bitdata.pro.business.wallet.eosutils.ec.EosPrivateKey;
import com.qm.bitdata.pro.business.wallet.eosutils.mnemonic.EccTool;
import com.qm.bitdata.pro.business.wallet.eosutils.mnemonic.EosWallet;
import com.qm.bitdata.pro.utils.L;

public class PublicAndPrivateKeyUtils {

    /**
     * 创建eos 公私钥
     *
     * @param maxPriKey 私钥（资金钱包）与 公钥个数（给大家分配不同的钱包）
     */
    public static EosPrivateKey[] getPrivateKey(int maxPriKey) {
        // Zero gives an empty array, and a negative count throws NegativeArraySizeException.
        EosPrivateKey[] pks = new EosPrivateKey[maxPriKey];
        for (int i = 0; i < maxPriKey; i++) {
            // Each slot gets its own object from the no-argument constructor.
            EosPrivateKey pk = new EosPrivateKey();
            pks[i] = pk;
        }
        return pks;
    }
    public static EosWallet generateWalletAddress(String mnemonic) {
        try {
            //1、根据助记词，得到随机数种子
            final byte[] bytes = KeyPairUtils.generatePrivateKey(mnemonic, 194);//第二个参数也是固定为“194”
            //2、根据随机数种子链上的sdk 得到私钥
            final String privateKey = EccTool.privateKeyFromSeed(bytes);
            //3、根据私钥 得到公钥
            final String publicKey = EccTool.privateToPublic(privateKey);
            L.e(String.format("generateWalletAddress: publicKey = %s", publicKey));
            return new EosWallet(mnemonic, publicKey, publicKey);
        } catch (Exception e) {
            // Any exception from the three steps above ends up here. The error text is logged, and
            // control falls through to return null, so callers must check for null.
            L.e(e.toString());
        }
        return null;
    }
}
