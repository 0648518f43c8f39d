/*
 * Keeps per-msisdn interview trigger state in the private interview SharedPreferences: a boolean
 * flag for the timer trigger and a counter of app entries, each key ending with a space and the
 * msisdn.
 */
package ru.telvolin.cashback_sdk.data.repositories.tnps

import android.content.Context
import android.content.SharedPreferences

import ru.telvolin.cashback_sdk.domain.repositories.tnps.TnpsTriggersRepository

internal class TnpsTriggersRepositoryImpl(val context: Context) : TnpsTriggersRepository {

    private val preferences: SharedPreferences = context.getSharedPreferences("interview", Context.MODE_PRIVATE)

    override fun getTimerTriggerAlreadyDone(msisdn: String): Boolean {
        return preferences.getBoolean("timer " + msisdn, false)
    }

    /**
     * Each call increments the stored count before comparing, so it also records an entry; with
     * enters 3, the third call is the first to return true.
     */
    override fun moreEntersThanIsNeeded(enters: Int, msisdn: String): Boolean {
        val editor = preferences.edit()
        editor.putInt("timesInApp " + msisdn, preferences.getInt("timesInApp " + msisdn, 0) + 1)
        editor.commit()
        return preferences.getInt("timesInApp " + msisdn, 0) >= enters
    }

    override fun setTimerTriggerAlreadyDone(msisdn: String) {
        val editor = preferences.edit()
        editor.putBoolean("timer " + msisdn, true)
        editor.commit()
    }
}
