/*
 * Slides a group of widgets in or out by running one 300 ms ValueAnimator from 0 to 1 and passing
 * each frame's progress to the widgets. showWidgets animates only widgets whose isVisible is
 * false, and hideWidgets only those whose isVisible is true. The object-level animating flag lets
 * only one slide run at a time: the animator listener sets it on start and clears it on end, and
 * it also tells the widgets when the slide starts, is cancelled and ends.
 */
package media.frame

import android.animation.Animator
import android.animation.ValueAnimator
import controller.ToolBarController
import controller.isVisible

/**
 * Управляет показом и скрытием виджетов.
 */
object WidgetAnimator {

    /** Направление скрытия/раскрытия виджета. */
    enum class SlideDirection {
        SlideIn, // Появление виджета
        SlideOut // Скрытие виджета
    }

    /** Нужно имплементировать для возможности анимировать виджет. */
    interface Listener : ToolBarController {
        fun setShowProgress(progress: Float)
        fun setHideProgress(progress: Float)

        fun onSlideStart(type: SlideDirection)
        fun onSlideCancel()
        fun onSlideEnd()
    }

    private var currentAnimator: ValueAnimator? = null

    /**
     * While this is true, showWidgets and hideWidgets return at once, so a call made during a
     * running slide is dropped, not queued.
     */
    private var animating = false

    /**
     * Начать анимацию для виджетов.
     */
    private fun startAnimator(
        updateListener: ValueAnimator.AnimatorUpdateListener,
        animatorListener: Animator.AnimatorListener
    ) {
        val animator = ValueAnimator.ofFloat(0F, 1F)

        animator.addUpdateListener(updateListener)
        animator.addListener(animatorListener)

        // Анимация завершится за 300мс.
        animator.duration = 300

        animator.start()

        // Holds the running animator until onAnimationEnd sets it back to null.
        currentAnimator = animator
    }

    /**
     * Листнер анимации для заданного набора [widgets].
     */
    private fun createListener(
        widgets: List<Listener>,
        type: SlideDirection
    ): Animator.AnimatorListener =
        object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Начало анимации
                animating = true

                widgets.forEach {
                    // Передаем информацию в виджет
                    it.onSlideStart(type)
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                // Конец анимации
                widgets.forEach {
                    // Передаем информацию в виджет
                    it.onSlideEnd()
                }

                animating = false
                currentAnimator = null
            }

            // animating stays true here; ValueAnimator calls onAnimationEnd after a cancel, and
            // that clears the flag and currentAnimator.
            override fun onAnimationCancel(animation: Animator) {
                // Отмена анимации
                widgets.forEach {
                    // Передаем информацию в виджет
                    it.onSlideCancel()
                }
            }

            override fun onAnimationRepeat(animation: Animator) {
                //Повтор анимации, не используем.
            }
        }

    /**
     * Показывает виджеты [widgetsToShow].
     */
    private fun applyShowProgress(
        widgetsToShow: List<Listener>,
        animator: ValueAnimator
    ) {
        // The show path reads animatedFraction while the hide path reads animatedValue; with
        // ofFloat(0F, 1F) both run from 0 to 1, so a widget gets the same progress either way.
        widgetsToShow.forEach {
            // Передаем информацию в виджет
            it.setShowProgress(animator.animatedFraction)
        }
    }

    /**
     * Скрывает виджеты [widgetsToHide].
     */
    private fun applyHideProgress(
        widgetsToHide: List<Listener>,
        animator: ValueAnimator
    ) {
        widgetsToHide.forEach {
            // Передаем информацию в виджет
            it.setHideProgress(animator.animatedValue as Float)
        }
    }

    fun showWidgets(widgets: List<Listener>) {
        if (animating) return

        // Copying the list means later changes to the caller's list do not change which widgets
        // this slide notifies. If every widget is already visible, no animator starts and no
        // listener is called.
        val widgetsToShow = widgets
            .toList()
            .filterNot {
                it.isVisible
            }

        if (widgetsToShow.isNotEmpty()) {
            startAnimator(
                updateListener = { animator ->
                    applyShowProgress(widgetsToShow, animator)
                },
                animatorListener = createListener(widgetsToShow, SlideDirection.SlideIn)
            )
        }
    }

    fun hideWidgets(widgets: List<Listener>) {
        if (animating) return

        val widgetsToHide = widgets
            .toList()
            .filter {
                it.isVisible
            }

        if (widgetsToHide.isNotEmpty()) {
            startAnimator(
                updateListener = { animator ->
                    applyHideProgress(widgetsToHide, animator)
                },
                animatorListener = createListener(widgetsToHide, SlideDirection.SlideOut)
            )
        }
    }

    /**
     * This is the same as showWidgets, including the early return while another slide is running.
     */
    fun fadeIn(widgets: List<Listener>) = showWidgets(widgets)
}
