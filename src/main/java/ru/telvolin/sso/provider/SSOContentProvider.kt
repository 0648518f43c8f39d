/*
 * Shares key-value entries, stored as user data on a single account, with other apps, but only
 * with callers whose primary signing hash is in the sign whitelist. onCreate must run first,
 * because it builds the whitelist, account manager, account, authority and URI matcher that query
 * and insert read. query returns a one-row cursor for a key under accounts/, or a ping row, and
 * insert writes the ContentValues entry "value" under that key. In query and insert, a denied
 * caller, an unmatched URI or a missing value gives null rather than an error.
 */
package ru.telvolin.sso.provider

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import androidx.core.net.toUri
import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.data.SSOSignWhiteList
import ru.telvolin.sso.data.SSOSignWhiteListImpl
import ru.telvolin.sso.data.local.SignsLocalDataSource
import ru.telvolin.sso.data.local.SSOLocalStore
import ru.telvolin.sso.logger.SSOLog
import ru.telvolin.sso.logger.SSOLogCategory
import ru.telvolin.sso.utils.getPrimarySignatureHash
import ru.telvolin.sso.utils.MiscUtils
import kotlin.properties.Delegates

private const val DATA_MATCH_CODE = 10
private const val ACCOUNT_NAME_MATCH_CODE = 20
private const val PING_MATCH_CODE = 30
private const val PING_PATH = "ping"
private const val VALUE_KEY = "value"
private const val CONTENT_PROVIDER_NAME = "ru.telvolin.sso.contentprovider.account"

class SSOContentProvider : ContentProvider() {

    /**
     * Reading this before onCreate assigns it throws IllegalStateException.
     */
    private var signWhiteList: SSOSignWhiteList by Delegates.notNull()

    private lateinit var uriMatcher: UriMatcher
    private lateinit var authority: String

    private lateinit var account: Account
    private lateinit var am: AccountManager
    private lateinit var contentUri: Uri

    /**
     * Computed on the first ping query and then cached for the provider's lifetime; a null context
     * gives false.
     */
    private val pingEnabled: Lazy<Boolean> = lazy { context?.let(MiscUtils::hasMtcAccount) == true }

    /**
     * Recomputed on each read. A null calling package, a null context, a null hash, a hash missing
     * from the whitelist or an exception while reading package info all give false.
     */
    private val callingPackageIsAllowed: Boolean
        get() {
            return callingPackage?.let {
                try {
                    context?.let { ctx -> getPrimarySignatureHash(ctx, it) }
                } catch (e: Exception) {
                    ServiceLocator.logger?.log(SSOLog.Error("Error in get package info", SSOLogCategory.SYSTEM, e))
                    null
                }
            }?.let { signWhiteList.contains(it) } == true
        }

    override fun onCreate(): Boolean {
        // Assigned before the null check, so ServiceLocator.context is set even when context is
        // null.
        ServiceLocator.context = context
        val context = context ?: return false
        signWhiteList = SSOSignWhiteListImpl(context, SignsLocalDataSource(SSOLocalStore(context)))
        am = AccountManager.get(context)
        // Every read and write in query and insert targets this one account.
        account = ServiceLocator.defaultAccount
        authority = "${context.packageName}.sso.provider"
        contentUri = "content://${authority}/accounts".toUri()

        uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(authority, "accounts", DATA_MATCH_CODE)
            addURI(authority, "accounts/$PING_PATH", PING_MATCH_CODE)
            addURI(authority, "accounts/*", ACCOUNT_NAME_MATCH_CODE)
        }

        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor? {
        // Reading callingPackageIsAllowed in the log message runs the signature lookup once here
        // and again in the check below.
        ServiceLocator.logger?.log(SSOLog.Debug("[SSOContentProvider] query $uri from $callingPackage, allowed $callingPackageIsAllowed", SSOLogCategory.SYSTEM))
        if (!callingPackageIsAllowed) {
            return null
        }
        return when (uriMatcher.match(uri)) {
            DATA_MATCH_CODE -> null
            // A ping answers with one row only when pingEnabled is true, and with null otherwise.
            PING_MATCH_CODE -> if (pingEnabled.value) ItemCursor(listOf("")) else null
            ACCOUNT_NAME_MATCH_CODE -> {
                val key = uri.lastPathSegment ?: return null
                // An exception from getUserData and a key with no stored value both give null
                // instead of an empty cursor.
                runCatching { am.getUserData(account, key) }.getOrNull()?.let { ItemCursor(listOf(it)) }
            }
            else -> null
        }
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        ServiceLocator.logger?.log(SSOLog.Debug("[SSOContentProvider] insert from $callingPackage, is allowed $callingPackageIsAllowed", SSOLogCategory.SYSTEM))
        if (!callingPackageIsAllowed) {
            return null
        }
        values?.also {
            if (uriMatcher.match(uri) == ACCOUNT_NAME_MATCH_CODE) {
                val key = uri.lastPathSegment ?: return null
                // The string is passed to setUserData as it is, even when the "value" entry is
                // absent and it is null.
                val token = it.getAsString(VALUE_KEY)
                am.setUserData(account, key, token)
                return "$contentUri/$key".toUri()
            }
        }
        return null
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        // Writes go through insert, which handles the accounts/<key> path.
        throw NotImplementedError("Use insert instead")
    }

    override fun getType(uri: Uri): String? {
        return when (uriMatcher.match(uri)) {
            // Ping and unmatched URIs fall to the else branch and have no type.
            DATA_MATCH_CODE -> "${ContentResolver.CURSOR_DIR_BASE_TYPE}/$CONTENT_PROVIDER_NAME"
            ACCOUNT_NAME_MATCH_CODE -> "${ContentResolver.CURSOR_ITEM_BASE_TYPE}/$CONTENT_PROVIDER_NAME"
            else -> null
        }
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        // Deleting entries through this provider always throws.
        throw NotImplementedError("not implemented")
    }
}
