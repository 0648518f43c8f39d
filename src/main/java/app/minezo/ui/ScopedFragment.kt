package app.minezo.ui

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoin
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.LifecycleScopeDelegate
import org.koin.androidx.scope.getScopeActivity
import org.koin.core.Koin
import org.koin.core.component.getScopeId
import org.koin.core.component.getScopeName
import org.koin.core.scope.Scope

/**
 * Gives the fragment a Koin scope that is created lazily and tied to the fragment lifecycle by
 * LifecycleScopeDelegate.
 */
abstract class ScopedFragment(@LayoutRes contentLayoutId: Int = 0) :
    ViewLifecycleFragment(contentLayoutId), AndroidScopeComponent {

    private companion object {
        fun Fragment.scopeLazy(): LifecycleScopeDelegate<Fragment> = LifecycleScopeDelegate(this, getKoin()) { koin ->
            createScope(koin)
        }

        private fun Fragment.createScope(koin: Koin): Scope {
            val scope = koin.createScope(getScopeId(), getScopeName())
            // Link to the hosting activity's scope when it has one
            val parentScope = getScopeActivity()?.scope
            // Linking lets this scope resolve definitions from the activity scope. Without a scope
            // activity the scope stands alone.
            parentScope?.let { scope.linkTo(it) }
            return scope
        }
    }

    /**
     * The scope is created on first access, not at construction.
     */
    override val scope: Scope by scopeLazy()
}
