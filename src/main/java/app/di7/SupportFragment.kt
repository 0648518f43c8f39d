package app.di7

import ru.dortavo.mtsliveapp.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedDispatcher
import androidx.activity.OnBackPressedDispatcherOwner
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import app.chat.ChatDefaults
import app.model3.HostFragment
import databinding.SupportFragmentBinding
import navigation.NavLevel
import navigation.NavRouter
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.named

class SupportFragment : Fragment(), OnBackPressedDispatcherOwner {

    private var _binding: SupportFragmentBinding? = null

    private val sdkService: Preferences by inject()
    private val chatLauncher: SupportChatLauncher by inject()
    private val coordinator: NavRouter by inject(named(NavLevel.Tab))
    /**
     * Own dispatcher for child fragments. If the parent manager's first fragment is a
     * SupportFragment, back goes through the tab router. Otherwise the press goes to the activity,
     * with this callback disabled meanwhile.
     */
    private val backPressedDispatcher = OnBackPressedDispatcher().apply {
        addCallback {
            val back = parentFragmentManager.fragments.getOrNull(0)
            if (back is SupportFragment) coordinator.goBack() else {
                isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
                isEnabled = true
            }
        }
    }

    /**
     * The SDK is built for the signed-in user when no caller (the chat availability check, the FAQ)
     * has built it yet, as [onDestroy] shuts it down: the screens it hosts (restored ones too, in
     * super.onCreate) resolve from it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (ChatDefaults.serviceLocator.providers.isEmpty()) chatLauncher.startChat()
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = SupportFragmentBinding.inflate(inflater)
        _binding = binding
        return binding.root
    }

    /**
     * The activity's back press reaches the hosted screens through this fragment's dispatcher while
     * its view is shown (its tab is the visible one) and one of its callbacks is enabled, as a
     * screen's own callback hands the press on to it; else the press goes on to the activity's other
     * callbacks (the tab's).
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (childFragmentManager.findFragmentById(R.id.supportContainer) == null)
            childFragmentManager.beginTransaction().add(R.id.supportContainer, HostFragment.newInstance()).commit()
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            if (view.isShown && backPressedDispatcher.hasEnabledCallbacks()) backPressedDispatcher.onBackPressed() else {
                isEnabled = false
                activity?.onBackPressedDispatcher?.onBackPressed()
                isEnabled = true
            }
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * The SDK is shut down only when the fragment itself is destroyed, not when only its view is.
     */
    override fun onDestroy() {
        sdkService.clear()
        super.onDestroy()
    }

    override val onBackPressedDispatcher: OnBackPressedDispatcher get() = backPressedDispatcher
}
