package app.minezo.ui

import androidx.annotation.LayoutRes
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.scope.Scope

/**
 * Gives the fragment a Koin scope that is created lazily, linked to the hosting activity's scope
 * when it has one, and closed with the fragment (Koin's fragmentScope).
 */
abstract class ScopedFragment(@LayoutRes contentLayoutId: Int = 0) :
    ViewLifecycleFragment(contentLayoutId), AndroidScopeComponent {

    /**
     * The scope is created on first access, not at construction.
     */
    override val scope: Scope by fragmentScope()
}
