package com.ixdavio.supplier.utils.tool

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec

object AESCrypt {

    private val HASH_ALGORITHM = "SHA-256"

    private val CHARSET = "UTF-8"

    private val CIPHER = "AES"

    /**
     * 加密
     */
    @Throws(UnsupportedEncodingException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
        BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    fun encrypt(passworld: String, inpute: String): String {

        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")

        cipher.init(Cipher.ENCRYPT_MODE, generateKey(passworld))

        val encryptBytes = cipher.doFinal(inpute.toByteArray())

        return Base64Utils.encode(encryptBytes)
    }

    @Throws(NoSuchAlgorithmException::class, UnsupportedEncodingException::class)
    private fun generateKey(password: String): SecretKeySpec {
        val digest = MessageDigest.getInstance(HASH_ALGORITHM)

        val bytes = password.toByteArray(charset(CHARSET!!))
        digest.update(bytes, 0, bytes.size)
        val key = digest.digest()
        return SecretKeySpec(key, CIPHER)
    }


    /**
     * 解密
     */
    @Throws(UnsupportedEncodingException::class, InvalidKeyException::class, NoSuchAlgorithmException::class,
        BadPaddingException::class, IllegalBlockSizeException::class, NoSuchPaddingException::class)
    fun decrypt(passworld: String, inpute: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, generateKey(passworld))
        val decryptBytes = cipher.doFinal(Base64Utils.decode(inpute))
        return String(decryptBytes)
    }
}
