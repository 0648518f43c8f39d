/*
 * Hosts chat screens inside its own child container. onCreate picks a starting screen from the
 * saved state, the injected push data and the injected menu item, then builds a ChatScreenHost
 * over the child fragment manager. onViewCreated adjusts the activity window for the view's
 * lifetime, registers the navigator's back callback and starts a LifecycleCollector in the view's
 * coroutine scope. The navigator is assigned in onCreate and must exist before onViewCreated reads
 * it. The companion switches the keyboard adjust mode and restores the original mode when the
 * owner is destroyed.
 */
package app.chat

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.model3.PushConfig
import ru.dortavo.mtsliveapp.R.id as R_ids
import ru.dortavo.mtsliveapp.R.layout as R_layouts
import kotlinx.coroutines.launch
import support.IconSet
import support.MenuItem2

internal abstract class ChatHostFragment : Fragment(R_layouts.host_fragment) {

    /**
     * Assigned only in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var navigator: ChatScreenHost

    /**
     * Picks the starting screen when there is neither saved state nor push data; null means the
     * home screen.
     */
    private val hostState: MenuItem2? by inject()
    private val initialData: PushConfig? by inject()
    private val chatConfig: ChatMarker2 by inject()
    private val navConfig: IconSet? by inject()
    private val factory: ExitChatViewModelFactory by inject()

    override
    fun onAttach(context: Context) {
        super.onAttach(context)

        val viewModel = ViewModelProvider(this, factory).get(ChatViewModel::class.java)
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The choice is made in this order: any saved state gives null, then present push data
        // gives HOME, then the menu item decides.
        val initialBackStack: FragmentScreen? = if (savedInstanceState != null) {
            null
        } else if (initialData != null) {
            FragmentScreen("HOME", NewInstanceProvider.instance)
        } else {
            when (val state = hostState) {
                MenuItem2.Chat -> {
                    // A missing argument or one of another type gives null, so the key ends in
                    // "_online"; an appeal numbered 42 gives FragmentKeys.CHAT followed by "_42",
                    // so each appeal gets its own key.
                    val data = arguments?.get("HostFragment:extra_actions") as? ChatAppeal
                    FragmentScreen(
                        screenKey = "${FragmentKeys.CHAT}_${data?.number ?: "online"}",
                        factory = ChatFragmentFactory(data)
                    )
                }

                MenuItem2.Faq ->
                    FragmentScreen("FAQ", ChatEventsFactory)

                MenuItem2.Appeals ->
                    FragmentScreen("APPEALS", ChatFragmentFactory2(false))

                is MenuItem2.Calls -> {
                    FragmentScreen(
                        screenKey = "CALLS",
                        factory = CellsFragmentFactory(
                            cellItems = state.phones,
                            context = requireContext()
                        )
                    )
                }

                // Same result as the push-data case.
                null -> FragmentScreen("HOME", NewInstanceProvider.instance)
            }
        }

        // initialBackStack may be null here, and the host is built on the child fragment manager
        // so its screens stay inside this fragment's container.
        navigator = ChatScreenHost(
            router = chatConfig,
            screen = initialBackStack,
            fragmentManager = childFragmentManager,
            containerId = R_ids.fragmentContainer,
            iconSet = navConfig
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(requireActivity()) {
            with(window) {
                // The view lifecycle owner is passed so the change is undone when the view is
                // destroyed, not only when the fragment is.
                applySoftInputMode(this, viewLifecycleOwner)
                applyStatusBarColor(viewLifecycleOwner)
                applyNavigationBarColor(viewLifecycleOwner)
            }
        }

        with(navigator) {
            // Tied to viewLifecycleOwner, so the callback is removed with the view and added again
            // for each new view.
            this@ChatHostFragment.getBackPressedDispatcher().addCallback(viewLifecycleOwner, backStackObserver)

            with(viewLifecycleOwner.lifecycleScope) {
                // Runs in the view's lifecycleScope, so collection is cancelled when the view is
                // destroyed.
                launch {
                    LifecycleCollector(viewLifecycleOwner, navigator).collect()
                }
            }
        }
    }

    companion object {
        /**
         * Replaces only the adjust bits of the window's soft input mode and puts the full original
         * mode back on ON_DESTROY.
         */
        fun applySoftInputMode(window: Window, owner: LifecycleOwner) {

            // Only a DESTROYED owner fails this check, and for it no ON_DESTROY would come to undo
            // the change.
            if (!owner.lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) return

            val initialMode = window.attributes.softInputMode
            // Keeps only the adjust bits; for example 0x22 (STATE_HIDDEN with ADJUST_PAN) masked
            // with 0xF0 gives 0x20.
            val nav = initialMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST
            val modernMode = Build.VERSION.SDK_INT >= 30

            // An ADJUST_RESIZE mode, or ADJUST_NOTHING on API 30 or later, is left as it is and no
            // observer is added.
            if (nav == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED ||
                nav == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN ||
                (nav == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING && !modernMode)  // below API 30 ADJUST_NOTHING is switched to ADJUST_RESIZE
            ) {
                // Clears the adjust bits but keeps the state bits: 0x22 becomes 0x32
                // (ADJUST_NOTHING) on API 30 or later and 0x12 (ADJUST_RESIZE) below it.
                window.setSoftInputMode(
                    (initialMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST.inv()) or
                            if (modernMode) WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING else WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                )

                // initialMode is captured before the change, so destroy restores the exact earlier
                // value, state bits included.
                owner.lifecycle.addObserver(
                    LifecycleEventObserver { _, event ->
                        if (event != Lifecycle.Event.ON_DESTROY) return@LifecycleEventObserver
                        window.setSoftInputMode(initialMode)
                    }
                )
            }
        }
    }
}
