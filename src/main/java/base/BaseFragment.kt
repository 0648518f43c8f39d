package base

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope

/**
 * The screens' base fragment: an optional content layout and a Koin scope of its own, created on
 * first use, linked to the hosting activity's scope and closed with the fragment.
 */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int = 0) :
    Fragment(contentLayoutId), AndroidScopeComponent {

    override val scope: Scope by fragmentScope()
}
