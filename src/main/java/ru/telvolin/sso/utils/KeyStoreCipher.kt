/*
 * Encrypts and decrypts strings with an AES key kept in the Android Keystore under one alias,
 * which is created on first use. encrypt returns the Base64 IV and the Base64 ciphertext joined by
 * "]", and decrypt splits that form back apart to recover the IV before decrypting. Both methods
 * share one keystore, loaded once when the object is first used.
 */
package ru.telvolin.sso.utils

import android.annotation.SuppressLint
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.security.keystore.KeyProperties.PURPOSE_DECRYPT
import android.security.keystore.KeyProperties.PURPOSE_ENCRYPT
import android.util.Base64
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.Cipher.DECRYPT_MODE
import javax.crypto.Cipher.ENCRYPT_MODE
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

internal object KeyStoreCipher {

    /**
     * load(null) must run before getEntry can be called on the Android Keystore.
     */
    private val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }

    @SuppressLint("GetInstance")
    fun encrypt(textToEncrypt: String): String {
        val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
        // No IV is passed, so the provider supplies one. It is read back from cipher.iv and stored
        // in front of the ciphertext.
        cipher.init(ENCRYPT_MODE, getOrCreateSecretKey())
        // Base64 output never contains "]", so the separator cannot be confused with data. NO_WRAP
        // keeps the result on one line. The text is encoded with the platform default charset,
        // which String(...) in decrypt matches.
        return Base64.encodeToString(cipher.iv, Base64.NO_WRAP) + "]" + Base64.encodeToString(
            cipher.doFinal(textToEncrypt.toByteArray()),
            Base64.NO_WRAP
        )
    }

    @SuppressLint("GetInstance")
    fun decrypt(encrypted: String): String {
        // limit = 2 splits at the first "]" only, so "AAA]BBB" gives ["AAA", "BBB"]. Input without
        // "]" gives a single part and throws below.
        val part = encrypted.split("]", limit = 2)
        if (part.size == 2) {
            val iv = Base64.decode(part[0], Base64.NO_WRAP)
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            // CBC decryption needs the same IV that was used for encryption, which is why it is
            // stored with the ciphertext.
            cipher.init(DECRYPT_MODE, getOrCreateSecretKey(), IvParameterSpec(iv))
            return String(cipher.doFinal(Base64.decode(part[1], Base64.NO_WRAP)))
        } else {
            throw IllegalStateException("Bad encrypted string")
        }
    }

    /**
     * If a new key is generated here, any string encrypted under an earlier key under this alias
     * can no longer be decrypted.
     */
    fun getOrCreateSecretKey(): SecretKey {
        // If Secretkey was previously created for that keyName, then grab and return it.
        (keyStore.getEntry("sso_secret", null) as? KeyStore.SecretKeyEntry)?.secretKey
            ?.let { return it }

        // Block mode and padding must match the "AES/CBC/PKCS7Padding" transformation, or
        // cipher.init fails. generateKey stores the key under the alias, so the next getEntry
        // finds it.
        val keyGenerator = KeyGenerator.getInstance("AES")
        // if you reach here, then a new SecretKey must be generated for that keyName
        keyGenerator.init(
            KeyGenParameterSpec.Builder(
                "sso_secret", PURPOSE_ENCRYPT or PURPOSE_DECRYPT
            ).setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(false)
                .setRandomizedEncryptionRequired(false)
                .build()
        )

        return keyGenerator.generateKey()
    }
}
