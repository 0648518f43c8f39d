package ru.dortavo.mtsliveapp.libs.shimmer

import android.content.Context
import android.util.AttributeSet
import ru.telvolin.cashback_sdk.ui.ShimmerLayout

/** The lists' skeleton frame (the wishlist's loading rows): the app's shimmering frame layout. */
class ShimmerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ShimmerLayout(context, attrs)
