/*
 * Wraps another Y2.d_2 and forwards a, b, d and view to it, while e returns a drawable that
 * CenterCropDrawableFactory builds from this wrapper once, on first use.
 */
package app.chat

import android.graphics.drawable.Drawable
import android.view.View

class DrawableTargetWrapper(
    val target: Y2.d_2,
    val result: U2.j_2
) : Y2.d_2 {
    private val drawable by lazy(CenterCropDrawableFactory(this))

    override fun e(): Drawable = drawable

    override fun a(result: Drawable) {
        target.a(result)
    }

    override fun b(drawable: Drawable?) {
        target.b(drawable)
    }

    override fun d(drawable: Drawable?) {
        target.d(drawable)
    }

    override val view: View
        get() = target.view
}
