/*
 * Shows a section title with optional counter and action text. It is set up from XML attributes
 * and kept across state saves. Each text setter updates its view, and the counter setter also
 * rebuilds the accessibility delegates for the counter and the title. Construction inflates the
 * binding before reading attributes, because every setter writes through it. The attributes are
 * then assigned through the setters, so views, padding and accessibility are set up in one pass.
 * Saved state carries all four properties through FieldSavedState.
 */
package ru.telvolin.design

import androidx.core.view.AccessibilityDelegateCompat as a_2
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat as t_2
import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import titlebinding.SecondaryTitleBinding
import app.resources3.DimenIds
import ru.dortavo.mtsliveapp.R.styleable as SecondaryTitleStyleable
import app.resources3.StringIds
import app.resources3.StyleIds

open class SecondaryTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: SecondaryTitleBinding

    var title: String? = null
        set(value) {
            field = value
            binding.titleView.setTextOrGone(title)
        }

    var counterText: String? = null
        set(value) {
            field = value
            binding.textCounter.setTextOrGone(counterText)
            updateAccessibility()
        }

    var actionText: String? = null
        set(value) {
            field = value
            binding.actionLabel.setTextOrGone(actionText)
        }

    /**
     * True applies three dimension offsets as padding, with the same value on the left and right.
     * False sets all four sides to zero.
     */
    var useDefaultMargin: Boolean = true
        set(value) {
            field = value
            val horizontalPadding =
                if (value) resources.getDimensionPixelOffset(DimenIds.dimenTwo) else 0
            val topPadding =
                if (value) resources.getDimensionPixelOffset(DimenIds.dimenThree) else 0
            val bottomPadding =
                if (value) resources.getDimensionPixelOffset(DimenIds.dimenOne) else 0
            binding.root.setPadding(horizontalPadding, topPadding, horizontalPadding, bottomPadding)
        }

    init {
        initBinding()
        readAttributes(context, attrs)
    }

    private fun initBinding() {
        // Inflated with this view as the parent. The texts are still null here, because the
        // attributes have not been read yet.
        binding = SecondaryTitleBinding.inflate(LayoutInflater.from(context), this)
        binding.titleView.setTextOrGone(title)
        binding.textCounter.setTextOrGone(counterText)
        binding.actionLabel.setTextOrGone(actionText)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, SecondaryTitleStyleable.secondaryTitle)
        try {
            // Missing strings become empty, so each text setter runs with a non-null value.
            // Assigning counterText here also triggers the first updateAccessibility call.
            title = typedArray.getString(SecondaryTitleStyleable.secondaryTitle_secondaryTitleTextValue) ?: ""
            counterText =
                typedArray.getString(SecondaryTitleStyleable.secondaryTitle_secondaryTitleCounterValue) ?: ""
            actionText =
                typedArray.getString(SecondaryTitleStyleable.secondaryTitle_secondaryTitleActionLabel) ?: ""
            // The margins default to on when the attribute is absent.
            useDefaultMargin =
                typedArray.getBoolean(SecondaryTitleStyleable.secondaryTitle_secondaryTitleStyle, true)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Runs on each counterText change. A counter of "12" parses to 12 and gets the plural string
     * for 12. Blank or non-numeric text, such as "12+", removes the counter's delegate. The
     * title's role-description delegate is reinstalled every time.
     */
    private fun updateAccessibility() {
        // A numeric counter is announced as a quantity
        counterText
            ?.takeIf { !it.isBlank() }
            ?.toIntOrNull()
            ?.let { countValue ->
                ViewCompat.setAccessibilityDelegate(
                    binding.textCounter,
                    object : a_2() {
                        override fun onInitializeAccessibilityNodeInfo(
                            host: View,
                            info: t_2
                        ) {
                            super.onInitializeAccessibilityNodeInfo(host, info)
                            // The count serves both to pick the plural form and as its format
                            // argument.
                            info.setContentDescription(
                                context.resources.getQuantityString(
                                    StringIds.stringOne,
                                    countValue, countValue
                                )
                            )
                        }
                    }
                )
            } ?: ViewCompat.setAccessibilityDelegate(binding.textCounter, null)

        ViewCompat.setAccessibilityDelegate(
            binding.titleView,
            object : a_2() {
                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: t_2
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.setRoleDescription(context.getString(StyleIds.styleOne))
                }
            }
        )
    }

    override fun onRestoreInstanceState(savedState: Parcelable?) {
        // Restored values go through the setters, so views, padding and accessibility are
        // refreshed. Any other parcelable is passed to super unchanged.
        if (savedState is FieldSavedState) {
            super.onRestoreInstanceState(savedState.superState)
            title = savedState.titleText
            useDefaultMargin =
                savedState.isVisible
            counterText = savedState.helperText
            actionText = savedState.errorText
        } else {
            super.onRestoreInstanceState(savedState)
        }
    }

    /**
     * Null texts are saved as empty strings. The margin flag is stored in isVisible, and the
     * counter and action texts in helperText and errorText, matching what onRestoreInstanceState
     * reads back.
     */
    override fun onSaveInstanceState(): Parcelable = FieldSavedState(super.onSaveInstanceState()).apply {
        titleText = title ?: ""
        isVisible = useDefaultMargin
        helperText = counterText ?: ""
        errorText = actionText ?: ""
    }
}
