/*
 * Collects modal dialog settings through chained builder calls and turns them into a
 * ModalCardFragment. ModalBuilder holds the title, message, button texts, listeners, cancel
 * action, background effect and status bar animation flag. Each with* step writes one field and
 * returns the same builder, and each set* form forwards to one of those steps. ConfirmBuilder
 * re-declares those properties in its own constructor, adds an image and a secondary button, and
 * its build copies whatever the fields hold at that moment, so every step must run before build.
 */
package ru.telvolin.design

import android.graphics.drawable.Drawable
import android.view.View.OnClickListener
import app.ui.model.StatusIcon

/**
 * Класс, обеспечивающий вызов модального окна
 */
open class ModalDialog private constructor() {

    /**
     * The private constructor leaves this companion and the nested builders as the only usable
     * members; tag is a getter that returns TAG on each read.
     */
    companion object {

        /**
         * Fully qualified class name, "ru.telvolin.design.ModalDialog", so every dialog shown through
         * these builders uses the same tag.
         */
        val TAG: String = ModalDialog::class.java.canonicalName

        /**
         * Тег для отображения диалога на экране
         */
        val tag: String get() = TAG
    }

    /**
     * Паттерн-строитель 'ModalBuilder'
     */
    abstract class ModalBuilder(
        open var title: String = "",
        open var message: String = "",
        open var primaryButtonText: String = "",
        open var cancelButtonText: String = "",
        open var background: Drawable? = null,
        open var primaryButtonClickListener: OnClickListener? = null,
        open var cancelButtonClickListener: OnClickListener? = null,
        open var cancelAction: () -> Unit = DefaultCancelAction,
        open var backgroundState: BackgroundEffect = BackgroundEffect.DIM,
        open var needStatusBarAnimation: Boolean = true
    ) {

        /**
         * A named no-op stands in for the cancel action, so cancelAction is never null and closing
         * the dialog with no action set does nothing.
         */
        private object DefaultCancelAction : () -> Unit {

            override fun invoke() {
                // do nothing
            }
        }

        /**
         * Выолнить [cancelAction] после нажатия на кнопку закрытия
         */
        fun withCancelAction(cancelAction: () -> Unit): ModalBuilder {
            // Each call replaces the earlier action, so the last call wins. The declared return
            // type is ModalBuilder, so on a ConfirmBuilder a chain that passes through this step
            // loses access to withImage and the secondary steps unless those come first or the
            // result is cast.
            this.cancelAction = cancelAction
            return this
        }

        /**
         * Выолнить [buttonClickListener] после нажатия на "отменить"
         */
        fun withCancelButtonClickListener(buttonClickListener: OnClickListener?): ModalBuilder {
            // Passing null clears a listener set before.
            cancelButtonClickListener = buttonClickListener
            return this
        }

        /**
         * "Отменить"
         * @property buttonText текст на кнопке
         */
        fun withCancelButtonText(buttonText: String): ModalBuilder {
            cancelButtonText = buttonText
            return this
        }

        /**
         * Текст над кнопками "Основной контент."
         */
        fun withMessage(message: String): ModalBuilder {
            // withMessage, setMessage and setText all end here, so whichever runs last decides the
            // message.
            this.message = message
            return this
        }

        /**
         * Выолнить [buttonClickListener] после нажатия на "основное действие"
         */
        fun withPrimaryButtonClickListener(buttonClickListener: OnClickListener?): ModalBuilder {
            primaryButtonClickListener = buttonClickListener
            return this
        }

        /**
         * "Основное действие"
         * @property buttonText текст на кнопке
         */
        fun withPrimaryButtonText(buttonText: String): ModalBuilder {
            primaryButtonText = buttonText
            return this
        }

        /**
         * Заголовок
         */
        fun withTitle(title: String): ModalBuilder {
            this.title = title
            return this
        }

        // The with* steps under the set* names the screens' UI events (ui.event2) call; the JVM
        // names keep them apart from the properties' setters.
        @JvmName("titleStep") fun setTitle(title: String) = withTitle(title)
        @JvmName("messageStep") fun setMessage(message: String) = withMessage(message)
        /**
         * setText is a second alias for the message step.
         */
        fun setText(message: String) = withMessage(message)
        @JvmName("primaryButtonTextStep") fun setPrimaryButtonText(buttonText: String) = withPrimaryButtonText(buttonText)
        @JvmName("primaryButtonClickStep") fun setPrimaryButtonClickListener(listener: OnClickListener?) = withPrimaryButtonClickListener(listener)
        @JvmName("cancelActionStep") fun setCancelAction(cancelAction: () -> Unit) = withCancelAction(cancelAction)
        /**
         * setOnDismiss and setCancelAction both write cancelAction, so the later of the two
         * replaces the earlier.
         */
        fun setOnDismiss(cancelAction: () -> Unit) = withCancelAction(cancelAction)
    }

    /**
     * Паттерн-строитель 'ConfirmBuilder'
     */
    class ConfirmBuilder(
        var image: Drawable? = null,
        override var title: String = "",
        override var message: String = "",
        override var primaryButtonText: String = "",
        secondaryButtonText: String = "",
        override var cancelButtonText: String = "",
        override var primaryButtonClickListener: OnClickListener? = null,
        secondaryButtonClickListener: OnClickListener? = null,
        override var cancelButtonClickListener: OnClickListener? = null,
        override var cancelAction: () -> Unit = DefaultConfirmCancelAction,
        override var backgroundState: BackgroundEffect = BackgroundEffect.DIM,
        override var needStatusBarAnimation: Boolean = true
    ) :
        ModalBuilder() {

        /**
         * The overriding cancelAction parameter needs a default of its own, and this one also does
         * nothing.
         */
        private object DefaultConfirmCancelAction : () -> Unit {

            override fun invoke() {
                // do nothing
            }
        }

        /**
         * The secondary text and listener arrive as plain constructor parameters and are copied
         * into these mutable properties, so the with* steps can change them later.
         */
        var secondaryButtonText: String = secondaryButtonText
        var secondaryButtonClickListener: OnClickListener? = secondaryButtonClickListener
        private var dialogHost: StatusIcon? = null

        /**
         * Выолнить [buttonClickListener] после нажатия на "вторичное действие"
         */
        fun withSecondaryButtonClickListener(buttonClickListener: OnClickListener?): ConfirmBuilder {
            secondaryButtonClickListener = buttonClickListener
            return this
        }

        /**
         * "Вторичное действие"
         */
        /** [secondaryButtonText] under the name the venue page sets it by. */
        var withSecondaryButtonText: String
            get() = secondaryButtonText
            set(value) { secondaryButtonText = value }

        /**
         * This function shares its name with the property above, and both write
         * secondaryButtonText.
         */
        fun withSecondaryButtonText(buttonText: String): ConfirmBuilder {
            secondaryButtonText = buttonText
            return this
        }

        /**
         * Устанавливает изображение модального окна.
         */
        fun withImage(drawable: Drawable?): ConfirmBuilder {
            // Passing null clears the image.
            image = drawable
            return this
        }

        @JvmName("secondaryButtonTextStep") fun setSecondaryButtonText(buttonText: String) = withSecondaryButtonText(buttonText)
        @JvmName("secondaryButtonClickStep") fun setSecondaryButtonClickListener(listener: OnClickListener?) = withSecondaryButtonClickListener(listener)
        /**
         * setAdditionalButtonText and setSecondaryButtonText reach the same field, so the later
         * call wins; the listener forms below behave the same way.
         */
        fun setAdditionalButtonText(buttonText: String) = withSecondaryButtonText(buttonText)
        fun setAdditionalButtonClickListener(listener: OnClickListener?) = withSecondaryButtonClickListener(listener)

        /**
         * Создаёт фрагмент модального окна.
         */
        internal fun build(): ModalCardFragment {
            with(this) {
                // The arguments are positional and must follow the fragment constructor's order.
                // background is not re-declared here, so it comes from ModalBuilder and stays
                // null. Values are read at call time: withTitle("A") followed by build gives a
                // fragment titled "A", and changing the title afterwards does not touch that
                // fragment.
                return ModalCardFragment(
                    dialogHost, image, title, message,
                    primaryButtonText, secondaryButtonText, cancelButtonText, null,
                    background, primaryButtonClickListener, secondaryButtonClickListener,
                    cancelButtonClickListener, cancelAction, backgroundState, needStatusBarAnimation
                )
            }
        }
    }
}

