/*
 * Builds a list adapter delegate that shows EventCodeItem entries as a card. The card binding is
 * inflated without being attached. Its margins and click handler are set up once, when the holder
 * is created, and a click calls the supplied callback.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import util.dpToPx
import services.EventCodeItem
import services.TypographyTextMeasureUnit
import viewbinding.CardWithoutBadgeBinding

fun createEventCodeDelegate(onEventCodeClicked: () -> Unit): AdapterDelegate<List<TypographyTextMeasureUnit>> =
    adapterDelegateViewBinding<EventCodeItem, TypographyTextMeasureUnit, CardWithoutBadgeBinding>(
        ::inflateEventCode
    ) { bindEventCode(onEventCodeClicked, this) }

private fun inflateEventCode(inflater: LayoutInflater, parent: ViewGroup): CardWithoutBadgeBinding {
    // Passing false lets RecyclerView attach the card itself. The parent still supplies layout
    // params, which the margin cast below depends on.
    return CardWithoutBadgeBinding.inflate(inflater, parent, false)
}

private fun bindEventCode(
    onEventCodeClicked: () -> Unit,
    holder: AdapterDelegateViewBindingViewHolder<EventCodeItem, CardWithoutBadgeBinding>
) {
    // This runs in the delegate's setup block, once per view holder. The margins and the listener
    // stay the same when items are rebound.
    holder.binding.root.apply {
        (layoutParams as? ViewGroup.MarginLayoutParams)
            ?.setMargins(dpToPx(20), dpToPx(12), dpToPx(20), 0)
        setOnClickListener { onEventCodeClick(onEventCodeClicked, this) }
    }
}

private fun onEventCodeClick(
    onEventCodeClicked: () -> Unit,
    view: View
) = onEventCodeClicked.invoke()

/** The delegate under the name the services list calls it by. */
object EventCodeDelegate {
    // The full package name is needed here, because an unqualified call would resolve to this
    // member and call itself.
    fun createEventCodeDelegate(onEventCodeClicked: () -> Unit) = app.ui2.createEventCodeDelegate(onEventCodeClicked)
}
