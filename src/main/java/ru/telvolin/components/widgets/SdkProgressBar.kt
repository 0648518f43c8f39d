/*
 * A FrameLayout whose children are inflated from sdk_progress_bar. JvmOverloads lets it be built
 * from XML or from code using default arguments.
 */
package ru.telvolin.components.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import ru.dortavo.mtsliveapp.R

class SdkProgressBar
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Passing this as the root attaches the inflated views as children of this layout.
        View.inflate(context, R.layout.sdk_progress_bar, this)
    }
}
