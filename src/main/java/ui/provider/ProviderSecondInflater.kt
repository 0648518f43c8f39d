package ui.provider

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Supplies the clickable delegate with a LayoutInflater taken from the parent view's context.
 */
internal object ProviderSecondInflater : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater =
        LayoutInflater.from(parent.getContext())
}
