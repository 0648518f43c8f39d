package app.messaging

import android.app.Activity
import app.data.api.ImageSource
import app.data.repo.PdfRepository
import flower.LifecycleBinder
import javax.inject.Provider
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import flower.MviViewModel
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Ticket Module - Ticket viewer feature dependencies, all scoped to [TicketFragment].
 */
val ticketModule = module {
    // The tickets' documents: downloaded, rendered as pages at the screen's density, and shared
    // through the tickets' file provider from the current activity.
    single<ImageSource> {
        PdfRepository(
            OkHttpClient(),
            androidContext().filesDir,
            androidContext().cacheDir,
            androidContext().resources.displayMetrics.densityDpi,
            get<Provider<Activity>>(named<Activity>()),
            androidContext(),
            "ru.dortavo.mtsliveapp.tickets.fileprovider",
            get(),
        )
    }

    // Each TicketFragment instance gets its own UI, navigator and binder. The ticketUrl parameter
    // arrives from createFeatureScope.
    scope<TicketFragment> {
        // Feature, wrapped in a ViewModel
        viewModel(named<DocumentsViewerFeature>()) { (ticketUrl: String) ->
            MviViewModel(
                DocumentsViewerFeature(
                    ticketUrl,
                    get(),
                    get(),
                    get()
                )
            )
        }

        // UI
        scoped { DocumentsViewerUi() }

        // Root Navigator
        scoped<Navigator>(named<TicketFragment>()) {
            // Builds on the Root-level dependency, so events go to the root navigation handler.
            RootEventHandler(get(named(NavLevel.Root)))
        }

        // Lifecycle binding component (包含 Feature + UI)
        scoped<LifecycleBinder>(named<TicketFragment>()) { (deps: TicketFragment.Deps) ->
            ReactionBinder(
                deps.lifecycleOwner,
                deps.feature,
                deps.ui,
                get(named<NavEvent>()),
                get()
            )
        }
    }
}
