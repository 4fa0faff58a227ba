package com.lanrilia.player.core.crypto

import android.util.Base64

import java.security.MessageDigest

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject

/**
 * Expected format: Base64 encoded string where the first 16 bytes are the IV,
 * the rest is the ciphertext encrypted with AES/CBC/PKCS5Padding using the SHA-256 hash of the key.
 */
class AesCbcDecryptor @Inject constructor() : Decryptor {
    /**
     * The SHA-256 digest is always 32 bytes, so any key string yields an AES-256 key.
     */
    override fun decrypt(encryptedBase64: String, key: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val keyBytes = digest.digest(key.toByteArray(Charsets.UTF_8))

        val decoded = Base64.decode(encryptedBase64, Base64.DEFAULT)
        val iv = decoded.copyOfRange(0, 16)
        // Input that decodes to fewer than 16 bytes throws here, before any decryption.
        val cipherText = decoded.copyOfRange(16, decoded.size)

        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        val secretKey = SecretKeySpec(keyBytes, "AES")
        val ivSpec = IvParameterSpec(iv)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)

        // A wrong key usually surfaces here as a padding exception, not as garbled text.
        val decrypted = cipher.doFinal(cipherText)
        return String(decrypted, Charsets.UTF_8)
    }
}
