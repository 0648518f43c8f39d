/*
 * Hosts one bottom-navigation tab with its own child container, Cicerone router and navigator, and
 * reports to an injected presenter through two LiveData streams. create sets the tab's item before
 * the fragment is used. onCreate binds the presenter and then applies the navigation setup.
 * onResume and onHiddenChanged attach the navigator and enable back handling only while the tab is
 * visible, and onStop detaches the navigator again. On resume with an empty child container, the
 * tab emits Resumed so the presenter can request the tab's root screen.
 */
package app.bottomnav

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.platform.viewBindingAutoCleared
import base.BaseFragment
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Navigator
import mvi.MviBinder
import navigation.BottomItem
import navigation.NavLevel
import navigation.NavRouter
import navigation.NavigationHost
import navigation.NavigationSetup
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named

class TabFragment : BaseFragment(NavigationNode.tabLayout),
                    NavigationHost {
    companion object {
        /**
         * Setting ignoreEmpty to true suppresses the Resumed interaction that onResume would
         * otherwise send when the child container holds no fragment.
         */
        fun create(bottomItem: BottomItem, ignoreEmpty: Boolean = false): TabFragment {
            val fragment = TabFragment()
            fragment.bottomItem = bottomItem
            fragment.ignoreEmpty = ignoreEmpty
            return fragment
        }

        /** The tab's factory as the My orders tab calls it. */
        val factory get() = this

        fun createDefault(biSection: BottomItem): TabFragment = create(biSection)
    }

    private val interactions = MutableLiveData<Interaction>()
    private val hiddenLiveData = MutableLiveData<Boolean>()
    /**
     * The callback starts enabled. onHiddenChanged disables it while the tab is hidden, so a
     * hidden tab does not take back presses.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // When the child stack has entries, the press goes to the presenter as BackPressed.
            // Otherwise it is handed back to the activity.
            if (childFragmentManager.backStackEntryCount > 0) {
                interactions.setValue(Interaction.BackPressed)
            } else {
                // Step aside so the activity's dispatcher handles the press itself
                isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
                isEnabled = true
            }
        }
    }

    /**
     * tag is the screen key the presenter broadcasts when the tab is shown. getChildScreenKey
     * reads the tag of the current child fragment each time it is called.
     */
    private val presenterLazy = inject<MviBinder<TabFragment>>(TypeQualifier(TabFragment::class)) {
        parametersOf(
            Deps(lifecycleOwner = this,
                 screenKey = tag,
                 getChildScreenKey = { findChildScreenKey() })
        )
    }
    private val childRouterLazy = inject<Cicerone<NavRouter>>(named(NavLevel.Tab))
    /**
     * Builds the Navigator that drives ChildContainerIds.container through childFragmentManager.
     * It must first be read while the fragment is attached, because requireActivity throws
     * otherwise.
     */
    private val activityRouterLazy = inject<Navigator> {
        parametersOf(requireActivity(), childFragmentManager, ChildContainerIds.container)
    }
    private val navStateLazy = inject<NavigationSetup>(TypeQualifier(TabFragment::class))

    private val presenter get() = presenterLazy.value
    private val router get() = childRouterLazy.value
    private val navState get() = navStateLazy.value
    private val navigatorHolder get() = activityRouterLazy.value
    val hiddenState: LiveData<Boolean> get() = hiddenLiveData
    val interactionsState: LiveData<Interaction> get() = interactions
    private var bottomItem by viewBindingAutoCleared<BottomItem>()
    private var ignoreEmpty by viewBindingAutoCleared<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding here means the presenter observes both streams before onResume first emits to
        // them.
        presenter.render(this@TabFragment)

        setupNavigation(navState)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // postValue delivers later on the main thread, whereas onResume uses setValue for an
        // immediate value.
        hiddenLiveData.postValue(hidden)
        if (hidden) {
            // While no navigator is set, Cicerone holds router commands until one is set again.
            router.getNavigatorHolder().removeNavigator()
            backPressedCallback.isEnabled = false
        } else {
            router.getNavigatorHolder().setNavigator(navigatorHolder)
            backPressedCallback.isEnabled = true
        }
    }

    override fun onResume() {
        super.onResume()
        hiddenLiveData.setValue(isHidden)
        // Removing the callback first prevents a double registration across resumes. Re-adding it
        // makes it the newest callback, which the dispatcher tries first.
        backPressedCallback.remove()
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, backPressedCallback)
        if (!isHidden) {
            router.getNavigatorHolder().setNavigator(navigatorHolder)
        }
        // Example: resuming the Feed tab with an empty container emits Resumed(Feed), which the
        // presenter turns into ShowFeed.
        if (!ignoreEmpty && isChildStackEmpty()) {
            when (bottomItem) {
                BottomItem.Feed, BottomItem.Online, BottomItem.MyOrders, BottomItem.Favorites, BottomItem.More -> {
                    interactions.setValue(Interaction.Resumed(bottomItem))
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        router.getNavigatorHolder().removeNavigator()
    }


    private fun isChildStackEmpty(): Boolean {
        // Pending transactions run first, so a fragment that was just committed to the container
        // counts as present.
        childFragmentManager.executePendingTransactions()
        return childFragmentManager.findFragmentById(ChildContainerIds.container) == null
    }

    private fun findChildScreenKey(): String? {
        return childFragmentManager.findFragmentById(ChildContainerIds.container)?.tag
    }

    /**
     * Parameters handed to the presenter's Koin definition when the presenter is first injected.
     */
    data class Deps(val lifecycleOwner: LifecycleOwner, val screenKey: String?, val getChildScreenKey: () -> String?)
    sealed interface Interaction {
        data object BackPressed : Interaction
        data class Resumed(val bottomItem: BottomItem) : Interaction
    }
}
