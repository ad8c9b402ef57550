package com.qm.bitdata.pro.business.wallet.eosutils.mnemonic;

import org.bitcoinj.core.Base58;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;
import org.bouncycastle.crypto.digests.RIPEMD160Digest;

import java.util.Arrays;

/**
 * EOS key text: a private key as WIF (0x80, the 32 key bytes and the first four bytes of their
 * double SHA-256, in Base58) and a public key as "EOS" followed by the Base58 of the compressed
 * public key and the first four bytes of its RIPEMD-160.
 */
public class EccTool {

    private EccTool() {
    }

    /**
     * The WIF text of a 32-byte private key, e.g. the one com.develop.mnemonic.KeyPairUtils
     * derives from a mnemonic.
     */
    public static String privateKeyFromSeed(byte[] privateKey) {
        if (privateKey == null || privateKey.length != 32) {
            throw new IllegalArgumentException("A private key has 32 bytes");
        }
        byte[] body = new byte[33];
        body[0] = (byte) 0x80;
        System.arraycopy(privateKey, 0, body, 1, 32);
        byte[] checksum = Sha256Hash.hashTwice(body);
        byte[] wif = new byte[37];
        System.arraycopy(body, 0, wif, 0, 33);
        System.arraycopy(checksum, 0, wif, 33, 4);
        return Base58.encode(wif);
    }

    /**
     * The EOS public key of a WIF private key; throws IllegalArgumentException when the text is
     * not a valid WIF key.
     */
    public static String privateToPublic(String wif) {
        byte[] decoded = Base58.decode(wif);
        if (decoded.length != 37 || decoded[0] != (byte) 0x80) {
            throw new IllegalArgumentException("Not a WIF private key");
        }
        byte[] body = Arrays.copyOfRange(decoded, 0, 33);
        byte[] checksum = Arrays.copyOfRange(Sha256Hash.hashTwice(body), 0, 4);
        if (!Arrays.equals(checksum, Arrays.copyOfRange(decoded, 33, 37))) {
            throw new IllegalArgumentException("Bad WIF checksum");
        }
        byte[] publicKey = ECKey.fromPrivate(Arrays.copyOfRange(body, 1, 33), true).getPubKey();
        RIPEMD160Digest digest = new RIPEMD160Digest();
        digest.update(publicKey, 0, publicKey.length);
        byte[] hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);
        byte[] out = new byte[publicKey.length + 4];
        System.arraycopy(publicKey, 0, out, 0, publicKey.length);
        System.arraycopy(hash, 0, out, publicKey.length, 4);
        return "EOS" + Base58.encode(out);
    }
}
