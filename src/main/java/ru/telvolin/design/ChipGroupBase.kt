package ru.telvolin.design

import app.menu.ChipBackgroundType
import app.menu.ChipSize
import app.menu.ChipTotalResult
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.chip.ChipGroup

abstract class ChipGroupBase(context: Context, attrs: AttributeSet?) : ChipGroup(context, attrs), ChipsAlternativeProvider {

    /**
     * Both are lateinit, so reading chipsSize or chipBackgroundType before the first set throws.
     */
    private lateinit var size: ChipSize
    private lateinit var backgroundType: ChipBackgroundType
    /**
     * Affects only Chip children present now; chips added later are not updated. Only chips whose
     * flag differs are toggled.
     */
    override var chipsIsAlternative: Boolean = false
        set(value) {
            field = value
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child is Chip) {
                    if (child.state.isAlternative != value) {
                        child.state = child.state.toggled()
                    }
                }
            }
        }

    var chipBackgroundType
        get() = backgroundType
        set(value) {
            backgroundType = value
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child is Chip) {
                    child.backgroundType = value
                }
            }
        }


    var chipsSize
        get() = size
        set(value) {
            size = value
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child is Chip) {
                    // Only chips of a different size are reassigned.
                    if (child.size != value) {
                        child.size = value
                    }
                }
            }
        }

    abstract fun getTotalResult(): List<ChipTotalResult>
}
