/*
 * Declares Koin definitions scoped to DlcFragment: the DlcInfoView built from id and title, a
 * navigator backed by the root router, the DlcInfoFeature view model seeded from FeatureDeps, and
 * a presenter joining that feature to the lifecycle, navigation events and profile reporting.
 */
@file:OptIn(KoinInternalApi::class)

package dlc3

import analytics.ProfileReporter
import androidx.lifecycle.ViewModelProvider
import mvi.MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.NavRouter
import navigation.Navigator
import navigation.SuspendingConsumer
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.module.Module
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named
import org.koin.dsl.module

val dlcModule: Module = module {
	scope<DlcFragment> {
		// Builds the starting state from FeatureDeps; customerDlcId becomes subtitle and imageUrl
		// becomes extra.
		viewModel { (featureDeps: DlcFragment.FeatureDeps) ->
			DlcInfoFeature(
				initialState = DlcInfoFeature.State(
					dlcId = featureDeps.dlcId,
					subtitle = featureDeps.customerDlcId,
					dlcTitle = featureDeps.dlcTitle,
					dlcManifest = featureDeps.dlcManifest,
					title = featureDeps.title,
					text = featureDeps.text,
					extra = featureDeps.imageUrl,
				)
			)
		}

		// Parameters are destructured by position, so they must arrive in the order dlcId, title
		// that the fragment uses; title is passed on as dlcTitle.
		scoped { (dlcId: String, title: String) ->
			DlcInfoView(
				dlcId = dlcId,
				dlcTitle = title,
			)
		}

		scoped<Navigator>(named<DlcFragment>()) {
			DlcInfoEventHandler(
				rootRouter = get<NavRouter>(named(NavLevel.Root)),
			)
		}

		scoped<MviBinder<DlcInfoView>>(named<DlcInfoView>()) { (deps: DlcFragment.Deps) ->
			val lifecycleOwner = deps.lifecycleOwner
			val viewModelStoreOwner = deps.viewModelStoreOwner

			// The feature view model lives in the fragment's ViewModelStore and is created from the feature deps.
			val viewModelFactory = pickFactory(
				ViewModelParameter(
					DlcInfoFeature::class,
					null,
					null,
					{ parametersOf(deps.featureDeps) },
					viewModelStoreOwner,
					null,
				)
			)
			// ViewModelProvider returns the DlcInfoFeature already held in the store if there is
			// one, so the feature deps only seed its first creation and a retained store keeps the
			// earlier state.
			val dlcInfoFeature = ViewModelProvider(viewModelStoreOwner, viewModelFactory).get(DlcInfoFeature::class.java)

			val eventConsumer: SuspendingConsumer = get(named<NavEvent>())

			val profileReporter: ProfileReporter = get()

			DlcInfoPresenter(
				lifecycleOwner = lifecycleOwner,
				feature = dlcInfoFeature,
				coordinator = eventConsumer,
				analyticsTracker = profileReporter,
			)
		}
	}
}
