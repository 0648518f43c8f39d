/*
 * Shows a modal card with an icon, title, subtitle and three buttons, whose texts, listeners and
 * cancel action come from the constructor. onCreateView hands the inflated views to the base class
 * fields. onViewCreated then binds them through a retained LinkedItem view model, and
 * updateButtonTypes styles the buttons by which are visible. Before state is saved, the
 * constructor values are copied into the view model. A re-created instance, built with default
 * arguments, therefore still shows the same texts and reports clicks through LiveData.
 */
package ru.telvolin.design

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import ru.telvolin.design.databinding.ModalCardBinding
import app.ui.model.StatusIcon
import app.menu.ButtonStatesModel
import model.LinkedItem
import app.ui.util.setOnSingleClickListener

internal open class ModalCardFragment(
    private val state: StatusIcon? = null,
    private val backgroundDrawable: Drawable? = null,
    private val titleText: String = "",
    private val messageText: String = "",
    private val primaryButtonText: String = "",
    private val secondaryButtonText: String = "",
    private val cancelButtonText: String = "",
    buttonStatesModel: ButtonStatesModel? = null,
    private val background: Drawable? = null,
    private val primaryButtonClickListener: View.OnClickListener? = null,
    private val secondaryButtonClickListener: View.OnClickListener? = null,
    private val cancelButtonClickListener: View.OnClickListener? = null,
    private val cancelAction: () -> Unit = {},
    private var backgroundState: BackgroundEffect = BackgroundEffect.DIM,
    private var needStatusBarAnimation: Boolean = true,
    ) : BaseModalCardFragment() {

    private lateinit var binding: ModalCardBinding
    private lateinit var viewModel: LinkedItem
    var secondaryButton2: Button? = null
        private set
    private var backgroundImageView: ImageView? = null
    @get:JvmName("cancelTextEventsData")
    val cancelTextEvents = MutableLiveData<String>()

    /** The cancel events under the getter name the chat screen calls. */
    fun getCancelTextEvents(): MutableLiveData<String>? = cancelTextEvents

    override val dimMode get() = backgroundState

    override val isAnimated get() = needStatusBarAnimation

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ModalCardBinding.inflate(inflater, container, false)
        primaryButton = binding.mtsModalCardPrimaryButton
        // The base class's secondaryButton gets the cancel button, so bindSecondaryButton fills it
        // from cancelButtonText. The middle button goes to secondaryButton2.
        secondaryButton2 = binding.mtsModalCardSecondaryButton
        secondaryButton = binding.mtsModalCardCancelButton
        subtitleView = binding.subtitle
        titleView = binding.title
        contentLayout = binding.content
        backgroundImageView = binding.backgroundImage
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // A null subtitle marks a view model not yet filled, so the copy happens once. The
        // initialization check covers a save before onViewCreated has run. The middle button's
        // text goes to title3 and the cancel text to secondaryText, matching what onViewCreated
        // reads back.
        if (::viewModel.isInitialized && viewModel.subtitle == null) {
            viewModel.run {
                subtitle = titleText
                title = messageText
                primaryText = primaryButtonText
                title3 = secondaryButtonText
                secondaryText = cancelButtonText
                content = state
                linkTarget = null
            }
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // NewInstanceFactory builds LinkedItem with its no-arg constructor. The fragment's store
        // returns the same instance after a configuration change, and that instance carries the
        // copied values.
        viewModel =
            ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(LinkedItem::class.java)
        viewModel.apply {
            (content ?: state)?.let { icon ->
                setIconDrawable(ContextCompat.getDrawable(requireContext(), icon.iconRes))
            }
            // Applied second, so a background drawable replaces the status icon.
            backgroundDrawable?.let {
                setIconDrawable(it)
            }
            applyBlurredBackground(background)
        }


        bindSubtitle(viewModel, titleText)
        bindTitle(viewModel, messageText)
        // The button binds prefer the view model's texts and hide a button whose text ends up
        // empty. On a fresh instance the view model is empty, so the constructor texts are used.
        bindPrimaryButton(viewModel, primaryButtonText)
        bindSecondaryButton(viewModel, cancelButtonText)

        // Bound by hand from the view model's title3 (the secondary button text), falling back to secondaryButtonText, and hidden
        // when empty.
        binding.mtsModalCardSecondaryButton.apply {
            text = viewModel.title3 ?: secondaryButtonText
            isVisible = text.isNullOrEmpty().not()
        }
        // A restored instance reports clicks through the LiveData events
        if (savedInstanceState != null) {
            // After re-creation the constructor listeners are null, so each button posts an empty
            // string instead. The primary button posts to primaryTextEvents, the middle one to
            // cancelTextEvents and the cancel button to secondaryTextEvents.
            binding.mtsModalCardPrimaryButton.setOnSingleClickListener { primaryTextEvents.postValue("") }
            binding.mtsModalCardSecondaryButton.setOnSingleClickListener { cancelTextEvents.postValue("") }
            binding.mtsModalCardCancelButton.setOnSingleClickListener { secondaryTextEvents.postValue("") }
        } else {
            binding.mtsModalCardPrimaryButton.setOnSingleClickListener(primaryButtonClickListener)
            binding.mtsModalCardSecondaryButton.setOnSingleClickListener(secondaryButtonClickListener)
            binding.mtsModalCardCancelButton.setOnSingleClickListener(cancelButtonClickListener)
        }

        (binding.mtsModalCardPrimaryButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
            // The primary button loses its top and bottom margins. The other two buttons keep
            // their top margin and lose only the bottom one.
            setMargins(leftMargin, 0, rightMargin, 0)
        }
        (binding.mtsModalCardSecondaryButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(leftMargin, topMargin, rightMargin, 0)
        }
        (binding.mtsModalCardCancelButton.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(leftMargin, topMargin, rightMargin, 0)
        }

        // Must run after the binds, because it styles the buttons by their current visibility.
        updateButtonTypes()
    }

    override fun onCancel(dialog: DialogInterface) {
        // A null subtitle means onSaveInstanceState never filled the view model, so the
        // constructor's cancelAction is used. Otherwise the action held in dismissActions runs, if
        // one is set.
        if (viewModel.subtitle == null) cancelAction() else dismissActions.value?.invoke()
        super.onCancel(dialog)
    }

    fun setIconDrawable(
        drawable: Drawable?,
    ) {
        binding.backgroundImage.apply {
            setImageDrawable(drawable)
            isVisible = drawable != null
        }
    }

    private fun updateButtonTypes() {
        // With all three buttons visible, the primary is PRIMARY and the cancel is GHOST. With
        // only the primary and cancel visible, they are PRIMARY and SECONDARY. The primary alone
        // is SECONDARY. A hidden primary hides the other two as well.
        if (binding.mtsModalCardPrimaryButton.isVisible) {
            binding.mtsModalCardPrimaryButton.typeState =
                if (binding.mtsModalCardSecondaryButton.isVisible) ButtonType.PRIMARY
                else if (binding.mtsModalCardCancelButton.isVisible) ButtonType.PRIMARY
                else ButtonType.SECONDARY

            binding.mtsModalCardCancelButton.typeState = if (binding.mtsModalCardSecondaryButton.isVisible) ButtonType.GHOST
            else ButtonType.SECONDARY

            viewModel.linkTarget

        } else {
            binding.mtsModalCardSecondaryButton.isVisible = false
            binding.mtsModalCardCancelButton.isVisible = false
        }
    }
}
