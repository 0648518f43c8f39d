package ru.telvolin.sso.view.bottomdialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.telvolin.sso.R
import ru.telvolin.sso.account.IdentityTokenRepository
import ru.telvolin.sso.account.SDKSSOProvider
import ru.telvolin.sso.account.SSOCompletable
import ru.telvolin.sso.data.AuthResult
import ru.telvolin.sso.data.SSOAccount
import ru.telvolin.sso.data.SSOSettings
import stubs.signin.SsoStandIn

@RunWith(RobolectricTestRunner::class)
class AccountsBottomDialogTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * Every listener callback lands here in call order: "add", an AuthResult, a Throwable, or the
     * account list after a removal. The tests treat a non-empty list as the sign that the dialog
     * finished its action.
     */
    private val events = mutableListOf<Any>()

    private fun open(msisdn: String): Pair<AccountsBottomDialog, IdentityTokenRepository> {
        SsoStandIn.initialize(context)
        val repository = SDKSSOProvider.getRepository()
        // onError rethrows whatever the repository reports, so a failed seed surfaces as an
        // exception instead of leaving the dialog with no account.
        repository.addAccount(SSOAccount(SsoStandIn.server.identityToken(msisdn)), object : SSOCompletable {
            override fun onComplete() = Unit
            override fun onError(exc: Exception) = throw exc
        })
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also {
            // The theme is set before setup() so that the activity's views are created with it.
            it.get().setTheme(ru.dortavo.mtsliveapp.R.style.AppTheme)
        }.setup().get()
        val dialog = AccountsBottomDialog(SSOSettings(clientId = "YOUR_CLIENT_ID", redirectUrl = "https://tvservice.example/login"))
        dialog.setListener(object : BaseAccountDialogListener(repository) {
            override fun onAddAccount(phone: String?) { events += "add" }
            override fun onAuthSuccess(result: AuthResult) { events += result }
            override fun onError(e: Throwable) { events += e }
            override fun onAccountRemoved(accounts: List<SSOAccount>) { events.add(accounts) }
        })
        dialog.show(activity.supportFragmentManager)
        // show() commits the fragment through a transaction, so the view appears only later; the
        // helpers below need it to be non-null.
        SsoStandIn.awaitMain { dialog.view != null }
        return dialog to repository
    }

    /** The row of the account list that shows [digits] in its number. */
    private fun row(dialog: AccountsBottomDialog, digits: String): View {
        val list = dialog.requireView().findViewById<RecyclerView>(R.id.sdkSsoAccounts)
        fun lay(v: View) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            v.layout(0, 0, 1080, v.measuredHeight)
        }
        lay(list)
        for (i in 0 until list.childCount) {
            // Each child of the outer list is itself a RecyclerView whose row sits at index 0; the
            // casts fail if that nesting changes.
            val nested = list.getChildAt(i) as RecyclerView
            lay(nested)
            val item = nested.getChildAt(0) as ViewGroup
            // Both texts are reduced to digits, so the row matches whatever separators or prefix
            // the number is shown with, as long as it ends with the given digits.
            val texts = listOf(R.id.sdkSsoUserPhone, R.id.sdkSsoUserName).map { item.findViewById<TextView>(it).text.toString().filter(Char::isDigit) }
            if (texts.any { it.endsWith(digits) }) return item
        }
        error("no row for $digits")
    }

    @Test
    fun `picking an account signs in with it`() {
        val (dialog, repository) = open("79001234567")

        // The click should produce exactly one event, an AuthResult for this number, and make it
        // the repository's current account.
        row(dialog, "9001234567").performClick()
        SsoStandIn.awaitMain { events.isNotEmpty() }

        assertEquals("79001234567", (events.single() as AuthResult).account.msisdn)
        assertEquals("79001234567", repository.currentAccount?.msisdn)
    }

    @Test
    fun `deleting an account asks first and removes it from the device`() {
        val (dialog, repository) = open("79005550000")

        // The three-dots button exposes the delete action at position 1 of the row's nested list;
        // the list is scrolled there and laid out again so that the button exists before it is
        // clicked.
        row(dialog, "9005550000").findViewById<View>(R.id.sdkSsoThreeDots).performClick()
        val nested = row(dialog, "9005550000").parent as RecyclerView
        nested.scrollToPosition(1)
        nested.layout(0, 0, 1080, nested.height)
        nested.findViewById<View>(R.id.btnSdkSsoDel).performClick()
        // The delete button opens a confirmation fragment tagged DeleteDialog on the dialog's
        // parent fragment manager; the test waits for its view before it presses delete there.
        SsoStandIn.awaitMain { dialog.parentFragmentManager.findFragmentByTag("DeleteDialog")?.view != null }
        val confirm = dialog.parentFragmentManager.findFragmentByTag("DeleteDialog") as DeleteAccountDialog
        confirm.requireView().findViewById<View>(R.id.btnSdkSsoDelete).performClick()
        SsoStandIn.awaitMain { events.isNotEmpty() }

        // Only the repository is checked: after the confirmed delete, the number is no longer
        // among its accounts.
        assertFalse("79005550000" in repository.accounts.map { it.msisdn })
    }
}
