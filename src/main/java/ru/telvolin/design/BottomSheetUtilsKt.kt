/*
 * Finds the shared bottom sheet by its tag: first in the child managers of this fragment and each
 * ancestor, then in the activity's manager.
 */
package ru.telvolin.design

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

internal fun Fragment.dismissBottomSheet() {
	findBottomSheetFragment()?.dismissAllowingStateLoss()
}

internal fun Fragment.findBottomSheetFragment(): SheetDialogFragment? {
	var parentFragment: Fragment? = this
	// The nearest ancestor holding the tag wins.
	while (parentFragment != null) {
		val fragment =
			(parentFragment.childFragmentManager.findFragmentByTag(SheetDialog.tag) as? SheetDialogFragment)
		if (fragment != null) {
			return fragment
		}
		parentFragment = parentFragment.parentFragment
	}
	return activity?.supportFragmentManager?.findFragmentByTag(SheetDialog.tag) as? SheetDialogFragment
}

fun FragmentManager.containsFragment(fragment: Fragment): Boolean {
	fragments.forEach {
		if (it == fragment) {
			return true
		}
	}
	return false
}
