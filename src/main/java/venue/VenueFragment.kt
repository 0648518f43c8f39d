package venue

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import app.content.Venue
import app.feedsearch.binding.NormeLiaBinding
import deeplink.AppLink
import app.deeplink.LinkParser
import app.dto.CustomerVenueDto
import mvi.MviUi
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import platform.viewBindingLazy
import platform.viewBindingNonNull

class VenueFragment : BaseFragment(NormeLiaBinding::inflate), NavigationHost {

	private var binding: NormeLiaBinding? = null
	private var venue by viewBindingNonNull<CustomerVenueDto>()
	private var rawAppLink: String? by viewBindingLazy()
	private val screen: VenueScreen by inject()
	private val appLinkParser: LinkParser<*> by inject()
	private val uiState: MviUi<VenueScreen> by inject(named<VenueScreen>()) {
		// Built on first access, during setup in onCreate, so venue and rawAppLink must already be
		// set, as create does. A null rawAppLink gives a null appLink.
		parametersOf(Deps(this, this, venue, rawAppLink?.let { appLinkParser.parse(it) }))
	}
	private val navigator: Navigator by inject(named<VenueFragment>())

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Added before setup and removed in onDestroy, so the screen follows the fragment's whole
		// lifecycle.
		lifecycle.addObserver(screen)
		uiState.setup(screen)
		setupNavigation(navigator)
	}

	override fun onDestroy() {
		super.onDestroy()
		binding = null
		lifecycle.removeObserver(screen)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// attach gets the view's scope, so its work is cancelled with the view even while the
		// fragment survives.
		binding = NormeLiaBinding.bind(view).also { screen.attach(viewLifecycleOwner.lifecycleScope, it) }
	}

	data class Deps(
			val lifecycleOwner: LifecycleOwner,
			val viewModelStoreOwner: ViewModelStoreOwner,
			val venue: Venue,
			val appLink: AppLink?
	)

	companion object {

		fun create(venue: Venue, appLink: AppLink?) : VenueFragment {
			return VenueFragment().also {
				it.venue = CustomerVenueDto(venue)
				it.rawAppLink = appLink?.toString()
			}
		}
	}
}
