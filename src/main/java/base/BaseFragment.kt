package base

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.androidx.scope.getScopeOrNull
import org.koin.core.scope.Scope

/**
 * The screens' base fragment: an optional content layout and a Koin scope of its own, created on
 * first use, linked to the hosting activity's scope and closed with the fragment.
 */
abstract class BaseFragment(@LayoutRes contentLayoutId: Int = 0) :
    Fragment(contentLayoutId), AndroidScopeComponent {

    // The screens read their scoped objects in field initialisers (`by scope.inject`), before the
    // fragment has an activity: the scope is made without it and linked to the activity's on attach.
    override val scope: Scope by fragmentScope(useParentActivityScope = false)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? ComponentActivity)?.getScopeOrNull()?.let { scope.linkTo(it) }
    }
}
