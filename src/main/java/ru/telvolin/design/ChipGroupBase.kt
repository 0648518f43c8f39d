/*
 * A Material ChipGroup base that keeps three group-wide chip settings (alternative state,
 * background type and size) and pushes each change to the Chip children present at that moment.
 * The settings live in fields, so these setters never reach chips added afterwards. Subclasses
 * supply getTotalResult.
 */
package ru.telvolin.design

import app.menu.ChipBackgroundType
import app.menu.ChipSize
import app.menu.ChipTotalResult
import android.content.Context
import android.util.AttributeSet
import com.google.android.material.chip.ChipGroup

abstract class ChipGroupBase(context: Context, attrs: AttributeSet?) : ChipGroup(context, attrs), ChipsAlternativeProvider {

    /**
     * Both start at a Chip's own defaults, so chips added before either is set (as from a layout)
     * keep their look.
     */
    private var size: ChipSize = ChipSize.SMALL
    private var backgroundType: ChipBackgroundType = ChipBackgroundType.PRIMARY
    override var chipsIsAlternative: Boolean = false
        set(value) {
            field = value
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child is Chip) {
                    // Only chips whose state differs are toggled, so setting the same value twice
                    // leaves every chip as it is.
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
                    // Comparing first skips the assignment on chips already at this size.
                    if (child.size != value) {
                        child.size = value
                    }
                }
            }
        }

    abstract fun getTotalResult(): List<ChipTotalResult>
}
