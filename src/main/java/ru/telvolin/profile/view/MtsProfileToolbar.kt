/*
 * Wraps a navigation bar and a separate close icon from the toolbar layout. Title and back-click
 * calls are forwarded to the navigation bar, while the close icon is wired here. An optional XML
 * background color is read once during construction.
 */
package ru.telvolin.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import ru.dortavo.mtsliveapp.R
import ru.telvolin.profile.databinding.ToolbarBinding
import ru.telvolin.profile.utils.ProfileLogger

/**
 * Кастомный тулбар
 */
class MtsProfileToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val binding = ToolbarBinding.inflate(LayoutInflater.from(context), this)

    init {
        attrs?.let {
            setupAttrs(it)
        }
    }

    private fun setupAttrs(attrs: AttributeSet) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.MtsProfileToolbar, 0, 0).apply {
            try {
                // A value of 0, which is the default when the attribute is missing, counts as
                // unset and keeps the existing background.
                val background = getColor(R.styleable.MtsProfileToolbar_mtsProfileToolbarBackground, 0)
                if (background != 0) setBackgroundColor(background)
            } catch (throwable: Throwable) {
                // Attribute errors are logged and swallowed, so construction continues with the
                // default background.
                ProfileLogger.e(
                    tag = "MtsProfileToolbar",
                    message = "error on setup attributes",
                    throwable = throwable
                )
            } finally {
                // Runs whether or not reading succeeded, releasing the styled attributes.
                recycle()
            }
        }
    }

    fun getTitle(): String = binding.navBar.getTitle()

    /**
     * Установка заголовока
     */
    fun setTitle(text: String) {
        binding.navBar.setTitle(text)
    }

    fun setOnBackIconClickListener(onBackIconClick: () -> Unit) {
        binding.navBar.setOnBackIconClickListener(onBackIconClick)
    }

    fun setOnCloseClickListener(onCloseIconClick: () -> Unit) {
        // Replaces any previous listener. The clicked view is ignored, and the callback takes no
        // arguments.
        binding.closeIcon.setOnClickListener {
            onCloseIconClick()
        }
    }
}
