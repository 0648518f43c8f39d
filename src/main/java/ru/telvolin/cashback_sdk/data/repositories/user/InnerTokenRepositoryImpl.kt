/*
 * Stores one token string in private shared preferences under a single key. The two getters read
 * it back, the first treating an empty string as no token. The setter removes the key on null and
 * writes asynchronously through apply.
 */
package ru.telvolin.cashback_sdk.data.repositories.user

import android.content.Context
import ru.telvolin.cashback_sdk.domain.repositories.user.InnerTokenRepository

/**
 * Keeps the inner token in the SDK's token preferences, where the stand host is kept too.
 */
internal class InnerTokenRepositoryImpl(context: Context) : InnerTokenRepository {

    private val preferences = context.getSharedPreferences("prefs:tokenCashbackSdk", Context.MODE_PRIVATE)

    /**
     * An empty stored string reads as null here, while getRealInnerToken returns it unchanged.
     */
    override fun getInnerToken(): String? = getRealInnerToken()?.takeIf { it.isNotEmpty() }

    override fun getRealInnerToken(): String? = preferences.getString(KEY, null)

    override fun setInnerToken(innerToken: String?) {
        preferences.edit().apply { if (innerToken == null) remove(KEY) else putString(KEY, innerToken) }.apply()
    }

    private companion object {
        const val KEY = "user:innerTokenCashbackSdk"
    }
}
