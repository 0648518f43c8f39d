/*
 * Profile fragment that owns a Koin fragment scope and leaves through the tab-level router when
 * closed.
 */
package profile

import navigation.NavLevel
import navigation.NavRouter
import org.koin.android.ext.android.inject
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.fragmentScope
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import ru.telvolin.profile.ui.profile.ProfileFragment

/**
 * Фрагмент Профиля.
 * Владеет [Scope] через [AndroidScopeComponent].
 */
internal class ProfileScreen : ProfileFragment(), AndroidScopeComponent {
    /**
     * Scope профиля.
     */
    override val scope: Scope by fragmentScope()

    /**
     * [NavRouter] профиля.
     */
    private val router: NavRouter by inject(named(NavLevel.Tab))

    /**
     * Closing the profile calls exit on the router injected under the NavLevel.Tab qualifier.
     */
    override fun onClose() {
        router.exit()
    }
}
