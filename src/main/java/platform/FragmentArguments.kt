package platform

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty

/** A fragment property kept in its arguments, under the package the screens import it from. */
fun <T> viewBindingAutoCleared(): ReadWriteProperty<Fragment, T> = app.platform.viewBindingAutoCleared()
