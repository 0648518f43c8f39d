package ui.provider

import android.view.LayoutInflater
import android.view.ViewGroup

/**
 * Supplies the plain delegate with a LayoutInflater taken from the parent view's context.
 */
internal object ProviderInflater : (ViewGroup) -> LayoutInflater {
    override fun invoke(parent: ViewGroup): LayoutInflater =
        LayoutInflater.from(parent.context)
}
