/*
 * Shows a venue screen whose inputs are set through the companion factory. The venue and the link
 * string are stored in delegated properties, and Koin later reads them to build the MVI binder
 * lazily. onCreate registers the screen as a lifecycle observer, renders the binder into it and
 * sets up navigation. onViewCreated then binds the view and attaches the screen using the view's
 * coroutine scope.
 */
package venue

import android.os.Bundle
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import app.content.Venue
import app.deeplink.AppLink2 as AppLink
import app.deeplink.LinkParser
import app.dto.CustomerVenueDto
import mvi.MviBinder
import navigation.NavigationHost
import navigation.Navigator
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import app.platform.viewBindingAutoCleared
import app.platform.viewBindingLazy
import ru.dortavo.mtsliveapp.R

class VenueFragment : BaseFragment(R.layout.venue), NavigationHost {

	private var binding: VenueBinding? = null
	private var venue by viewBindingAutoCleared<CustomerVenueDto>()
	private var rawAppLink: String? by viewBindingLazy()
	private val screen: VenueScreen2 by inject()
	private val appLinkParser: LinkParser<*> by inject()
	/**
	 * Koin's inject is lazy, so this lambda runs on the first access in onCreate; venue and
	 * rawAppLink must already be set by then.
	 */
	private val uiState: MviBinder<VenueScreen2> by inject(named<VenueScreen2>()) {
		// The fragment serves as both lifecycle owner and view model store owner; a missing link
		// string gives a null link.
		parametersOf(Deps(this, this, venue, rawAppLink?.let { appLinkParser.parse(it) }))
	}
	private val navigator: Navigator by inject(named<VenueFragment>())

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		lifecycle.addObserver(screen)
		// Touching uiState here creates the binder, so this line depends on the factory having set
		// the arguments.
		uiState.render(screen)
		setupNavigation(navigator)
	}

	override fun onDestroy() {
		super.onDestroy()
		binding = null
		lifecycle.removeObserver(screen)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The view lifecycle scope ties the screen's work to the view, which ends sooner than the
		// fragment.
		binding = VenueBinding.bind(view).also { screen.attach(viewLifecycleOwner.lifecycleScope, it) }
	}

	data class Deps(
			val lifecycleOwner: LifecycleOwner,
			val viewModelStoreOwner: ViewModelStoreOwner,
			val venue: Venue,
			val appLink: AppLink?
	)

	companion object {

		fun newInstance(venue: Venue, appLink: AppLink?) : VenueFragment = create(venue, appLink)

		fun create(venue: Venue, appLink: AppLink?) : VenueFragment {
			return VenueFragment().also {
				// The link is kept as a string and parsed again when uiState is first built.
				it.venue = CustomerVenueDto(venue)
				it.rawAppLink = appLink?.toString()
			}
		}
	}
}
