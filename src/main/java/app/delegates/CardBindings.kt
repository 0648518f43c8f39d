package app.delegates

import android.widget.ImageView
import viewbinding.CardWithBadgeBinding
import viewbinding.CardWithBadgeVariantBinding

/** The cards' images under the names the event and venue delegates read them by. */
internal val CardWithBadgeBinding.imageviewItemactualevent: ImageView get() = image
internal val CardWithBadgeVariantBinding.imageviewItemactualvenue: ImageView get() = image
