/*
 * A plain FrameLayout subclass whose @JvmOverloads constructor lets both XML inflation and code
 * create it.
 */
package ui.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BaseFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr)
