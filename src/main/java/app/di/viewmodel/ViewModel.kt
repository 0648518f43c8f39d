package app.di.viewmodel

import Ja.a
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.reflect.KClass

fun <T : ViewModel> Xa.a_2.resolveViewModel(parameters: Ja.a_2<T>): ViewModelProvider.Factory =
	a(parameters)

fun <T : ViewModel> createViewModel(
	owner: ViewModelStoreOwner,
	clazz: KClass<T>,
	qualifier: Va.a_2?,
	parameters: (() -> Ua.a_2)?,
	state: (() -> Bundle)?,
	scope: Xa.a_2
): ViewModelProvider.Factory {
	// The owner doubles as saved state only when a state supplier is given and it is an i2.f_2;
	// otherwise null.
	val savedState = when {
		state == null   -> null
		owner is i2.f_2 -> owner
		else            -> null
	}
	return scope.a(
		Ja.a_2(
			clazz,
			qualifier,
			state,
			parameters,
			owner,
			savedState
		)
	)
}
