/*
 * Builds the adapter delegate that shows TextItem entries as a single text view. The text comes
 * from the item's string resource.
 */
package app.ui2

import android.view.LayoutInflater
import android.view.ViewGroup
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import services.TextItem
import services.TypographyTextMeasureUnit
import viewbinding.TextViewBinding

fun createTextDelegate(): AdapterDelegate<List<TypographyTextMeasureUnit>> =
    adapterDelegateViewBinding<TextItem, TypographyTextMeasureUnit, TextViewBinding>(
        ::inflateTextItem
    ) { bindTextItem(this) }

private fun inflateTextItem(inflater: LayoutInflater, parent: ViewGroup): TextViewBinding {
    return TextViewBinding.inflate(inflater, parent, false)
}

private fun bindTextItem(holder: AdapterDelegateViewBindingViewHolder<TextItem, TextViewBinding>) = with(holder) {
    // bind registers this block to run on every bind, so the text always follows the current item.
    // Payloads are ignored, so each bind sets the text in full.
    bind { setTextItemText(this, it) }
}

private fun setTextItemText(holder: AdapterDelegateViewBindingViewHolder<TextItem, TextViewBinding>, payloads: List<Any>) {
    holder.binding.textView.text = holder.getString(holder.item.textRes)
}

/** The delegate under the name the services list calls it by. */
object TextItemDelegate {
    /**
     * The qualified name avoids resolving to this member itself.
     */
    fun createTextDelegate() = app.ui2.createTextDelegate()
}
