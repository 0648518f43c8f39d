/*
 * Hosts a virtual tour screen. A factory stores the launch arguments on a new instance. On
 * creation the fragment resolves its UI objects and an MVI binder from Koin, renders the binder
 * into the VirtualTourUi and registers three UI objects as lifecycle observers. The binder's
 * parameters combine the launch arguments with a player feature taken from a Koin scope with the
 * id "player", which is reused if it already exists. A playback service runs from onCreate to
 * onDestroy, and the view binding is handed to the VirtualTourUi in onViewCreated.
 */
package ru.dortavo.mtsliveapp.features.virtualtour

import ru.dortavo.mtsliveapp.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import app.binding.main.MainScreenBinding
import app.content.DlcManifest
import app.dto.EntityEnvelope
import app.gallery.MapUi
import app.gallery.PlayerUi
import app.gallery.VirtualTourUi
import app.platform.viewBindingAutoCleared
import app.platform.viewBindingLazy
import flower.LifecycleAwareFlower
import mvi.MviBinder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.get
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier

class VirtualTourFragment : BaseFragment(R.layout.main_screen), NavigationHost {

    companion object {
        /**
         * Sets the arguments directly on the instance, so they must be in place before onCreate,
         * where the first access to playerEvents reads them through createPlayerParams. The
         * manifest is stored wrapped in an EntityEnvelope.
         */
        fun create(
            dlcId: String,
            dlcTitle: String,
            dlcManifest: DlcManifest,
            customerDlcId: String?,
            partIndex: Int,
            playbackPosition: Long
        ): VirtualTourFragment {
            return VirtualTourFragment().also {
                it.dlcId = dlcId
                it.dlcTitle = dlcTitle
                it.dlcManifest = EntityEnvelope(dlcManifest)
                it.customerDlcId = customerDlcId
                it.partIndex = partIndex
                it.playbackPosition = playbackPosition
            }
        }
    }

    /**
     * Launch arguments written only by create and read when the binder parameters are built;
     * customerDlcId is the only nullable one and uses a different delegate.
     */
    private var dlcId by viewBindingAutoCleared<String>()
    private var dlcTitle by viewBindingAutoCleared<String>()
    private var dlcManifest by viewBindingAutoCleared<EntityEnvelope>()
    private var customerDlcId by viewBindingLazy<String?>()
    private var partIndex by viewBindingAutoCleared<Int>()
    private var playbackPosition by viewBindingAutoCleared<Long>()

    // UI Dependencies
    data class UiDeps(val fragmentManager: FragmentManager)

    /**
     * Resolved on first use in onCreate, when the fragment is attached and createUiParams can read
     * childFragmentManager.
     */
    private val playerObserver by lazy {
        get<VirtualTourUi> { createUiParams() }
    }

    private val sessionObserver by lazy {
        get<MapUi>()
    }

    private val analyticsObserver by lazy {
        get<PlayerUi>()
    }

    /**
     * Snapshot of the launch arguments handed to the player binding.
     */
    data class FeatureDeps(
        val dlcId: String,
        val dlcTitle: String,
        val customerDlcId: String?,
        val dlcManifest: DlcManifest,
        val partIndex: Int,
        val playbackPosition: Long
    )

    /**
     * Gives the binding the fragment as both lifecycle owner and view model store owner, together
     * with the player feature from the shared scope.
     */
    internal data class BindingsDeps(
        val dlcId: String,
        val dlcTitle: String,
        val lifecycleOwner: LifecycleOwner,
        val viewModelStoreOwner: ViewModelStoreOwner,
        val featureDeps: FeatureDeps,
        val playerFeature: LifecycleAwareFlower<
                MediaPlayerFeature.MediaPlayerIntention,
                MediaPlayerFeature.MediaPlayerEffect,
                MediaPlayerFeature.PlayerState2,
                MediaPlayerFeature.PlayerOutput>
    )

    /**
     * Resolving the binder runs createPlayerParams once; later accesses reuse the same instance.
     */
    private val playerEvents by lazy {
        get<MviBinder<VirtualTourUi>>(TypeQualifier(VirtualTourUi::class)) {
            createPlayerParams()
        }
    }

    // Shared scope of the media player feature, reused if it already exists
    private val playerScope = getKoin().run {
        // The scope is looked up when the fragment object is constructed, so a second fragment
        // instance gets the same scope and the same player feature.
        getScopeOrNull("player") ?: createScope("player", TypeQualifier(MediaPlayerFeature::class))
    }

    /**
     * Paired with stopPlaybackService in onDestroy, so the service lives as long as the fragment.
     */
    private fun startPlaybackService(context: Context) {
        val intent = Intent(context, MediaPlayerService::class.java)
        context.startService(intent)
    }

    private fun stopPlaybackService(context: Context) {
        val intent = Intent(context, MediaPlayerService::class.java)
        context.stopService(intent)
    }

    private fun createUiParams(): ParametersHolder {
        return parametersOf(
            UiDeps(childFragmentManager)
        )
    }

    private fun createPlayerParams(): ParametersHolder {
        val deps = FeatureDeps(dlcId, dlcTitle, customerDlcId, dlcManifest, partIndex, playbackPosition)
        // Taken from playerScope rather than the global container, so the player outlives this
        // fragment while the scope exists.
        val player = playerScope.get<LifecycleAwareFlower<
                MediaPlayerFeature.MediaPlayerIntention,
                MediaPlayerFeature.MediaPlayerEffect,
                MediaPlayerFeature.PlayerState2,
                MediaPlayerFeature.PlayerOutput>>(TypeQualifier(MediaPlayerFeature::class))
        return parametersOf(BindingsDeps(dlcId, dlcTitle, this, this, deps, player))
    }

    private var binding: MainScreenBinding? = null

    /**
     * render must run before the observers are added, and resolving playerEvents here builds its
     * parameters from the stored arguments.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playerEvents.render(playerObserver)
        this.lifecycle.addObserver(playerObserver)
        this.lifecycle.addObserver(sessionObserver)
        this.lifecycle.addObserver(analyticsObserver)
        startPlaybackService(requireContext())
        setupNavigation(navigator)
    }

    /**
     * Mirrors onCreate: the same three observers are removed and the service started there is
     * stopped.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
        this.lifecycle.removeObserver(playerObserver)
        this.lifecycle.removeObserver(sessionObserver)
        this.lifecycle.removeObserver(analyticsObserver)
        stopPlaybackService(requireContext())
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Attaching with the view lifecycle's scope ties the work to the view, which onDestroyView
     * releases by clearing binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = MainScreenBinding.bind(view).also {
            playerObserver.attach(viewLifecycleOwner.lifecycleScope, it)
        }
    }

    /**
     * First resolved in onCreate by setupNavigation.
     */
    private val navigator by lazy { get<Navigator>(TypeQualifier(VirtualTourFragment::class)) }
}
