/*
 * Defines the update sheet's Koin scope, so each UpdateBottomSheet gets its own holder, navigator
 * and presenter. The presenter definition expects three parameters: a lifecycle owner, a view
 * model store owner and the store URI. It builds UpdateFeature through Koin's view model factory
 * in that store, forwarding the URI as the feature's parameter. It then joins the feature to the
 * event consumer qualified by NavEvent. The navigator is an UpdateEventHandler over the root-level
 * router.
 */
package app.update

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import mvi.MviBinder
import navigation.NavEvent
import navigation.NavLevel
import navigation.Navigator
import navigation.SuspendingConsumer
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import org.koin.dsl.module

@OptIn(KoinInternalApi::class)
val updateModule: Module = module {
    scope<UpdateBottomSheet> {
        // The URI comes from the parametersOf lambda that the ViewModelParameter below supplies.
        viewModel { (googlePlayUri: String) -> UpdateFeature(UpdateFeature.State(googlePlayUri)) }
        scoped { AppUpdateHolder() }
        scoped<Navigator>(TypeQualifier(UpdateBottomSheet::class)) {
            UpdateEventHandler(
                rootRouter = get(named(NavLevel.Root)),
            )
        }
        // Parameters: lifecycle owner, view model store owner and the store URI
        scoped<MviBinder<AppUpdateHolder>>(TypeQualifier(AppUpdateHolder::class)) { (lifecycleOwner: LifecycleOwner, viewModelStoreOwner: ViewModelStoreOwner, googlePlayUri: String) ->
            val factory = pickFactory(
                ViewModelParameter(
                    UpdateFeature::class,
                    null,
                    null,
                    { parametersOf(googlePlayUri) },
                    viewModelStoreOwner,
                    null
                )
            )
            // ViewModelProvider reuses any UpdateFeature already in this store, so the URI
            // parameter only takes effect when the store holds none yet.
            val model: UpdateFeature = ViewModelProvider(viewModelStoreOwner, factory).get(UpdateFeature::class.java)
            // Feature news, mapped to UpdateEvent by the presenter, are delivered to this
            // consumer.
            val coordinator: SuspendingConsumer = get(TypeQualifier(NavEvent::class))
            UpdatePresenter(
                lifecycleOwner = lifecycleOwner,
                feature = model,
                coordinator = coordinator
            )
        }
    }
}
