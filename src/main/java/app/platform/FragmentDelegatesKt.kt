package app.platform

import androidx.fragment.app.Fragment
import kotlin.properties.ReadWriteProperty

/**
 * Each call returns a new delegate, so no state is shared between properties.
 */
fun <T> viewBindingLazy(): ReadWriteProperty<Fragment, T> = OptionalArgumentDelegate()

fun <T> viewBindingAutoCleared(): ReadWriteProperty<Fragment, T> = RequiredArgumentDelegate()

/** FeedDetailFragment's name for a required argument. */
fun <T> autoCleared(): ReadWriteProperty<Fragment, T> = RequiredArgumentDelegate()

/** A fragment argument under the property's name; null while unset. */
fun <T> bundleArgument(): ReadWriteProperty<Fragment, T> = OptionalArgumentDelegate()
