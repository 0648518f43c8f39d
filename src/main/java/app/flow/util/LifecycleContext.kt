/*
 * Gives a lifecycle owner's context when it is an activity or fragment, else null.
 */
package app.flow.util

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner

/**
 * Fragments yield their host activity; requireActivity throws if the fragment is detached.
 */
val LifecycleOwner.asContext: Context?
	get() = when (this) {
		is FragmentActivity -> this
		is Fragment -> requireActivity()
		else        -> null
	}

/** The same context, called as a function. */
fun LifecycleOwner.asContext(): Context? = asContext
