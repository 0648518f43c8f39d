package ui.provider

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.domain.event.PromoKind
import app.ui.ButtonType
import app.minezo.ui.TabTitleMapper
import title.SubtitleTextBinding
import title.TitleTextBinding

/**
 * Each delegate claims items by subtype alone, so a list mixing PlainItem and ClickableItem needs
 * both delegates registered.
 */
object ProviderDelegates {

    fun plainDelegate(): K7.b_2<List<ServiceItem>> =
        createPlainDelegate()


    fun clickableDelegate(
        onProviderClick: (PromoKind) -> Unit
    ): K7.b_2<List<ServiceItem>> =
        createClickableDelegate(onProviderClick)


    private fun createPlainDelegate(): K7.b_2<List<ServiceItem>> = L7.b_2(
        PlainItemMethod,
        { item: Any?, _: List<ServiceItem>, _: Int ->
            item is ServiceItem.PlainItem
        },
        BitmapShaderType,
        ProviderInflater
    )

    private object PlainItemMethod : (LayoutInflater, ViewGroup) -> TitleTextBinding {
        // attachToRoot stays false because the list attaches the row view itself; attaching here
        // would add it to the parent twice.
        override fun invoke(inflater: LayoutInflater, parent: ViewGroup): TitleTextBinding =
            TitleTextBinding.inflate(inflater, parent, false)
    }

    private object BitmapShaderType : (L7.a_2<ServiceItem.PlainItem, TitleTextBinding>) -> Unit {
        override fun invoke(holder: L7.a_2<ServiceItem.PlainItem, TitleTextBinding>) {
            holder.a { list: List<Any> ->
                val type: TitleTextBinding = holder.b()
                type.textView.text = getProviderLabel(
                    holder.d().provider,
                    holder.c()
                )
                val random: TextView = type.textView
                val context: Context = holder.c()
                // The provider icon goes on the left and the trailing icon on the right, with
                // nothing above or below; each drawable keeps its own intrinsic size.
                random.setCompoundDrawablesWithIntrinsicBounds(
                    l.a_2.b(
                        context,
                        when (holder.d().provider) {
                            PromoKind.Bartello -> ButtonType.bartelloPlain
                            PromoKind.PhotoZone -> ButtonType.photoZonePlain
                            PromoKind.WhereToEat -> ButtonType.whereToEat

                        }
                    ),
                    null,
                    l.a_2.b(holder.c(), ButtonType.trailingIcon),
                    null
                )
            }
        }
    }

    private fun createClickableDelegate(
        onProviderClick: (PromoKind) -> Unit
    ): K7.b_2<List<ServiceItem>> = L7.b_2(
        ClickableItemMethod,
        { item: Any?, _: List<ServiceItem>, _: Int ->
            item is ServiceItem.ClickableItem
        },
        TemplatePainterType(onProviderClick),
        ProviderSecondInflater
    )

    private class TemplatePainterType(
        private val onProviderClick: (PromoKind) -> Unit
    ) : (L7.a_2<ServiceItem.ClickableItem, SubtitleTextBinding>) -> Unit {
        override fun invoke(holder: L7.a_2<ServiceItem.ClickableItem, SubtitleTextBinding>) {
            // The provider is read when the click happens, not when the listener is set, so the
            // tap always reports the provider the holder has at that moment.
            holder.b().root.setOnClickListener(
                { view: View -> onProviderClick.invoke(holder.d().provider) }
            )
            holder.a({ list ->
                val shaderStops: SubtitleTextBinding = holder.b()
                shaderStops.textView.text = getProviderLabel(
                    holder.d().provider,
                    holder.c()
                )
                shaderStops.textView.setCompoundDrawablesWithIntrinsicBounds(
                    l.a_2.b(
                        holder.c(),
                        when (holder.d().provider) {
                            PromoKind.Bartello -> ButtonType.bartello
                            PromoKind.PhotoZone -> ButtonType.photoZone

                            // WhereToEat uses the same icon in both delegates, while the other two
                            // kinds have separate plain variants.
                            PromoKind.WhereToEat -> ButtonType.whereToEat
                        }
                    ),
                    null,
                    l.a_2.b(holder.c(), ButtonType.trailingIcon),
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
     * The label comes from a per-provider string resource, so it follows the context's locale.
     */
    private fun getProviderLabel(provider: PromoKind, context: Context): String =
        context.getString(TabTitleMapper.titleRes(provider))
}
