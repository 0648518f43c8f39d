/*
 * Shows a premium points count in a badge that switches between a progress indicator and the score
 * text. It starts out loading; callers set the count with setCount and then reveal it with
 * setIsLoading(false).
 */
package ru.telvolin.profile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import ru.telvolin.profile.databinding.PremiumBadgeBinding
import ru.telvolin.profile.utils.ThemedContextWrapper

/**
 * Виджет бейджа Премиум в экране профиля
 */
class MtsProfilePremiumBadge @JvmOverloads constructor(
    c: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(ThemedContextWrapper(c), attrs) {

    private val binding = PremiumBadgeBinding.inflate(LayoutInflater.from(context), this)

    init {
        setIsLoading(true)
    }

    /**
     * Установка количества баллов
     */
    fun setCount(count: Long) {
        with(binding) {
            // Only the text changes here; whether it shows still depends on setIsLoading.
            tvPremiumScore.text = count.toString()
        }
    }

    fun setIsLoading(isLoading: Boolean) {
        with(binding) {
            // Exactly one of these two views is visible at any time.
            badgeProgress.isVisible = isLoading
            tvPremiumScore.isVisible = !isLoading
        }
    }
}
