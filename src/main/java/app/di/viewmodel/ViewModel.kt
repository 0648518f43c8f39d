@file:OptIn(KoinInternalApi::class)

package app.di.viewmodel

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import kotlin.reflect.KClass
import org.koin.androidx.viewmodel.ViewModelParameter
import org.koin.androidx.viewmodel.pickFactory
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

fun <T : ViewModel> Scope.resolveViewModel(parameters: ViewModelParameter<T>): ViewModelProvider.Factory =
	pickFactory(parameters)

fun <T : ViewModel> createViewModel(
	owner: ViewModelStoreOwner,
	clazz: KClass<T>,
	qualifier: Qualifier?,
	parameters: (() -> ParametersHolder)?,
	state: (() -> Bundle)?,
	scope: Scope
): ViewModelProvider.Factory {
	// The owner doubles as saved state only when a state supplier is given and it is a
	// SavedStateRegistryOwner; otherwise null.
	val savedState = when {
		state == null   -> null
		owner is SavedStateRegistryOwner -> owner
		else            -> null
	}
	return scope.pickFactory(
		ViewModelParameter(
			clazz,
			qualifier,
			state,
			parameters,
			owner,
			savedState
		)
	)
}

/**
 * The owner's view model from [scope]'s definition named [qualifier], made with [parameters] the
 * first time and kept in the owner's store after that.
 */
inline fun <reified T : ViewModel> ViewModelStoreOwner.resolveViewModel(
	scope: Scope,
	qualifier: Qualifier?,
	noinline parameters: (() -> ParametersHolder)?,
): T = ViewModelProvider(this, createViewModel(this, T::class, qualifier, parameters, null, scope))
	.get(qualifier?.value ?: T::class.java.name, T::class.java)
