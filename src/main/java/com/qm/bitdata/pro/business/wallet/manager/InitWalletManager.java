/*
 * Creates and imports Ethereum and Bitcoin keys for the wallet screens and passes the results to
 * WalletManager for storage. The Ethereum paths derive or decode an ECKeyPair, encrypt it with the
 * user's password using web3j's light scrypt settings, wrap the WalletFile in an HLWallet and save
 * it. The Bitcoin paths derive a BIP44 key with bitcoinj or decode a WIF key, then save the legacy
 * address together with the WIF string. Failures mostly end in a null result, in some paths with a
 * toast. One instance is shared through shared().
 */
package com.qm.bitdata.pro.business.wallet.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.wallet.bean.createwallet.HLWallet;
import com.qm.bitdata.pro.utils.L;

import io.github.novacrypto.bip32.ExtendedPrivateKey;
import io.github.novacrypto.bip32.networks.Bitcoin;
import io.github.novacrypto.bip39.MnemonicGenerator;
import io.github.novacrypto.bip39.SeedCalculator;
import io.github.novacrypto.bip39.Words;
import io.github.novacrypto.bip39.wordlists.English;
import io.github.novacrypto.bip44.AddressIndex;
import io.github.novacrypto.bip44.BIP44;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.bitcoinj.core.DumpedPrivateKey;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.LegacyAddress;
import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.core.SegwitAddress;
import org.bitcoinj.crypto.ChildNumber;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.params.MainNetParams;
import org.bitcoinj.wallet.DeterministicSeed;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.crypto.Wallet;
import org.web3j.crypto.WalletFile;
import org.web3j.utils.Numeric;

public class InitWalletManager {


    public String generateMnemonics() {
        StringBuilder sb = new StringBuilder();
        // Twelve words need 16 bytes (128 bits) of entropy. MnemonicGenerator writes the words and
        // their separators into the builder through sb::append.
        byte[] entropy = new byte[Words.TWELVE.byteLength()];
        new SecureRandom().nextBytes(entropy);
        new MnemonicGenerator(English.INSTANCE)
                .createMnemonic(entropy, sb::append);
        return sb.toString();
    }

    //生成ETH钱包
    public HLWallet generateWallet(Context context, String pwd, String mnemonics, String name) {
        HLWallet wallet;
        try {
            // Derivation, encryption and both saves share one try block, so an exception from any
            // of them is printed and the method returns null.
            ECKeyPair ecKeyPair = generateKeyPair(mnemonics);
            WalletFile walletFile = Wallet.createLight(pwd, ecKeyPair);
            wallet = new HLWallet(walletFile);
            // saveWallet receives the HLWallet, and saveAllEthWalletFile receives the encrypted
            // file together with the password and the display name.
            WalletManager.shared().saveWallet(context, wallet);
            WalletManager.shared().saveAllEthWalletFile(pwd, walletFile, context, name);
        } catch (Exception e) {
            wallet = null;
            e.printStackTrace();
        }

        return wallet;
    }

    //导入ETH助记词
    public HLWallet importMnemonic(Context context, String pwd, String mnemonics, String name) {
        // Unlike generateWallet, key derivation sits outside the try, so an exception from
        // generateKeyPair reaches the caller; a failure in createLight is only logged and leaves
        // walletFile null.
        ECKeyPair ecKeyPair = generateKeyPair(mnemonics);
        WalletFile walletFile = null;
        try {
            walletFile = Wallet.createLight(pwd, ecKeyPair);
        } catch (Exception e) {
            L.e("chen importMnemonic" + e.toString());
        }
        HLWallet wallet = new HLWallet(walletFile);
        WalletManager.shared().saveWallet(context, wallet);
        WalletManager.shared().saveAllEthWalletFile(pwd, walletFile, context, name);
        return wallet;
    }

    //ETH助记词生成方法
    public ECKeyPair generateKeyPair(String mnemonics) {
        // BIP44 path m/44'/60'/0'/0/0: purpose 44, coin type 60 for Ethereum, account 0, the
        // external chain and the first address index.
        AddressIndex address = BIP44.m().purpose44().coinType(60).account(0).external().address(0);

        // With an empty BIP39 passphrase the same words always give the same seed and key; a
        // wallet set up elsewhere with a passphrase would yield a different address here.
        String passphrase = "";
        byte[] seed = new SeedCalculator().calculateSeed(mnemonics, passphrase);
        // The master key uses Bitcoin main-net settings. The network only decides how extended
        // keys are serialized and does not change the derived private key.
        ExtendedPrivateKey privateKey = ExtendedPrivateKey.fromSeed(seed, Bitcoin.MAIN_NET);

        ExtendedPrivateKey childKey = privateKey.derive(address, AddressIndex.DERIVATION);
        // Only the raw child private key goes to web3j, which computes the public key and address
        // itself; the next lines merely log them.
        ECKeyPair ecKeyPair = ECKeyPair.create(childKey.getKey());
        String publicString = childKey.neuter().getPublicKey();
        String addressString = Keys.getAddress(ecKeyPair);

        L.i("publicKey:" + publicString);
        L.i("address:" + "0x" + addressString);

        return ecKeyPair;
    }

    //导入私钥
    public HLWallet importPrivateKey(Context context, String privateKey, String pwd, String name) {
        // Only hex keys written with a 0x prefix are accepted. For "0xab12..." the first two
        // characters are stripped and "ab12..." is parsed as hex, while a key without the prefix
        // returns null at once.
        if (privateKey.startsWith("0x")) {
            privateKey = privateKey.substring(2);
            HLWallet wallet;
            try {
                BigInteger bigInteger = Numeric.toBigIntNoPrefix(privateKey);
                // toByteArray can add a leading zero sign byte when the top bit is set, but create
                // reads the bytes as a positive number, so the key value does not change.
                ECKeyPair temp = ECKeyPair.create(bigInteger.toByteArray());
                WalletFile walletFile = Wallet.createLight(pwd, temp);

                if (walletFile != null) {
                    wallet = new HLWallet(walletFile);
                    WalletManager.shared().saveWallet(context, wallet);
                    WalletManager.shared().saveAllEthWalletFile(pwd, walletFile, context, name);
                } else {
                    wallet = null;
                }
            } catch (Exception e) {
                wallet = null;
                e.printStackTrace();
            }

            return wallet;
        }
        return null;
    }

    /**
     * 导入keystore
     */
    public HLWallet importKeystoreViaWeb3j(Context context, String content, String pwd, String name) {
        ObjectMapper objectMapper = new ObjectMapper();
        WalletFile walletFile;
        HLWallet wallet;
        ECKeyPair ecKeyPair;
        try {
            // Jackson maps the keystore JSON onto web3j's WalletFile; malformed JSON throws and
            // the method returns null.
            walletFile = objectMapper.readValue(content, WalletFile.class);

            // A wrong password makes decrypt throw, which also ends in null.
            ecKeyPair = Wallet.decrypt(pwd, walletFile);
            // A keystore without an address gets one computed from the decrypted key, so the
            // comparison below can still succeed.
            if (TextUtils.isEmpty(walletFile.getAddress())) {
                walletFile.setAddress(Keys.getAddress(ecKeyPair));
            }

            wallet = new HLWallet(walletFile);

            // The decrypted key is encrypted again only to read its address. If that address
            // differs from the file's, ignoring case, nothing is saved and null is returned; when
            // they match, the original file is saved, not walletFile2.
            WalletFile walletFile2 = Wallet.createLight(pwd, ecKeyPair);
            boolean flag = walletFile2.getAddress().equalsIgnoreCase(walletFile.getAddress());
            if (!flag) {
                return null;
            }

            WalletManager.shared().saveWallet(context, wallet);
            WalletManager.shared().saveAllEthWalletFile(pwd, walletFile, context, name);
        } catch (Exception e) {
            ecKeyPair = null;
            wallet = null;
            e.printStackTrace();
        }
        return wallet;
    }

    /**
     * 导入keystore
     */
    public HLWallet importKeystore(Context context, String keyStoreStr, String password) {
        // Runs the same checks as importKeystoreViaWeb3j, with these differences: decryption goes
        // through LWallet, and a missing address in the file fails the comparison because
        // equalsIgnoreCase(null) is false. Failures show a toast, an address WalletManager already
        // knows is refused, and only saveWallet is called.
        ObjectMapper objectMapper = new ObjectMapper();
        WalletFile walletFile;
        HLWallet wallet;
        ECKeyPair ecKeyPair;
        try {
            walletFile = objectMapper.readValue(keyStoreStr, WalletFile.class);
            ecKeyPair = LWallet.decrypt(password, walletFile);
            wallet = new HLWallet(walletFile);


            WalletFile walletFile2 = Wallet.createLight(password, ecKeyPair);
            boolean flag = walletFile2.getAddress().equalsIgnoreCase(walletFile.getAddress());
            if (!flag) {
                Toast.makeText(context, "address doesn't match private key", Toast.LENGTH_SHORT).show();
                return null;
            }
            boolean isHas = WalletManager.shared().isWalletExist(wallet.getAddress());
            if (isHas) {
                Toast.makeText(context, "Wallet existed", Toast.LENGTH_SHORT).show();
                return null;
            }
            WalletManager.shared().saveWallet(context, wallet);

        } catch (Exception e) {
            ecKeyPair = null;
            wallet = null;
            e.printStackTrace();
        }
        return wallet;
    }


    //生产BTC钱包
    public DeterministicKey generateBtcWallet(Context context, String pwd, String mnemonic, String name) {

        MainNetParams netParams = MainNetParams.get();
        Long creationTimeSeconds = System.currentTimeMillis() / 1000;//助记词创建的时间
        DeterministicSeed seed = null;
        try {
            // Null seed bytes let bitcoinj compute the seed from the words and the empty
            // passphrase; if construction throws, seed stays null and the method returns null.
            seed = new DeterministicSeed(mnemonic, null, "", creationTimeSeconds);
        } catch (Exception e) {
            L.e(e.toString());
        }

        if (seed != null) {

            DeterministicKey key = HDKeyDerivation.createMasterPrivateKey(seed.getSeedBytes());
            // Path m/44'/0'/0'/0/0: hardened purpose 44, coin 0 for Bitcoin and account 0, then
            // the unhardened external chain 0 and address index 0. The same words therefore always
            // give the same key.
            key = HDKeyDerivation.deriveChildKey(key, new ChildNumber(44, true));
            key = HDKeyDerivation.deriveChildKey(key, new ChildNumber(0, true));
            key = HDKeyDerivation.deriveChildKey(key, new ChildNumber(0, true));
            key = HDKeyDerivation.deriveChildKey(key, new ChildNumber(0, false));
            key = HDKeyDerivation.deriveChildKey(key, new ChildNumber(0, false));

            // Only the main-net legacy P2PKH address is derived, and it is saved together with the
            // WIF-encoded private key.
            LegacyAddress legacyAddress = LegacyAddress.fromKey(netParams, ECKey.fromPrivate(key.getPrivKey()));
            WalletManager.shared().saveAllBtcWalletFile(legacyAddress.toString(), key.getPrivateKeyAsWiF(netParams), context, name);

            return key;
        }

        return null;
    }

    //导入BTC助记词钱包
    public DeterministicKey importBtcMnemonic(Context context, String pwd, String words, String name) {

        // Derives and saves exactly as generateBtcWallet does; the only difference is that an
        // unreadable word list also shows the localized error toast before null is returned.
        MainNetParams netParams = MainNetParams.get();
        Long creationTimeSeconds = System.currentTimeMillis() / 1000;//助记词创建的时间
        DeterministicSeed seed = null;
        try {
            seed = new DeterministicSeed(words, null, "", creationTimeSeconds);
        } catch (Exception e) {
            L.e(e.toString());
            Toast.makeText(context, context.getResources().getString(R.string.wallet_help_word_error), Toast.LENGTH_SHORT).show();
        }


        if (seed != null) {

            DeterministicKey key = HDKeyDerivation.createMasterPrivateKey(seed.getSeedBytes());
            key = HDKeyDerivation.deriveChildKey(key, new ChildNumber(44, true));
            key = HDKeyDerivation.deriveChildKey(key, new ChildNumber(0, true));
            key = HDKeyDerivation.deriveChildKey(key, new ChildNumber(0, true));
            key = HDKeyDerivation.deriveChildKey(key, new ChildNumber(0, false));
            key = HDKeyDerivation.deriveChildKey(key, new ChildNumber(0, false));

            LegacyAddress legacyAddress = LegacyAddress.fromKey(netParams, ECKey.fromPrivate(key.getPrivKey()));


            WalletManager.shared().saveAllBtcWalletFile(legacyAddress.toString(), key.getPrivateKeyAsWiF(netParams), context, name);
            return key;


        }

        return null;
    }


    //导入BTC私钥导入
    public String importFromPrivateKey(Context context, String privateKey,String name) {
        NetworkParameters newparams = MainNetParams.get();
        try {
            newparams = MainNetParams.get();
            // Expects a main-net WIF key in Base58. Bad characters, a bad checksum or a key for
            // another network throw, and the catch returns null.
            ECKey ecKey = DumpedPrivateKey.fromBase58(MainNetParams.get(), privateKey).getKey();
            // A native SegWit address is computed next to the legacy one but is only printed; the
            // legacy address is the one that is saved and returned.
            SegwitAddress segwitAddress = SegwitAddress.fromKey(newparams, ecKey);
            LegacyAddress legacyAddress = LegacyAddress.fromKey(newparams, ecKey);
            System.out.println("----普通地址: " + legacyAddress.toBase58());
            System.out.println("----隔离地址: " + segwitAddress.toString());
            StringBuilder msg = new StringBuilder();
            msg.append("私钥：" + privateKey).append("\n");
            msg.append("普通地址：" + legacyAddress.toBase58()).append("\n");
            msg.append("隔离地址：" + segwitAddress.toString()).append("\n");
            msg.append("隔离地址类型：" + segwitAddress.getOutputScriptType());

            // The WIF string is stored exactly as the caller passed it.
            WalletManager.shared().saveAllBtcWalletFile(legacyAddress.toBase58(), privateKey, context, name);
            if (legacyAddress != null) {
                return legacyAddress.toBase58();
            }
            return null;
        } catch (Exception e) {
            return null;
        }

    }

    //获得BTC地址
    public LegacyAddress getBtcAddress(DeterministicKey deterministicKey) {
        // Needs the private part of the key, such as the one returned by generateBtcWallet or
        // importBtcMnemonic, and rebuilds the same main-net legacy address they saved.
        NetworkParameters newparams = MainNetParams.get();
        LegacyAddress legacyAddress = LegacyAddress.fromKey(newparams, ECKey.fromPrivate(deterministicKey.getPrivKey()));

        return legacyAddress;
    }


    /**
     * The JVM initializes Holder, and with it the single instance, on the first call to shared().
     * The private constructor leaves shared() as the only way to get an instance.
     */
    private static class Holder {
        private static final InitWalletManager singleton = new InitWalletManager();
    }

    public static InitWalletManager shared() {
        return Holder.singleton;
    }

    private InitWalletManager() {

    }
}
