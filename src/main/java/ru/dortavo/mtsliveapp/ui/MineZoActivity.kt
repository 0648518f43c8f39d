/*
 * Hosts the main screen: inflates the layout, connects the presenter to the views and the
 * lifecycle, and sets up fragment navigation inside the feature container. URLs from the launch
 * intent and from later intents are sent to the presenter, and AppsFlyer gets links for one host.
 * Permission results and back presses also go to the presenter or the back router. The Cicerone
 * navigator is attached in onResume and removed in onPause, so it is bound only while the activity
 * is resumed. Every dependency is a lazy Koin injection, resolved on first access; some take this
 * activity or its fragment manager as parameters.
 */
package ru.dortavo.mtsliveapp.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.addCallback
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import base.BaseActivity
import com.appsflyer.AppsFlyerLib
import databinding.ActivityMainBinding
import app.deeplink.LinkParser
import app.di7.SupportFragment
import mvi.MviBinder
import navigation.NavAction
import navigation.NavActionProcessor
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.core.common.PermissionType
import presentation.MainPresenter
import com.github.terrakok.cicerone.Cicerone as StateHolder
import com.github.terrakok.cicerone.Navigator as SessionObserver
import ru.dortavo.mtsliveapp.R

class MineZoActivity : BaseActivity(), NavigationHost {

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies to the window and to every
        // view inflated afterwards.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        val binding = ActivityMainBinding.inflate(layoutInflater).also {
            // The presenter is attached with the activity's lifecycleScope, so its work is tied to
            // this activity's lifecycle.
            eventHub.attach(lifecycleScope, it)
        }
        setContentView(binding.root)
        this.binding = binding
        setupNavigation(eventRouter)
        eventChannel.render(eventHub)
        handleDeepLink(intent)
        // The second argument is true only when the activity is being recreated from saved state,
        // which lets the presenter tell a restore from a fresh launch.
        eventHub.sendTextInteraction(
            intent.extractUrl(),
            savedInstanceState != null,
        )
        setupBackPressHandler()
    }

    override fun onDestroy() {
        binding = null
        super.onDestroy()
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(newIntent: Intent) {
        super.onNewIntent(newIntent)
        handleDeepLink(newIntent)
        // Unlike onCreate, a new intent's URL is parsed first, and the presenter is called only
        // when the parser returns a result.
        val extractedUrl = newIntent.extractUrl()
        if (extractedUrl != null) {
            val parsedDeeplink = deepLinkResolver.parse(extractedUrl)
            if (parsedDeeplink != null) {
                eventHub.openDeeplink(parsedDeeplink)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        rootState.getNavigatorHolder().removeNavigator()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The request code is used as an index into PermissionType.entries, so code 0 maps to the
        // first entry; codes outside that range give null and are ignored.
        val key = PermissionType.entries.getOrNull(requestCode)
        if (key != null) {
            // Only the first result is checked; an empty array, as from a cancelled request,
            // counts as not granted.
            val granted = grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
            eventHub.onPermissionResult(key, granted)
        }
    }

    override fun onResume() {
        super.onResume()
        rootState.getNavigatorHolder().setNavigator(sessionHolder)
    }

    private fun setupBackPressHandler() {
        val backRouter by scope.inject<NavActionProcessor>(named<NavEvent>())
        // The top fragment is captured once, when the handler is registered
        val parentDispatcher = supportFragmentManager
            .fragments
            .lastOrNull() as? SupportFragment
        onBackPressedDispatcher.addCallback(this) {
            when {
                // With an empty back stack the task is moved to the background instead of
                // finishing the activity.
                supportFragmentManager.backStackEntryCount == 0 -> moveTaskToBack(true)
                // The captured fragment's own callbacks take priority; in every other case the
                // back router handles a NavAction.Back.
                parentDispatcher != null && parentDispatcher.onBackPressedDispatcher.hasEnabledCallbacks() -> parentDispatcher
                    .onBackPressedDispatcher
                    .onBackPressed()

                else -> backRouter.process(NavAction.Back)
            }
        }
    }

    /**
     * Passed as one Koin parameter so the MVI binder gets the lifecycle, ViewModel store and
     * fragment manager together.
     */
    class OwnersHolder(
        val lifecycleOwner: LifecycleOwner,
        val viewModelStoreOwner: ViewModelStoreOwner,
        private val fragmentManager: FragmentManager,
    )

    private companion object {
        @Deprecated("Use Intent.data for receiving deeplinks")
        const val EXTRA_URL = "url"
    }

    //ktlint-disable
    private var binding: ActivityMainBinding? = null

    /**
     * The root-level Cicerone instance, whose navigator holder is set in onResume and cleared in
     * onPause.
     */
    private val rootState by inject<StateHolder<NavRouter>>(mode = LazyThreadSafetyMode.SYNCHRONIZED, qualifier = named(NavLevel.Root))
    private val eventChannel by inject<MviBinder<MainPresenter>>(mode = LazyThreadSafetyMode.SYNCHRONIZED, qualifier = named<MainPresenter>(), parameters = {
        parametersOf(
            OwnersHolder(
                lifecycleOwner = this,
                viewModelStoreOwner = this,
                fragmentManager = supportFragmentManager,
            )
        )
    })
    private val eventRouter by inject<Navigator>(mode = LazyThreadSafetyMode.SYNCHRONIZED, qualifier = named<NavAction>(), parameters = {
        parametersOf(supportFragmentManager)
    })
    private val deepLinkResolver by inject<LinkParser<*>>(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * The Cicerone navigator that places fragments into R.id.featureContainer through this
     * activity's fragment manager.
     */
    private val sessionHolder by inject<SessionObserver>(mode = LazyThreadSafetyMode.SYNCHRONIZED, parameters = {
        parametersOf(this, supportFragmentManager, R.id.featureContainer)
    })
    private val eventHub by inject<MainPresenter>(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    private fun handleDeepLink(intent: Intent) {
        val uri = intent.data
        if (uri?.host == "links.example") {
            // The AppsFlyer instance is looked up only when a matching link arrives.
            val afInst = inject<AppsFlyerLib>(mode = LazyThreadSafetyMode.SYNCHRONIZED).value

            afInst.performOnDeepLinking(intent, this)
        }
    }

    private fun Intent?.extractUrl(): String? =
        this
            ?.data
            ?.toString()
            ?: this?. getStringExtra(EXTRA_URL)
}
