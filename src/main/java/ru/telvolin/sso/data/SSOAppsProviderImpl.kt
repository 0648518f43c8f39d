/*
 * Scans installed packages, other than this app's own, for any that declare a service whose class
 * name contains the SDK authenticator service name. Each match is listed once, with its SDK
 * version from application metadata and its primary signature hash. The scan runs on the first
 * provide() call, and the list is then cached for the life of this instance, so packages installed
 * afterwards are not picked up until a new instance is made.
 */
package ru.telvolin.sso.data

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import ru.telvolin.sso.data.model.SSOApplicationInfo
import ru.telvolin.sso.utils.getPrimarySignatureHash

class SSOAppsProviderImpl(
    private val context: Context
) : SSOAppsProvider {

    /**
     * Computed lazily, so no package query happens until provide() is first called.
     */
    private val appsInfo: List<SSOApplicationInfo> by lazy {
        prepareAppsList()
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun prepareAppsList(): List<SSOApplicationInfo> {
        return with(context) {
            buildList {
                packageManager.getInstalledPackages(PackageManager.GET_META_DATA or PackageManager.GET_SERVICES).forEach {
                    // Inside with(context), packageName is this app's own package, so it never
                    // lists itself.
                    if (it.packageName != packageName) {
                        it.services?.let { services ->
                            for (service in services) {
                                // A substring match, ignoring case, so a service named for example
                                // ...MtsAuthServiceImpl also qualifies.
                                if (service.name.contains(SDK_SSO_SERVICE_NAME, ignoreCase = true)) {
                                    val packageInfo = packageManager.getApplicationInfo(it.packageName, PackageManager.GET_META_DATA)
                                    // Any metadata type is converted with toString, so a number
                                    // entered as 2 gives "2"; missing metadata gives 1.0.0.
                                    val sdkVersion = packageInfo.metaData?.get("ru.telvolin.sso.SDK_VERSION")?.toString()
                                        ?: UNKNOWN_SDK_VERSION
                                    add(SSOApplicationInfo(
                                        it.packageName,
                                        sdkVersion,
                                        getPrimarySignatureHash(context, it.packageName)
                                    ))
                                    // one entry per package
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    override fun provide(): List<SSOApplicationInfo> = appsInfo

    companion object {

        private const val SDK_SSO_SERVICE_NAME = "ru.telvolin.sso.authenticator.MtsAuthService"
        private const val UNKNOWN_SDK_VERSION = "1.0.0"
    }
}
