/*
 * Builds the two adapter delegates that render ServiceItem rows in a RecyclerView list. In each
 * delegate, the on predicate picks rows by subtype and the viewBinding object inflates the row
 * layout. The block object runs once per view holder and registers a bind callback that fills in
 * the label and icons on every bind. The clickable variant also takes a callback that receives the
 * row's PromoKind when the row is tapped, and both variants share getProviderLabel for their text.
 */
package ui.provider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.domain.event.PromoKind
import app.ui.ButtonType
import app.minezo.ui.titleRes
import androidx.appcompat.content.res.AppCompatResources
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import title.SubtitleTextBinding
import title.TitleTextBinding

object ProviderDelegates {

    fun plainDelegate(): AdapterDelegate<List<ServiceItem>> =
        createPlainDelegate()


    fun clickableDelegate(
        onProviderClick: (PromoKind) -> Unit
    ): AdapterDelegate<List<ServiceItem>> =
        createClickableDelegate(onProviderClick)


    /**
     * Handles only PlainItem rows, and ProviderInflater supplies the LayoutInflater from the
     * parent's context.
     */
    private fun createPlainDelegate(): AdapterDelegate<List<ServiceItem>> = adapterDelegateViewBinding<ServiceItem.PlainItem, ServiceItem, TitleTextBinding>(
        viewBinding = PlainItemMethod,
        on = { item: ServiceItem, _: List<ServiceItem>, _: Int ->
            item is ServiceItem.PlainItem
        },
        block = BitmapShaderType,
        layoutInflater = ProviderInflater
    )

    private object PlainItemMethod : (LayoutInflater, ViewGroup) -> TitleTextBinding {
        // attachToRoot is false because RecyclerView adds the row view to its parent itself.
        override fun invoke(inflater: LayoutInflater, parent: ViewGroup): TitleTextBinding =
            TitleTextBinding.inflate(inflater, parent, false)
    }

    private object BitmapShaderType : (AdapterDelegateViewBindingViewHolder<ServiceItem.PlainItem, TitleTextBinding>) -> Unit {
        override fun invoke(holder: AdapterDelegateViewBindingViewHolder<ServiceItem.PlainItem, TitleTextBinding>) {
            // The bind body reruns each time the holder is bound to an item, so it reads
            // holder.item fresh rather than caching it; the payload list is ignored.
            holder.bind { list: List<Any> ->
                val type: TitleTextBinding = holder.binding
                type.textView.text = getProviderLabel(
                    holder.item.provider,
                    holder.context
                )
                val random: TextView = type.textView
                val context: Context = holder.context
                // Sets a start icon chosen by provider and the shared trailing icon at the end,
                // leaving top and bottom empty; for example, a PhotoZone row shows photoZonePlain
                // at the start.
                random.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(
                        context,
                        when (holder.item.provider) {
                            PromoKind.Bartello -> ButtonType.bartelloPlain
                            PromoKind.PhotoZone -> ButtonType.photoZonePlain
                            PromoKind.WhereToEat -> ButtonType.whereToEat

                        }
                    ),
                    null,
                    AppCompatResources.getDrawable(holder.context, ButtonType.trailingIcon),
                    null
                )
            }
        }
    }

    private fun createClickableDelegate(
        onProviderClick: (PromoKind) -> Unit
    ): AdapterDelegate<List<ServiceItem>> = adapterDelegateViewBinding<ServiceItem.ClickableItem, ServiceItem, SubtitleTextBinding>(
        viewBinding = ClickableItemMethod,
        on = { item: ServiceItem, _: List<ServiceItem>, _: Int ->
            item is ServiceItem.ClickableItem
        },
        block = TemplatePainterType(onProviderClick),
        layoutInflater = ProviderSecondInflater
    )

    private class TemplatePainterType(
        private val onProviderClick: (PromoKind) -> Unit
    ) : (AdapterDelegateViewBindingViewHolder<ServiceItem.ClickableItem, SubtitleTextBinding>) -> Unit {
        // Runs once per created holder, so the click listener is attached here rather than in
        // bind; it reads holder.item at tap time and so reports the provider of whichever item the
        // holder currently shows.
        override fun invoke(holder: AdapterDelegateViewBindingViewHolder<ServiceItem.ClickableItem, SubtitleTextBinding>) {
            holder.binding.root.setOnClickListener(
                { view: View -> onProviderClick.invoke(holder.item.provider) }
            )
            holder.bind({ list ->
                val shaderStops: SubtitleTextBinding = holder.binding
                shaderStops.textView.text = getProviderLabel(
                    holder.item.provider,
                    holder.context
                )
                // Same icon layout as the plain row, but Bartello and PhotoZone use their
                // non-plain drawables, while WhereToEat uses the same drawable in both.
                shaderStops.textView.setCompoundDrawablesWithIntrinsicBounds(
                    AppCompatResources.getDrawable(
                        holder.context,
                        when (holder.item.provider) {
                            PromoKind.Bartello -> ButtonType.bartello
                            PromoKind.PhotoZone -> ButtonType.photoZone

                            PromoKind.WhereToEat -> ButtonType.whereToEat
                        }
                    ),
                    null,
                    AppCompatResources.getDrawable(holder.context, ButtonType.trailingIcon),
                    null
                )
            })
        }
    }

    private object ClickableItemMethod : (LayoutInflater, ViewGroup) -> SubtitleTextBinding {
        override fun invoke(inflater: LayoutInflater, parent: ViewGroup): SubtitleTextBinding =
            SubtitleTextBinding.inflate(inflater, parent, false)
    }

    /**
     * Resolves the provider's title string resource through titleRes each time a row is bound.
     */
    private fun getProviderLabel(provider: PromoKind, context: Context): String =
        context.getString(provider.titleRes())
}
