/*
 * Encrypts and decrypts strings with a password. PBKDF2 derives a 256-bit AES key from the
 * password and a salt made for each message, and AES-GCM seals the text. encrypt packs salt, IV
 * and ciphertext into one Base64 string, and decrypt splits it at the same offsets, so the two
 * methods must keep that layout in step.
 */
package com.ixdavio.supplier.utils.tool

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.spec.InvalidKeySpecException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object AESCrypt {

    private val HASH_ALGORITHM = "PBKDF2WithHmacSHA1"

    private val CIPHER = "AES"

    /**
     * 加密: Base64 of a random 16-byte salt, a random 12-byte IV and the AES-GCM ciphertext
     */
    @Throws(UnsupportedEncodingException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
        BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class,
        InvalidAlgorithmParameterException::class, InvalidKeySpecException::class)
    fun encrypt(passworld: String, inpute: String): String {

        // Bytes 0–15 are the salt and bytes 16–27 are the GCM IV, so each call gets a fresh key
        // and nonce even when the password is the same.
        val saltAndIv = ByteArray(28)
        SecureRandom().nextBytes(saltAndIv)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")

        cipher.init(Cipher.ENCRYPT_MODE, generateKey(passworld, saltAndIv.copyOf(16)), GCMParameterSpec(128, saltAndIv, 16, 12))

        val encryptBytes = cipher.doFinal(inpute.toByteArray())

        return Base64Utils.encode(saltAndIv + encryptBytes)
    }

    @Throws(NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    private fun generateKey(password: String, salt: ByteArray): SecretKeySpec {
        val factory = SecretKeyFactory.getInstance(HASH_ALGORITHM)

        // Runs 10000 PBKDF2 iterations and asks for 256 bits of output. The same password and salt
        // always give the same key, which is how decrypt rebuilds it from the stored salt.
        val key = factory.generateSecret(PBEKeySpec(password.toCharArray(), salt, 10000, 256)).encoded
        return SecretKeySpec(key, CIPHER)
    }


    /**
     * 解密: reads what encrypt writes
     */
    @Throws(UnsupportedEncodingException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
        BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class,
        InvalidAlgorithmParameterException::class, InvalidKeySpecException::class)
    fun decrypt(passworld: String, inpute: String): String {
        val bytes = Base64Utils.decode(inpute)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // Input that decodes to fewer than 28 bytes fails here, because the IV needs 12 bytes
        // starting at offset 16.
        cipher.init(Cipher.DECRYPT_MODE, generateKey(passworld, bytes.copyOf(16)), GCMParameterSpec(128, bytes, 16, 12))
        // The ciphertext starts after the 28-byte header and ends with the 128-bit tag. A wrong
        // password or altered data makes doFinal throw instead of returning garbage.
        val decryptBytes = cipher.doFinal(bytes, 28, bytes.size - 28)
        return String(decryptBytes)
    }
}
