/*
 * Picks a display form of the number: LBSV into a string resource mask, email unchanged, others
 * phone-masked.
 */
@file:JvmName("SSOAccountKt")

package ru.telvolin.sso.data

import android.content.Context
import ru.telvolin.sso.R
import ru.telvolin.sso.utils.applyMaskToPhoneIfExists

internal fun SSOAccount.formatMSISDN(c: Context): String = when {
    isLbsvType -> c.getString(R.string.sdk_sso_lbsv_mask, msisdn)
    isEmailType -> msisdn
    else -> msisdn.applyMaskToPhoneIfExists()
}
