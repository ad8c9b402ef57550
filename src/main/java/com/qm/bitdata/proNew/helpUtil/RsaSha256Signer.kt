/*
 * Signs and verifies UTF-8 strings with SHA256withRSA, taking keys and signatures as Base64 text.
 * sign decodes a PKCS#8 private key and returns a Base64 signature. verify decodes an X.509 public
 * key, feeds in the same UTF-8 bytes and checks the decoded signature, so both sides must pass
 * identical strings. A Base64 public key constant is kept alongside.
 */
package com.qm.bitdata.proNew.helpUtil

import android.util.Base64
import java.nio.charset.StandardCharsets
import java.security.KeyFactory
import java.security.PrivateKey
import java.security.PublicKey
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec

object RsaSha256Signer {

    private const val KEY_ALGORITHM = "RSA"
    private const val SIGNATURE_ALGORITHM = "SHA256withRSA"

    // 私钥签名
    fun sign(data: String, privateKeyBase64: String): String {

        // Decoding or key-spec errors throw out of this method uncaught.
        val keyBytes = android.util.Base64.decode(privateKeyBase64, android.util.Base64.DEFAULT)
        val keySpec = PKCS8EncodedKeySpec(keyBytes)
        val keyFactory = KeyFactory.getInstance(KEY_ALGORITHM)
        val privateKey: PrivateKey = keyFactory.generatePrivate(keySpec)

        val signature = Signature.getInstance(SIGNATURE_ALGORITHM)
        signature.initSign(privateKey)
        signature.update(data.toByteArray(StandardCharsets.UTF_8))

        val signatureBytes = signature.sign()

        // DEFAULT encoding wraps the output with line breaks and ends it with a newline, so
        // receivers must accept that.
        return android.util.Base64.encodeToString(signatureBytes, android.util.Base64.DEFAULT)
    }

    // 公钥验签
    fun verify(data: String, signBase64: String, publicKeyBase64: String): Boolean {

        val keyBytes = android.util.Base64.decode(publicKeyBase64, android.util.Base64.DEFAULT)
        val keySpec = X509EncodedKeySpec(keyBytes)
        val keyFactory = KeyFactory.getInstance(KEY_ALGORITHM)
        val publicKey: PublicKey = keyFactory.generatePublic(keySpec)

        val signature = Signature.getInstance(SIGNATURE_ALGORITHM)
        signature.initVerify(publicKey)
        signature.update(data.toByteArray(StandardCharsets.UTF_8))

        // DEFAULT decoding skips line breaks, so a signature produced by sign decodes back
        // unchanged.
        val sign = android.util.Base64.decode(signBase64, android.util.Base64.DEFAULT)

        // Returns false when the data, signature or key do not match.
        return signature.verify(sign)
    }

    /**
     * The embedded newlines and trailing spaces are skipped when this text is decoded with
     * DEFAULT.
     */
    const val PUBLIC_KEY = "\nMIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsycAEjcuV/pv5MI9F4fm\nTpB2EIFVHq9JxQxeJsP/kZRbDFAe0Ov+35LjmvXBb6kOnQJU30IC1Xeqrtxn1yuX\nsdcvfAWwx4+HuwMpacxTWFXw/AAzGCmIvcYuOMMWJxsqE5qwWbGORs/JojbvUg+u\nr4PcTRjGNf2Doe0ww07k/Nn+YKQMbF3wFIjO0+jQwidp3Usfr4nMiyxmkig02vD5\nVKjzK0DvJH0ZTmT9kIZJ0NKN+lCir6U+0vwfltjt97Ccw3K5ujTlwzIwDEyLCvIg\noMJQWsr80pzT/hWoMhoPigy1H8tDu92GyA91OcerJbYVqW4dJsDDOB6HZ3xDZF+x\nfwIDAQAB\n    "
}
