/*
 * Collects bottom sheet settings in SheetBuilder and passes them in one call to a
 * SheetDialogFragment. Every field is private, so callers can change only the fields that have a
 * with* step. The rest keep their constructor values, such as heightRatio 1F and a cancelable
 * sheet. build reads the fields at call time, so steps have to run first, and each step returns
 * the same builder for chaining.
 */
package ru.telvolin.design

import androidx.fragment.app.Fragment as o_2

/**
 * Класс, обеспечивающий вызов bottom sheet диалога
 */
open class SheetDialog private constructor() {

    /**
     * The private constructor leaves this companion and SheetBuilder as the only usable members;
     * tag returns TAG on each read.
     */
    companion object {

        /**
         * Fully qualified class name, "ru.telvolin.design.SheetDialog", used as the tag for every
         * sheet.
         */
        val TAG: String = SheetDialog::class.java.canonicalName

        /**
         * Тег для отображения диалога на экране
         */
        val tag: String get() = TAG
    }

    /**
     * Паттерн-строитеЛь 'SheetBuilder'
     */
    data class SheetBuilder(
        private var title: String = "",
        private var subtitle: String = "",
        private var showCloseIcon: Boolean = false,
        private var forceTitle: Boolean = false,
        private var isCancelable: Boolean = true,
        private var isMultiState: Boolean = false,
        private var keepHeightStable: Boolean = false,
        private var heightRatio: Float = 1F,
        private var isHandleVisible: Boolean = false,
        private var isBlurButtonsAvailable: Boolean = true,
        private var backgroundColor: Int? = null,
        private var fragment: o_2? = null,
        private var backgroundState: BackgroundEffect = BackgroundEffect.DIM,
        private var needStatusBarAnimation: Boolean = true
    ) {

        /**
         * Состояние фона Sheet Dialog'а.
         */
        fun withBackgroundState(state: BackgroundEffect): SheetBuilder {
            // Replaces the default DIM effect; the last call wins.
            this.backgroundState = state
            return this
        }

        /**
         * The arguments are positional and must follow SheetDialogFragment's constructor order;
         * keepHeightStable and heightRatio are adjacent and easy to swap.
         */
        fun build(): SheetDialogFragment = with(this) {
            SheetDialogFragment(
                title, subtitle, showCloseIcon, forceTitle, isCancelable,
                isMultiState, keepHeightStable, heightRatio, isHandleVisible,
                isBlurButtonsAvailable, backgroundColor, fragment, backgroundState,
                needStatusBarAnimation
            )
        }

        /**
         * Stores the Fragment, imported as o_2, that goes to the sheet; a later call replaces it,
         * and it stays null if never set.
         */
        fun withFragment(fragment: o_2): SheetBuilder {
            this.fragment = fragment
            return this
        }

        fun withMultiState(isMultiState: Boolean): SheetBuilder {
            this.isMultiState = isMultiState
            return this
        }

        /**
         * The close icon is hidden unless this step sets it to true.
         */
        fun withCloseIcon(showCloseIcon: Boolean): SheetBuilder {
            this.showCloseIcon = showCloseIcon
            return this
        }

        /**
         * Текст подзаголовка (под заголовком)
         */
        fun withSubtitle(subtitle: String): SheetBuilder {
            this.subtitle = subtitle
            return this
        }

        /**
         * Текст заголовка
         */
        fun withTitle(title: String): SheetBuilder {
            this.title = title
            return this
        }
    }
}
