package ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * The screens' base fragment (base.BaseFragment: its own Koin scope) whose view, when a binding's
 * inflate is given, is that binding's root.
 */
abstract class BaseFragment(
    private val inflate: ((LayoutInflater, ViewGroup?, Boolean) -> ViewBinding)? = null,
) : base.BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflate?.invoke(inflater, container, false)?.root ?: super.onCreateView(inflater, container, savedInstanceState)
}
