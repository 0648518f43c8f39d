/*
 * Base for modal cards. It holds the primary and secondary button views and two LiveData channels
 * that subclasses wire up. It fills each button's text from a LabeledText model, falls back to a
 * given text, and hides the button when the result is empty. The bind methods do nothing while a
 * button is still null.
 */
package ru.telvolin.design

import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import model.LabeledText

open class BaseModalCardFragment : BaseModalDialog() {

    /**
     * The getters are renamed on the JVM so that the explicit getPrimaryTextEvents,
     * getSecondaryTextEvents and getPrimaryButton functions below don't clash with the generated
     * ones.
     */
    @get:JvmName("primaryTextEventsData")
    val primaryTextEvents = MutableLiveData<String>()
    @get:JvmName("secondaryTextEventsData")
    val secondaryTextEvents = MutableLiveData<String>()
    @get:JvmName("primaryButtonView")
    var primaryButton: Button? = null
    var secondaryButton: Button? = null

    /** The buttons' events and the primary button under the getter names the chat screens call. */
    fun getPrimaryTextEvents(): MutableLiveData<String>? = primaryTextEvents

    fun getSecondaryTextEvents(): MutableLiveData<String>? = secondaryTextEvents

    fun getPrimaryButton(): Button? = primaryButton


    open fun <T : LabeledText> bindPrimaryButton(
        viewModel: T,
        clickText: String
    ) {
        primaryButton?.apply {
            text = viewModel.primaryText ?: clickText
        }
        primaryButton?.isVisible = primaryButton?.text.isNullOrEmpty().not()
    }


    open fun <T : LabeledText> bindSecondaryButton(
        viewModel: T,
        clickText: String
    ) {
        secondaryButton?.apply {
            text = viewModel.secondaryText ?: clickText
            isVisible = secondaryButton?.text.isNullOrEmpty().not()
        }
    }
}

/** The chat's image screen names the modal card so. */
typealias Modal = BaseModalCardFragment
