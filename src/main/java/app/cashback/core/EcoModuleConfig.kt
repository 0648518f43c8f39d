/*
 * Holds the cashback module's process-wide settings: the stand version, platform, theme, log sink
 * and the lazily built dependency graph. The host provider, the web module URL and the graph all
 * branch on standVersion, so setStandVersion has to be called before them; initComponent fixes the
 * version into the graph the first time it succeeds. getHost reads a host from shared preferences
 * once and keeps it in memory, so later calls skip the preferences. setAppPlatform updates
 * platform and appId together.
 */
package app.cashback.core

import android.content.Context
import android.content.res.Configuration
import android.util.Log
import app.logging3.Logger
import app.state2.Platform2
import app.state2.Theme
import app.webbridge.findActivity
import ru.telvolin.cashback_sdk.di.StandVersionModule
import ru.telvolin.cashback_sdk.di.components.app.CoreAppComponent
import ru.telvolin.cashback_sdk.di.components.app.DaggerCoreAppComponent
import ru.telvolin.cashback_sdk.domain.model.optional.Optional
import ru.telvolin.cashback_sdk.domain.model.optional.toOptional

object EcoModuleConfig {
    /**
     * Returns null until initComponent has built the graph without an exception.
     */
    internal fun getCoreAppComponent(): CoreAppComponent? = coreComponent

    private var roamingEnabled = false
    var theme: Theme = Theme.LIGHT
    var logSink: (String) -> Unit = {}
    /**
     * Holds null until the first getHost call fills it from preferences.
     */
    private var hostOverride: Optional<String?> = null.toOptional()

    private var coreComponent: CoreAppComponent? = null

    fun selectHostProvider(
        context: Context
    ): () -> String {
        // True when the stored host equals the default stage address, which is also what getString
        // returns when the key is absent.
        val hostByDefault = getHost(context) == "https://stage.api-test.example"
        // The system property takes precedence over the stand version; the returned lambda yields
        // that fixed string on every call.
        stubHost()?.let { return { it } }
        return when (standVersion) {
            // Only the Test stand looks at the stored host: the default address selects the dev1
            // provider, and any other stored value, for example a custom URL, selects the dev2
            // stage provider.
            StandVersion.Test -> when (hostByDefault) {
                true -> TestHostProvider
                false -> StageHostProvider
            }
            StandVersion.PreProd -> PreProdHostProvider
            StandVersion.Prod -> ProdHostProvider
        }
    }


    /** A stand-in cashback API on this machine, set by the system property stubs.cashback.url. */
    fun stubHost(): String? = System.getProperty("stubs.cashback.url")

    /**
     * Each provider computes its address on every invocation, and callers get the same function
     * instance each time.
     */
    object ProdHostProvider : () -> String {
        override fun invoke(): String =
            "https://api.example"
    }

    object TestHostProvider : () -> String {
        override fun invoke(): String =
            "https://dev1.api-test.example"
    }

    object StageHostProvider : () -> String {
        override fun invoke(): String =
            "https://dev2.site-stage.api-test.example"
    }

    object PreProdHostProvider : () -> String {
        override fun invoke(): String =
            "https://api.example"
    }

    fun getHost(
        context: Context
    ): String {
        val preferences = context.getSharedPreferences("prefs:tokenCashbackSdk", Context.MODE_PRIVATE)
        // Preferences are read only while the cache holds null; the run block is kept for its
        // assignment, not for its result.
        hostOverride.toNullable() ?: run {
            hostOverride = preferences?.getString(
                "user:hostCashbackSdk",
                "https://stage.api-test.example"
            ).toOptional()
        }
        // The default keeps the result non-null even if the cached value is null.
        return hostOverride.toNullable() ?: "https://stage.api-test.example"
    }

    var appId = "eco-module-android"
        private set

    var resourceIds = emptyList<Int>()

    private var standVersion: StandVersion = StandVersion.Prod

    var platform: Platform2 = Platform2("")
        private set

    /**
     * Builds the graph only once, so a later stand version change does not reach it. On an
     * exception the field stays null and the next call tries again.
     */
    fun initComponent(context: Context) {
        if (coreComponent == null) {
            try {
                coreComponent = DaggerCoreAppComponent.builder()
                    .application(context)
                    .standVersionModule(StandVersionModule(standVersion))
                    .build()
            } catch (e: Exception) {
                Logger.log("CoreAppComponent couldn't be built: ${e.message}")
            }
        }
    }

    enum class StandVersion {
        Prod, PreProd, Test
    }

    fun createUrlWithParameters(context: Context, routeString: String?, showGift: Boolean): String {
        val baseUrl = when (standVersion) {
            StandVersion.Test -> getHost(context) + "/eco-module"
            StandVersion.PreProd -> "https://preprod-web.example/eco-module"
            StandVersion.Prod -> "https://web.example/eco-module"
        }

        // The let applies only to the "eco-…&" literal, so query is that fragment, and the theme
        // parameter is appended right after it.
        val themeQuery = baseUrl +
            "/?os=android&version=11.0.3&platform="+
            "eco-${platform.platform}&".let { query ->
                val configuration = context
                    .findActivity()
                    ?.theme
                    ?.resources
                    ?.configuration

                when {
                    // These exact matches cover the night bit alone or combined with the normal
                    // type, for example 0x21 (0x20 | 0x01) gives dark and 0x11 gives light. Other
                    // combinations, or no activity, fall through to the masked check below.
                    configuration?.uiMode == Configuration.UI_MODE_NIGHT_YES ||
                            configuration?.uiMode == (Configuration.UI_MODE_NIGHT_YES or Configuration.UI_MODE_TYPE_NORMAL) ->
                        "${query}theme=dark"

                    configuration?.uiMode == Configuration.UI_MODE_NIGHT_NO ||
                            configuration?.uiMode == (Configuration.UI_MODE_NIGHT_NO or Configuration.UI_MODE_TYPE_NORMAL) ->
                        "${query}theme=light"

                    else -> {
                        // Masking drops the type bits from the context's own configuration.
                        // Anything other than night-yes, including a null configuration, yields
                        // light.
                        val mode = context.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
                        when (mode) {
                            Configuration.UI_MODE_NIGHT_YES -> "${query}theme=dark"
                            else -> "${query}theme=light"
                        }
                    }
                }
            }

        // A null versionName is rendered as the text null by the string template.
        val appVersionQuery = themeQuery +
            "&app_version=${context.packageManager?.getPackageInfo(context.packageName, 0)?.versionName}"

        val roamingQuery = appVersionQuery +
            "&roaming=${if (roamingEnabled) "on" else "off"}"

        // droute is added only when routeString is non-null.
        val routeUrl = routeString?.let { "$roamingQuery&droute=$it" } ?: roamingQuery

        val giftQuery = routeUrl + "&${if (showGift) "gift=yes" else "gift=no"}"
        Log.d("MY_TAG", "createUrlWithParameters: $giftQuery")

        return giftQuery
    }

    fun getStandVersion() = standVersion


    fun setStandVersion(version: StandVersion) {
        standVersion = version
    }

    fun setAppPlatform(defaultPlatform: Platform2) {
        platform = defaultPlatform
        // For example, platform "x" gives appId "eco-x-android". HeaderInterceptor sends this
        // value as the os header.
        appId = "eco-${defaultPlatform.platform}-android"
    }

}
