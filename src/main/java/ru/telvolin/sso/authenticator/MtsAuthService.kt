package ru.telvolin.sso.authenticator

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** The bound service that hands the account authenticator to AccountManager. */
class MtsAuthService : Service() {
    private val authenticator by lazy { MtsAccountAuthenticator(this) }

    override fun onBind(intent: Intent?): IBinder? = authenticator.iBinder
}
