/*
 * Registers the Koin definitions behind the poll bottom sheet: one app-wide repository, plus the
 * poll view model, renderer, navigation handler and two binders inside each UrlBottomSheetFragment
 * scope. Both binders look up the same qualified view model with the fragment as store owner, so
 * they share one instance. Only the back-press binder passes the url that creating that view model
 * needs, so it must be resolved first.
 */
package poll

import platform.Binder2
import platform.FlowerViewModel
import app.models.ServerUrl
import logging.TnpsLogger
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import platform.getViewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.qualifier
import org.koin.dsl.module
import tnps.TnpsRepository
import sdk.core.SdkManager

val pollModule: Module = module {
    // One instance for the whole app; the logger handed to it discards every error and message.
    single<TnpsRepository> {
        SdkManager(
            context = androidContext(),
            environment = ServerUrl.DefaultServerUrl,
            logger = object : TnpsLogger {
                override fun logError(cause: Throwable) {}

                override fun log(msg: String) {}
            },
            null
        )
    }
    // These definitions exist only while a fragment's Koin scope is open: scoped ones are built
    // once per fragment, factory ones on every request.
    scope<UrlBottomSheetFragment> {
        viewModel(qualifier<PollFeature>()) { (url: String) ->
            FlowerViewModel(PollFeature(url, get()))
        }
        // A new renderer on each request, so every recreated view gets one bound to its own
        // lifecycle owner and ComposeView.
        factory { (deps: PollRenderer.Deps) ->
            PollRenderer(deps.lifecycleOwner, deps.view)
        }
        scoped<Navigator>(qualifier<UrlBottomSheetFragment>()) {
            PollNavigationHandler(rootRouter = get(qualifier(NavLevel.Root)))
        }
        scoped<Binder2>(qualifier<UrlBottomSheetFragment>()) { (args: UrlBottomSheetFragment.SheetArgs) ->
            val navigator = args.viewModelStoreOwner

            PollBackPressBinder(
                feature = getViewModel<FlowerViewModel<PollFeature.PollIntention, PollFeature.PollEffect, PollFeature.PollState, PollFeature.PollSideEffect>>(
                    qualifier = qualifier<PollFeature>(),
                    owner = navigator
                ) { parametersOf(args.url) },
                coordinator = get(qualifier<NavEvent>()),
                onBackPressedEventDispatcher = args.onBackPressedEventDispatcher
            )
        }
        // No parameters are passed here, so this relies on the view model already being in the
        // owner's store, which holds because the fragment resolves its presenter in onCreate.
        factory<Binder2>(qualifier<PollRenderer>()) { (holder: UrlBottomSheetFragment.RendererHolder) ->
            val navigator = holder.viewModelStoreOwner

            PollViewBinder(
                feature = getViewModel<FlowerViewModel<PollFeature.PollIntention, PollFeature.PollEffect, PollFeature.PollState, PollFeature.PollSideEffect>>(
                    qualifier = qualifier<PollFeature>(),
                    owner = navigator
                ),
                renderer = holder.renderer
            )
        }
    }
}
