package args

import androidx.fragment.app.Fragment
import app.platform.viewBindingAutoCleared
import app.platform.viewBindingLazy
import kotlin.properties.ReadWriteProperty

/** A required fragment argument under the property's name: reading it unset fails. */
fun <T> fragmentArg(): ReadWriteProperty<Fragment, T> = viewBindingAutoCleared()

/** An optional fragment argument under the property's name; null while unset. */
fun <T> nullableFragmentArg(): ReadWriteProperty<Fragment, T> = viewBindingLazy()
