/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding. The key and IV are
 * built once, when the object is first used, and held in private fields. Both methods default to
 * that key and always use the same IV, so bytes from encrypt can be passed to decrypt with the
 * same key to get the input back.
 */
package im.actor.sdk.util

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CipherHelper {

    private const val ALGORITHM = "AES"
    private const val TRANSFORMATION = "AES/CBC/PKCS5PADDING"
    private val iv: IvParameterSpec = generateStaticIvParameterSpec()
    private val key: SecretKey = generateStaticKey()

    fun generateStaticKey(): SecretKey {
        return SecretKeySpec("12345678901234567890123456789012".toByteArray(), ALGORITHM)
    }

    private fun generateStaticIvParameterSpec(): IvParameterSpec {
        return IvParameterSpec("1234567890123456".toByteArray())
    }

    /**
     * Creates a new Cipher on each call, so calls share no cipher state. PKCS5 padding rounds the
     * output up to the next 16-byte block: 5 bytes in give 16 out, and 16 in give 32.
     */
    fun encrypt(textByteArray: ByteArray, secretKey: SecretKey = key): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv)
        return cipher.doFinal(textByteArray)
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    /**
     * Can throw BadPaddingException when the data was encrypted under another key or is damaged,
     * and IllegalBlockSizeException when its length is not a multiple of 16.
     */
    fun decrypt(encryptedByteArray: ByteArray, secretKey: SecretKey = key): ByteArray {
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, secretKey, iv)
        return cipher.doFinal(encryptedByteArray)
    }

}
