package ru.telvolin.support_chat.ui.survey

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import app.chat.ChipGroupBinding
import app.chat.IndexCallback
import app.chat.dpToPx
import app.chat.isTablet
import app.chat.setPaddingValues
import ru.telvolin.design.Chip
import app.menu.ChipSize
import app.menu.ChipState

internal class TenScoresView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {

    private val binding = ChipGroupBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Read once at construction. Only a tablet in landscape gets the fixed 44dp chips.
     */
    private val isLandscape = context.isTablet() &&
        context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

    /**
     * A chip's place in this list must equal its title number, because selectedScore, taken from
     * the title, indexes this list.
     */
    private val chips = listOf(
        binding.btnTenRate0,
        binding.btnTenRate1,
        binding.btnTenRate2,
        binding.btnTenRate3,
        binding.btnTenRate4,
        binding.btnTenRate5,
        binding.btnTenRate6,
        binding.btnTenRate7,
        binding.btnTenRate8,
        binding.btnTenRate9,
        binding.btnTenRate10
    )

    /**
     * -1 means no chip is selected.
     */
    private var selectedScore = -1
    var listener: IndexCallback? = null

    /**
     * Not called from init. Until it runs, chips have no touch listeners and no score is reported.
     */
    fun setupChips() {
        if (isLandscape) {
            val chipSize = resources.dpToPx(44)
            chips.forEach { chip ->
                chip.size = ChipSize.MEDIUM
                chip.layoutParams.width = chipSize
                chip.layoutParams.height = chipSize
                // The two-digit "10" gets 16 of left padding, the others get 18.
                chip.setPaddingValues(
                    left = if (chip.title.toInt() == 10) 16 else 18
                )
            }
        } else {
            with(binding) {
                // Left padding varies per digit: "1" gets 11, "7" gets 10, "10" gets 7 and the
                // rest get 9.
                btnTenRate0.setPaddingValues(left = 9, right = 0)
                btnTenRate1.setPaddingValues(left = 11, right = 0)
                btnTenRate2.setPaddingValues(left = 9, right = 0)
                btnTenRate3.setPaddingValues(left = 9, right = 0)
                btnTenRate4.setPaddingValues(left = 9, right = 0)
                btnTenRate5.setPaddingValues(left = 9, right = 0)
                btnTenRate6.setPaddingValues(left = 9, right = 0)
                btnTenRate7.setPaddingValues(left = 10, right = 0)
                btnTenRate8.setPaddingValues(left = 9, right = 0)
                btnTenRate9.setPaddingValues(left = 9, right = 0)
                btnTenRate10.setPaddingValues(left = 7, right = 0)
            }
        }

        chips.forEach { chip ->
            chip.setOnTouchListener { v, event ->
                val score = chip.title.toInt()
                when (event.action) {
                    // The highlight moves on press, and a cancel does the same. The listener is
                    // told only on ACTION_UP.
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_CANCEL -> {
                        if (score != selectedScore) {
                            if (selectedScore > -1) {
                                chips[selectedScore].run {
                                    state = ChipState.INACTIVE
                                    updateChipStyle(this)
                                }
                            }

                            // A title outside 0..10 clears the selection, and the previous chip
                            // has already been set inactive.
                            if (score >= 0 && score < chips.size) {
                                selectedScore = score
                                chips[selectedScore].run {
                                    state = ChipState.ACTIVE
                                    updateChipStyle(this)
                                }
                            } else {
                                selectedScore = -1
                            }
                        }
                    }
                    MotionEvent.ACTION_UP -> {
                        when (score) {
                            in 0..10 -> listener?.onIndexChanged(score)
                        }
                    }
                    else -> Unit
                }
                // Returning true consumes every event, so the chip's own touch handling never
                // runs.
                true
            }
        }
    }

    /**
     * Puts back the same padding setupChips gave this chip, after its state changes.
     */
    private fun updateChipStyle(chip: Chip) {
        if (isLandscape) {
            chip.setPaddingValues(
                left = if (chip.title.toInt() == 10) 16 else 18
            )
        } else {
            with(binding) {
                // A title outside 0..10 leaves the padding as it is.
                when (chip.title.toInt()) {
                    0 -> btnTenRate0.setPaddingValues(left = 9, right = 0)
                    1 -> btnTenRate1.setPaddingValues(left = 11, right = 0)
                    2 -> btnTenRate2.setPaddingValues(left = 9, right = 0)
                    3 -> btnTenRate3.setPaddingValues(left = 9, right = 0)
                    4 -> btnTenRate4.setPaddingValues(left = 9, right = 0)
                    5 -> btnTenRate5.setPaddingValues(left = 9, right = 0)
                    6 -> btnTenRate6.setPaddingValues(left = 9, right = 0)
                    7 -> btnTenRate7.setPaddingValues(left = 10, right = 0)
                    8 -> btnTenRate8.setPaddingValues(left = 9, right = 0)
                    9 -> btnTenRate9.setPaddingValues(left = 9, right = 0)
                    10 -> btnTenRate10.setPaddingValues(left = 7, right = 0)
                }
            }
        }
    }
}
