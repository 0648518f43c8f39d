/*
 * Checks that SSOContentProvider answers an account-data query only for a calling package whose
 * signing certificate hash is in the sign list synced from the server. Two packages are installed
 * with different certificates and one hash is put on the server. UpdateSignsUseCase then stores
 * the list, an account gets shared user data, and the provider is queried as each package in turn.
 */
package ru.telvolin.sso.provider

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.data.api.SignsRemoteSource
import ru.telvolin.sso.data.local.SSOLocalStore
import ru.telvolin.sso.data.local.SignsLocalDataSource
import ru.telvolin.sso.usecases.UpdateSignsUseCase
import ru.telvolin.sso.utils.getHash
import stubs.signin.SsoStandIn

@RunWith(RobolectricTestRunner::class)
class SSOContentProviderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /**
     * Registers a package with Robolectric's package manager, signed by certificate both as its
     * current signature and in its signing history, so either one read gives the same hash.
     */
    private fun install(packageName: String, certificate: ByteArray) {
        val signing = SigningInfo().also {
            shadowOf(it).setSignatures(arrayOf(Signature(certificate)))
            shadowOf(it).setPastSigningCertificates(arrayOf(Signature(certificate)))
        }
        shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            this.packageName = packageName
            applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
            signingInfo = signing
        })
    }

    @Test
    fun `accounts are shared only with apps whose signature the synced sign list holds`() {
        SsoStandIn.initialize(context)
        install("com.partner.app", byteArrayOf(1, 2, 3))
        install("com.other.app", byteArrayOf(4, 5, 6))
        // The server lists only the first package's hash, computed with the same getHash the
        // provider's package uses.
        SsoStandIn.server.signs = listOf(getHash(byteArrayOf(1, 2, 3)))
        val executor = Executors.newSingleThreadExecutor()
        UpdateSignsUseCase(SignsRemoteSource(ServiceLocator.httpExecutor.value), SignsLocalDataSource(SSOLocalStore(context)), executor)
            .updateSigns()
        // shutdown then awaitTermination lets the queued sign update finish, for up to 10 seconds,
        // before the provider is queried.
        executor.shutdown()
        executor.awaitTermination(10, TimeUnit.SECONDS)
        val mtc = Account("MTC", "ru.telvolin.app")
        AccountManager.get(context).addAccountExplicitly(mtc, null, null)
        AccountManager.get(context).setUserData(mtc, "shared_key", "shared value")

        val provider = Robolectric.setupContentProvider(SSOContentProvider::class.java, "ru.dortavo.mtsliveapp.sso.provider")
        val uri = Uri.parse("content://ru.dortavo.mtsliveapp.sso.provider/accounts/shared_key")
        shadowOf(provider).setCallingPackage("com.partner.app")
        // moveToFirst puts the cursor on its first row, whose column 0 holds the stored value.
        val shared = provider.query(uri, null, null, null, null)!!.use { it.moveToFirst(); it.getString(0) }
        shadowOf(provider).setCallingPackage("com.other.app")
        // A package absent from the sign list gets null, not an empty cursor.
        val refused = provider.query(uri, null, null, null, null)

        assertEquals("shared value", shared)
        assertNull(refused)
    }
}
