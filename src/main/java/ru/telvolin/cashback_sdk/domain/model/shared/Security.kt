package ru.telvolin.cashback_sdk.domain.model.shared

import java.io.IOException
import java.security.GeneralSecurityException
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

private const val AES = "AES"
private const val PKCS5 = "AES/CBC/PKCS5Padding"

/**
 * Дешифрование данных по ключу key алгоритмом AES/CBC/PKCS5Padding с ключом, приведённым к 16 байтам.
 *
 * @param key строка, из которой получаются ключ и initial вектор.
 *
 * @return возвращает дешифрованное представление кодируемой информации.
 */
@Throws(GeneralSecurityException::class, IOException::class)
fun String.decrypt(key: String): String {
    val decodeString = decodeBase64ToByteArray(this)
    val keyArr = key.getBytes()
    val decodeArr = decrypt(
        valueArrayByte = decodeString,
        keyArrayByte = keyArr,
        invalidateParamArrayByte = keyArr)

    return String(decodeArr)
}

/**
 * Шифрование данных алгоритмом AES/CBC/PKCS5Padding с ключом, приведённым к 16 байтам, в качестве ключа и initial
 * вектора.
 *
 * @param key строка, из которой получаются ключ и initial вектор.
 *
 * @return возвращает зашифрованную строку в формате base64.
 */
fun String?.encrypt(key: String): String? {
    val data = this?.toByteArray()
    val keyArr = key.getBytes()
    val encodeArr = data?.let {
        encrypt(
            valueArrayByte = data,
            keyArrayByte = keyArr,
            invalidateParamArrayByte = keyArr)
    }
    return encodeArr?.encodeBase64ToString()
}

/**
 * @return возвращает дешифрованное представление кодируемой информации алгоритмом AES/CBC/PKCS5Padding.
 */
private fun decrypt(
    valueArrayByte: ByteArray,
    keyArrayByte: ByteArray,
    invalidateParamArrayByte: ByteArray
): ByteArray {
    val cipher: Cipher = Cipher.getInstance(PKCS5)
    cipher.init(
        Cipher.DECRYPT_MODE,
        SecretKeySpec(keyArrayByte, AES),
        IvParameterSpec(invalidateParamArrayByte))
    return cipher.doFinal(valueArrayByte)
}

/**
 * @return возвращает зашифрованный алгоритмом AES/CBC/PKCS5Padding массив байт.
 */
private fun encrypt(
    valueArrayByte: ByteArray,
    keyArrayByte: ByteArray,
    invalidateParamArrayByte: ByteArray
): ByteArray {
    val cipher: Cipher = Cipher.getInstance(PKCS5)
    cipher.init(
        Cipher.ENCRYPT_MODE,
        SecretKeySpec(keyArrayByte, AES),
        IvParameterSpec(invalidateParamArrayByte))
    return cipher.doFinal(valueArrayByte)
}

/**
 * Получение массива байт заданной длины из строки.
 *
 * @return возвращает массив из 16 байт: байты строки, усечённые или дополненные нулями.
 */
private fun String.getBytes(): ByteArray {
    val minimizeKey = ByteArray(16)
    val keyArr = this.toByteArray()
    System.arraycopy(keyArr, 0, minimizeKey, 0, keyArr.size.coerceAtMost(minimizeKey.size))

    return minimizeKey
}
