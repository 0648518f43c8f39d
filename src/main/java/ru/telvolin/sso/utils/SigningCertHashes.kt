/*
 * Computes SHA-256 fingerprints of an installed package's signing certificates as lowercase hex.
 * getPrimarySignatureHash uses getSigningCertHashes from API 28 and the legacy signatures field
 * before that. It falls back to "NO_SIGN" on any failure. getHash also hashes plain strings.
 */
package ru.telvolin.sso.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory

internal fun getSigningCertHashes(context: Context, packageName: String): List<String> {
    val flags = PackageManager.GET_SIGNING_CERTIFICATES
    val info = context.packageManager.getPackageInfo(packageName, flags)
    // signingCertificateHistory is only meaningful for a single signer, so the current signer set
    // is used when there are several.
    if (info.signingInfo?.hasMultipleSigners() == true
    ) {
        info.signingInfo.apkContentsSigners
    } else {
        info.signingInfo?.signingCertificateHistory
    }?.let { signingCertificateHistory ->
        return signingCertificateHistory.mapNotNull { sig -> getHash(sig.toByteArray()) }
    }
    // Reached when signingInfo is null.
    return listOf()
}

fun getHash(certificatesBytes: ByteArray): String {
    val lineSeparator = ':'
    val hexString = StringBuffer()
    try {
        val md: MessageDigest = MessageDigest.getInstance("SHA-256").apply {
            reset()
            update(certificatesBytes)
        }

        // Each byte is masked to 0..255 and padded to two hex digits, for example 0x0A gives "a",
        // which becomes "0a". A 32-byte digest gives 64 characters.
        md.digest().forEach { b ->
            val strHex: String = Integer.toHexString(b.toInt() and 0xFF)
            if (strHex.length == 1) {
                hexString.append("0")
            }
            hexString.append(strHex)
        }
    } catch (exception: NoSuchAlgorithmException) {
        ServiceLocator.logger?.log(SSOLog.Error("Error on get sha256", SSOLogCategory.SYSTEM, exception))
    }
    return hexString.toString()
        .replace(lineSeparator.toString(), "")
        .lowercase()
        .trim()
}

/**
 * SHA-256 строки в кодировке UTF-8 в виде hex-строки.
 */
internal fun String.sha256HexString(): String {
    return getHash(toByteArray())
}

internal fun getPrimarySignatureHash(context: Context, packageName: String) = try {
    // SigningInfo exists only from API 28 (P). Older versions read the deprecated GET_SIGNATURES
    // data.
    val certificates = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        getSigningCertHashes(context, packageName)
    } else {
        val packageInfo = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        packageInfo.signatures?.mapNotNull { getHash(it.toByteArray()) } ?: emptyList()
    }
    // Only the first hash is returned. A missing package or any other exception also yields
    // "NO_SIGN".
    certificates.firstOrNull() ?: "NO_SIGN"
} catch (e: Exception) {
    "NO_SIGN"
}
