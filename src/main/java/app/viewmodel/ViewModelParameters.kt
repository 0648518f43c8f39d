/*
 * Holds what resolveViewModel needs to build a ViewModel of type T. It picks the saved-state
 * factory only when both state and registryOwner are non-null; otherwise it uses
 * ParametersViewModelFactory.
 */
package app.viewmodel

import parameter.ParametersHolder
import qualifier.Qualifier
import android.os.Bundle
import androidx.lifecycle.ViewModelStoreOwner
import savedstate.SavedStateRegistryOwner
import kotlin.reflect.KClass

class ViewModelParameters<T : Any>(
    val clazz: KClass<T>,
    val qualifier: Qualifier?,
    val state: (() -> Bundle?)?,
    val parameters: (() -> ParametersHolder)?,
    private val viewModelStoreOwner: ViewModelStoreOwner,
    val registryOwner: SavedStateRegistryOwner?
)
