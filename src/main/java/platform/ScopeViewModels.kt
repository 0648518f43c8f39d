package platform

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * The view model that [owner]'s store holds, made by this scope's definition the first time (the
 * form `Scope.getViewModel` of the Koin that the modules were written for).
 */
@OptIn(KoinInternalApi::class)
inline fun <reified T : ViewModel> Scope.getViewModel(
    qualifier: Qualifier? = null,
    owner: ViewModelStoreOwner,
    noinline parameters: ParametersDefinition? = null,
): T = resolveViewModel(
    T::class,
    owner.viewModelStore,
    extras = (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty,
    qualifier = qualifier,
    scope = this,
    parameters = parameters,
)
