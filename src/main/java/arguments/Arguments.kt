package arguments

import androidx.fragment.app.Fragment
import app.platform.viewBindingLazy
import kotlin.properties.ReadWriteProperty

/** A fragment argument under the property's name; null while unset. */
fun <T> argument(): ReadWriteProperty<Fragment, T> = viewBindingLazy()
