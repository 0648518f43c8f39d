/*
 * Attaches the given fragment manager to a cashback badge, and a null badge is left untouched.
 */
package ui.event2

import androidx.fragment.app.FragmentManager
import ru.telvolin.cashback_sdk.ui.MtsCashBackBadge

internal data object UpdateCashbackUiEvent : UiEvent {

    fun showBadge(badge: MtsCashBackBadge?, fragmentManager: FragmentManager) {
        badge?.attachFragmentManager(fragmentManager)
    }
}
