/*
 * A contract for turning a Base64-encoded ciphertext string and a key into plaintext.
 */
package com.lanrilia.player.core.crypto;

public interface Decryptor {
    String decrypt(String encryptedBase64, String key);
}
