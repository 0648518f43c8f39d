package ru.dortavo.mtsliveapp.libs.shimmer

import android.content.Context
import android.util.AttributeSet

/** The shimmer placeholder frame under the name the app's layouts and bindings use: Facebook's shimmer layout. */
open class ShimmerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : com.facebook.shimmer.ShimmerFrameLayout(context, attrs)
