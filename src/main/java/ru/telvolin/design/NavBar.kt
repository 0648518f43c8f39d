/*
 * Builds a configurable top navigation bar as a FrameLayout that inflates its own layout plus a
 * blur layer, then reads XML attributes in applyAttributes, passing each value through the same
 * public setter that callers use later. Setters store a value in a field and push it to the bound
 * views, and several decide visibility from other fields, so call order matters: header state
 * before profile name and phone, labels before the menu, and the menu before margins are
 * recomputed. Title and menu changes feed setMarginsForTitleContainer and updateBackButtonMargins,
 * which choose margins from how wide the right side is and how long the title is. Saved state
 * copies the fields into ViewSavedState slots and replays them through the setters on restore, and
 * the back button by default calls the activity's back dispatcher.
 */
package ru.telvolin.design

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.ContextWrapper
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.core.view.iterator
import androidx.fragment.app.FragmentActivity

import blur.findActivity
import blur.setupBlur
import ru.telvolin.design.databinding.NavBarMenuItemBinding as IconButtonBinding
import ru.telvolin.design.databinding.NavBarBinding as SearchHeaderBinding
import app.ui.model.SurfaceStyle as BackgroundStyle
import app.ui.model.HeaderType
import app.ui.model.TitleLayout
import app.ui.util.setOnSingleClickListener
import ru.dortavo.mtsliveapp.R

import ru.telvolin.design.blur.BlurView

/**
 * The only constructor takes a non-null AttributeSet, so the bar is meant to be inflated from XML
 * rather than built in code.
 */
open class NavBar(
    context: Context,
    attrs: AttributeSet
) : FrameLayout(context, attrs) {

    /**
     * Assigned in inflateBinding, which init runs before applyAttributes, so every setter called
     * while reading attributes can already reach the views.
     */
    private lateinit var binding: SearchHeaderBinding
    private var backIcon: Drawable? = null
    private var backIconEnabled: Boolean = true
    /**
     * Starts as TRANSPARENT, so addBlurView, which runs during init before any attribute is read,
     * leaves the blur disabled until setBackgroundType receives NEUTRAL.
     */
    private var backgroundType: BackgroundStyle = BackgroundStyle.TRANSPARENT
    private var leftLabel: String = ""
    private var rightLabel: String = ""
    private var leftLabelEnabled: Boolean = true
    private var rightLabelEnabled: Boolean = true
    private var leftLabelColor: Int = ContextCompat.getColor(context, R.color.labelText)
    private var rightLabelColor: Int = ContextCompat.getColor(context, R.color.titleText)
    private var profileName: String = ""
    private var profilePhone: String = ""
    private var profilePlaceholder: Drawable? = null
    private var subtitle: String = ""
    /** The title as a property; setting it shows it as setTitle does. */
    @get:JvmName("titleValue")
    @set:JvmName("titleValue")
    var title: String = ""
        set(value) {
            // The changed check stops endless recursion: setTitle assigns this property again with
            // the same value, which then compares equal and returns. The JvmName annotations
            // rename the generated accessors so they do not clash with the explicit getTitle and
            // setTitle methods.
            val changed = field != value
            field = value
            if (changed) setTitle(value)
        }
    private var headerState: HeaderType = HeaderType.NAVBAR
    private var titlePositionState: TitleLayout = TitleLayout.TITLE_TOP
    /**
     * Null means no menu was requested; setRightLabel shows the icon container only when this is
     * non-null and no right label is showing.
     */
    private var menuId: Int? = null
    /**
     * Receives the clicked icon's view id, which setMenuId sets to the menu item's id.
     */
    private var onMenuItemClick: ((menuId: Int) -> Unit)? = null
    /**
     * Read at click time by the listener from setUpBackButtonListener, so replacing it through
     * setOnBackIconClickListener takes effect without registering the listener again.
     */
    private var onBackIconClick: () -> Unit = { handleBackArrowClick() }
    private var blurView: BlurView? = null

    private var searchViewState: EnabledState = EnabledState.DISABLED
    private var searchViewCancelText = ""
    private var searchViewHint = ""
    private var searchViewText = ""
    private var titleColor: Int = ContextCompat.getColor(context, R.color.labelText)
    private var subtitleColor: Int = ContextCompat.getColor(context, R.color.subtitleText)

    /**
     * Inflation must come first: applyAttributes calls setters that touch binding and blurView.
     */
    init {
        inflateBinding()
        applyAttributes(attrs)
    }

    /**
     * The setter order is deliberate. setBackIcon runs before setBackIconEnabled, so the icon is
     * applied while backIconEnabled still holds its default true. setHeaderState runs before the
     * profile setters, so updateProfileVisibility sees the final header type. setMenuId runs last,
     * so the margin helpers see the final labels and menu.
     */
    private fun applyAttributes(attrs: AttributeSet) {
        val typedArray =
            context.obtainStyledAttributes(
                attrs,
                R.styleable.NavBar
            )

        // The finally block recycles the typed array even when a setter throws.
        try {
            /*initialize*/
            setTitle(
                typedArray.getString(
                    R.styleable.NavBar_title
                ).orEmpty()
            )
            setSubtitle(
                typedArray.getString(
                    R.styleable.NavBar_subtitle
                ).orEmpty()
            )
            // Falls back to the defaultBackIcon drawable when the attribute is absent.
            setBackIcon(
                ContextCompat.getDrawable(
                    context,
                    typedArray.getResourceId(
                        R.styleable.NavBar_backIcon,
                        R.drawable.defaultBackIcon
                    )
                )
            )
            // The attribute stores an enum ordinal; TRANSPARENT's ordinal is the default when it
            // is missing.
            setBackgroundType(
                BackgroundStyle.fromOrdinal(
                    typedArray.getInteger(
                        R.styleable.NavBar_backgroundType,
                        BackgroundStyle.TRANSPARENT.ordinal
                    )
                )
            )
            setLeftLabel(
                typedArray.getString(
                    R.styleable.NavBar_leftLabel
                ).orEmpty()
            )
            setRightLabel(
                typedArray.getString(
                    R.styleable.NavBar_rightLabel
                ).orEmpty()
            )
            setLeftLabelEnabled(
                typedArray.getBoolean(
                    R.styleable.NavBar_leftLabelEnabled,
                    true
                )
            )
            setBackIconEnabled(
                typedArray.getBoolean(
                    R.styleable.NavBar_backIconEnabled,
                    true
                )
            )
            setRightLabelEnabled(
                typedArray.getBoolean(
                    R.styleable.NavBar_rightLabelEnabled,
                    true
                ))
            setSearchViewState(
                EnabledState.fromOrdinal(
                    typedArray.getInteger(
                        R.styleable.NavBar_searchViewState,
                        0
                    )
                ))
            // Unlike the other text attributes, which fall back to an empty string, the cancel
            // text and hint get fixed fallback words.
            setSearchViewCancelText(
                typedArray.getString(
                    R.styleable.NavBar_searchViewCancelText
                ) ?: "Отмена"
            )
            setSearchViewHint(
                typedArray.getString(
                    R.styleable.NavBar_searchViewHint
                ) ?: "Поиск"
            )
            setSearchViewText(
                typedArray.getString(
                    R.styleable.NavBar_searchViewText
                ).orEmpty()
            )
            setTitleColor(
                typedArray.getColor(
                    R.styleable.NavBar_titleColor,
                    ContextCompat.getColor(
                        context, R.color.titleText
                    )
                )
            )
            setSubtitleColor(
                typedArray.getInteger(
                    R.styleable.NavBar_subtitleColor,
                    ContextCompat.getColor(context, R.color.subtitleText)
                )
            )
            setLeftLabelColor(
                typedArray.getInteger(
                    R.styleable.NavBar_leftLabelColor,
                    ContextCompat.getColor(context, R.color.labelText)
                )
            )
            setRightLabelColor(
                typedArray.getInteger(
                    R.styleable.NavBar_rightLabelColor,
                    ContextCompat.getColor(context, R.color.labelText)
                )
            )
            setTitlePositionState(
                TitleLayout.fromOrdinal(
                    typedArray.getInteger(
                        R.styleable.NavBar_titlePositionState,
                        0
                    )
                )
            )
            setHeaderState(
                HeaderType.fromOrdinal(
                    typedArray.getInteger(
                        R.styleable.NavBar_headerState,
                        0
                    )
                )
            )
            setProfilePlaceholder(
                typedArray.getDrawable(
                    R.styleable.NavBar_profilePlaceholder
                )
            )
            setProfileName(
                typedArray.getString(
                    R.styleable.NavBar_profileName
                ).orEmpty()
            )
            setProfilePhone(
                typedArray.getString(
                    R.styleable.NavBar_profilePhone
                ).orEmpty()
            )

            // When the attribute is missing, 0 reaches setMenuId as a non-null value. Only ids
            // above zero are inflated, so no icons are added.
            setMenuId(
                typedArray.getResourceId(
                    R.styleable.NavBar_menuId,
                    0
                )
            )
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * The binding root is added first. addBlurView then inserts the blur layer at index 0, so it
     * draws behind the content.
     */
    private fun inflateBinding() {
        binding = SearchHeaderBinding.inflate(
            LayoutInflater.from(context)
        )
        addView(binding.root)
        addBlurView()
    }

    /**
     * The back listener is attached on every attach to the window, replacing whatever was set on
     * the button before.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        setUpBackButtonListener()
    }

    /**
     * Does nothing when no FragmentActivity is found in the context chain.
     */
    private fun handleBackArrowClick() {
        findFragmentActivity(context)?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Saves the bar state; the search field stops being focusable.
     */
    override fun onSaveInstanceState(): Parcelable =
        binding.searchView.apply {
            // Focus on the search field is switched off before saving; onVisibilityChanged
            // switches it back on when the bar becomes visible again.
            editText.isFocusableInTouchMode = false
            editText.isFocusable = false
        }.let {
            // The ViewSavedState slots are reused as they stand. For example, height holds the
            // search state ordinal, enabled holds rightLabelEnabled, and label holds the title.
            val ss = ViewSavedState(super.onSaveInstanceState())
            ss.height = searchViewState.ordinal
            ss.enabled = rightLabelEnabled
            ss.visible = leftLabelEnabled
            ss.expanded = backIconEnabled
            ss.title = rightLabel
            ss.subtitle = leftLabel
            ss.hint = subtitle
            ss.label = title
            ss.startOffset = titlePositionState.ordinal
            // endOffset is written only when a menu id is set.
            menuId?.let { ss.endOffset = it }
            ss.maxLength = headerState.ordinal
            ss.caption = profileName
            ss.description = profilePhone
            ss.style = backgroundType
            ss
        }


    /**
     * Restores the state saved by [onSaveInstanceState].
     * @param state: Parcelable
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        // State saved by another class is handed to super unchanged.
        if (state !is ViewSavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        // The replay order mirrors applyAttributes in its dependencies. setHeaderState runs before
        // setProfileName and setProfilePhone, setRightLabel runs before setMenuId, and
        // setBackgroundType comes last and toggles the blur.
        super.onRestoreInstanceState(state.superState)
        setSearchViewState(EnabledState.fromOrdinal(state.height))
        setRightLabelEnabled(state.enabled)
        setLeftLabelEnabled(state.visible)
        setBackIconEnabled(state.expanded)
        setRightLabel(state.title)
        setLeftLabel(state.subtitle)
        setSubtitle(state.hint)
        setTitle(state.label)
        setTitlePositionState(TitleLayout.fromOrdinal(state.startOffset))
        setMenuId(state.endOffset)
        setHeaderState(HeaderType.fromOrdinal(state.maxLength))
        setProfileName(state.caption)
        setProfilePhone(state.description)
        setBackgroundType(state.style)
    }

    override fun onVisibilityChanged(
        changedView: View,
        visibility: Int
    ) {
        super.onVisibilityChanged(
            changedView,
            visibility
        )
        // This callback also fires when an ancestor changes visibility, with changedView set to
        // that ancestor, so any ancestor becoming VISIBLE restores focusability of the search
        // field.
        if (visibility == View.VISIBLE) {
            binding.searchView.apply {
                editText.isFocusableInTouchMode = true
                editText.isFocusable = true
            }
        }
    }

    /**
     * listener for onBackIconClick
     */
    private fun setUpBackButtonListener() =
        binding.backButton
            .setOnSingleClickListener { onBackIconClick() }

    /*Getters*/
    fun getBackgroundType() = backgroundType

    fun getBackIcon() = backIcon

    fun getBackIconEnabled() = backIconEnabled

    fun getLeftLabel() = leftLabel

    fun getRightLabel() = rightLabel

    fun getLeftLabelEnabled() = leftLabelEnabled

    fun getRightLabelEnabled() = rightLabelEnabled

    fun getLeftLabelColor() = leftLabelColor

    fun getRightLabelColor() = rightLabelColor

    fun getProfileName() = profileName

    fun getProfilePhone() = profilePhone

    fun getProfilePlaceholder() = profilePlaceholder

    /**
     * This is the image of the same action button whose drawable setProfilePlaceholder sets.
     */
    open fun getProfileImage(): ImageView = binding.actionButton.imageView

    fun getSubtitle() = subtitle

    fun getSubtitleColor() = subtitleColor

    fun getTitle() = title

    fun getTitleColor() = titleColor

    fun getHeaderState() = headerState

    fun getTitlePositionState() = titlePositionState
    open fun getSearchView() = binding.searchView

    fun getSearchViewCancelText() = searchViewCancelText

    fun getSearchViewHint() = searchViewHint

    fun getSearchViewState() = searchViewState

    fun getSearchViewText() = searchViewText
    fun getMenuId() = menuId

    /*Setters*/

    private fun setAccessibilityEnabled(item: View, isEnabled: Boolean){
        // Each call replaces the view's delegate, so the most recent call decides which enabled
        // state is reported.
        ViewCompat.setAccessibilityDelegate(item, ButtonSemanticsDelegate(isEnabled))
    }

    /**
     * Makes a plain text view read as an enabled or disabled Button to accessibility services. The
     * view is marked clickable and focusable for screen readers, and its polite live region means
     * changes are announced without interrupting speech.
     */
    class ButtonSemanticsDelegate(private val enabled: Boolean) : AccessibilityDelegateCompat() {

        override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
            super.onInitializeAccessibilityNodeInfo(host, info)
            info.isClickable = true
            info.isScreenReaderFocusable = true
            info.className = Button::class.java.name
            info.liveRegion = View.ACCESSIBILITY_LIVE_REGION_POLITE
            info.isEnabled = enabled
        }

    }

    /**
     * Blur is on only for NEUTRAL; every other style turns it off.
     */
    fun setBackgroundType(value: BackgroundStyle) {
        backgroundType = value
        blurView?.setBlurEnabled(
            value == BackgroundStyle.NEUTRAL
        )
    }

    /**
     * The drawable is applied only while the back icon is enabled; a null value leaves the current
     * image in place. Visibility always follows backIconEnabled.
     */
    fun setBackIcon(value: Drawable?) {
        value?.run {
            if (backIconEnabled) {
                binding.backButton.imageView
                    .setImageDrawable(value)
            }
        }
        binding.backButton.isGone = backIconEnabled.not()
    }

    fun setBackIconEnabled(value: Boolean) {
        backIconEnabled = value
        binding.backButton.isGone = value.not()
    }

    /**
     * The left label and the back button exclude each other. For example, "Close" shows the label
     * and hides the back button, while a blank "  " hides the label and shows the back button if
     * backIconEnabled is true.
     */
    fun setLeftLabel(value: String) {
        leftLabel = value
        binding.leftLabel.isVisible = value.isNotBlank()
        binding.backButton.isVisible =
            binding.leftLabel.isVisible
                .not() && backIconEnabled

        binding.leftLabel.text = value
        // Uses the stored leftLabelEnabled, so calling setLeftLabelEnabled first or afterwards
        // both end with a matching delegate.
        setAccessibilityEnabled(binding.leftLabel, leftLabelEnabled)
    }

    fun setRightLabel(value: String) {
        rightLabel = value
        binding.rightLabel.isVisible = value.isNotBlank()
        // The menu icons show only when no right label is visible and a menu id is set.
        binding.rightItemsContainer.isVisible = binding.rightLabel.isVisible.not() && menuId != null
        binding.rightLabel.text = value
        setAccessibilityEnabled(binding.rightLabel, rightLabelEnabled)

    }

    fun setLeftLabelEnabled(value: Boolean) {
        leftLabelEnabled = value
        binding.leftLabel.run {
            isEnabled = value
            // A disabled label is drawn at half opacity and also stops receiving clicks.
            alpha = if (value) 1f else 0.5f
            setAccessibilityEnabled(this, value)
        }
    }

    fun setRightLabelEnabled(value: Boolean) {
        rightLabelEnabled = value
        binding.rightLabel.run {
            isEnabled = value
            alpha = if (value) 1f else 0.5f
            setAccessibilityEnabled(this, value)
        }


    }

    fun setLeftLabelColor(value: Int) {
        binding.leftLabel.setTextColor(value)
    }

    fun setRightLabelColor(value: Int) {
        binding.rightLabel.setTextColor(value)
    }

    /**
     * The new name is checked together with the phone number already stored.
     */
    fun setProfileName(value: String) {
        profileName = value
        binding.profileName.text = value
        updateProfileVisibility(value, profilePhone)
    }

    fun setProfilePhone(value: String) {
        profilePhone = value
        binding.profilePhone.text = value
        updateProfileVisibility(profileName, value)
    }

    fun setProfilePlaceholder(value: Drawable?) {
        profilePlaceholder = value
        binding.actionButton.buttonDrawable = value
    }

    fun setSubtitle(value: String) {
        subtitle = value
        binding.subtitle.isVisible = value.isNotBlank()
        binding.subtitle.text = value
    }

    /**
     * Assigning title runs the property setter. Text and visibility are then applied, and a blank
     * title hides the title view.
     */
    fun setTitle(value: String) {
        title = value
        binding.title.isVisible = value.isNotBlank()
        binding.title.text = value
        // lineCount is reliable only after layout, so margins are recomputed on the next global
        // layout. The listener removes itself and fires once per call.
        binding.title.viewTreeObserver
            .addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        binding.title.viewTreeObserver
                            .removeOnGlobalLayoutListener(this)
                        binding.setMarginsForTitleContainer()
                    }
                }
            )
        // titleAction mirrors the same text for the TITLE_ACTION layout.
        binding.titleAction.text = value
    }

    fun setHeaderState(value: HeaderType) {
        headerState = value
        // The profile block is shown only for the PROFILE header type; the profile setters then
        // decide about the name and phone inside it.
        binding.profileContainer.isVisible = value == HeaderType.PROFILE
    }

    /*Title container animations*/
    open fun showTitleContainer() {
        // Animates only from a hidden state, so repeated calls while the container is shown do
        // nothing.
        if (!binding.titleContainer.isVisible) {
            val animator = ObjectAnimator
                .ofFloat(
                    binding.titleContainer,
                    View.ALPHA,
                    0f, 1f
                )
                .setDuration(100L)

            AnimatorSet().apply {
                play(animator)
                // The listener makes the container visible at the start, so the 100 ms fade from
                // alpha 0 is actually seen.
                addListener(
                    ShowTitleContainerListener(binding)
                )
                start()
            }
        }
    }

    open fun hideTitleContainer() {
        // Animates only from a visible state; the listener sets the container to GONE once alpha
        // reaches 0, so it stops taking up space.
        if (binding.titleContainer.isVisible) {
            val animator = ObjectAnimator
                .ofFloat(
                    binding.titleContainer,
                    View.ALPHA,
                    1f,
                    0f
                )
                .setDuration(100)

            AnimatorSet().apply {
                play(animator)
                addListener(HideTitleContainerListener(binding))
                start()
            }
        }
    }

    fun setTitleColor(value: Int) {
        binding.title.setTextColor(value)
        binding.titleAction.setTextColor(value)
        // Compound drawables on titleAction get the same color as the text.
        with(binding.titleAction) { tintCompoundDrawables(this, value) }
    }

    fun setSubtitleColor(value: Int) {
        binding.subtitle.setTextColor(value)
    }

    fun setTitlePositionState(value: TitleLayout) {
        titlePositionState = value
        // The chosen layout is stored before the views are rearranged, so getTitlePositionState
        // and the saved state always report the last value passed in.
        when (value) {
            TitleLayout.SUBTITLE_TOP -> {
                binding.titleAction.isGone = true
                // Both views are removed before being re-added at fixed indices, because
                // ViewGroup.addView throws if the child already has a parent.
                binding.titleContainer.removeView(binding.subtitle)
                binding.titleContainer.removeView(binding.title)

                // Add subtitle first, then title
                binding.titleContainer.addView(binding.subtitle, 0)
                binding.titleContainer.addView(binding.title, 1)
            }
            TitleLayout.TITLE_TOP -> {
                binding.titleAction.isGone = true
                binding.titleContainer.removeView(binding.subtitle)
                binding.titleContainer.removeView(binding.title)

                // Give title and subtitle equal layout weight
                (binding.title.layoutParams as LinearLayout.LayoutParams).weight = 1f
                (binding.subtitle.layoutParams as LinearLayout.LayoutParams).weight = 1f

                // Add title first, then subtitle
                binding.titleContainer.addView(binding.title, 0)
                // Indices 0 and 1 put the title above the subtitle, the reverse of the
                // SUBTITLE_TOP branch.
                binding.titleContainer.addView(binding.subtitle, 1)
            }

            TitleLayout.TITLE_ACTION -> {
                // TITLE_ACTION hides the back button, title and subtitle and shows titleAction.
                // The other two branches hide titleAction but do not change these visibilities.
                setBackIconEnabled(false)
                binding.title.isGone = true
                binding.subtitle.isGone = true
                binding.titleAction.isVisible = true
            }
        }
    }

    open fun setOnBackIconClickListener(onBackIconClick: () -> Unit) {
        this.onBackIconClick = onBackIconClick
    }

    open fun setOnLeftLabelClickListener(onLeftLabelClick: () -> Unit) {
        binding.leftLabel.setOnSingleClickListener { onLeftLabelClick() }
    }

    open fun setOnProfileNameClickListener(onProfileNameClick: () -> Unit) {
        binding.profileName.setOnSingleClickListener { onProfileNameClick() }
    }

    open fun setOnRightLabelClickListener(onRightLabelClick: () -> Unit) {
        binding.rightLabel.setOnSingleClickListener { onRightLabelClick() }
    }

    open fun setOnSubtitleClickListener(onSubtitleClick: () -> Unit) {
        binding.subtitle.setOnSingleClickListener { onSubtitleClick() }
    }

    open fun setOnProfileClickListener(onProfileClickListener: () -> Unit) {
        binding.profileContainer.setOnSingleClickListener { onProfileClickListener() }
    }

    open fun setOnMenuItemClickListener(onMenuItemClick: (menuId: Int) -> Unit) {
        this.onMenuItemClick = onMenuItemClick
    }

    open fun setOnTitleClickListener(onTitleClick: () -> Unit) {
        binding.title.setOnSingleClickListener { onTitleClick() }
        binding.titleAction.setOnSingleClickListener { onTitleClick() }
    }

    override fun setOnClickListener(onClickListener: View.OnClickListener?) {
        // The listener goes to the inner rootContainer through the single-click wrapper, not to
        // this FrameLayout.
        binding.rootContainer.setOnSingleClickListener(onClickListener)
    }

    // Helper method to update visibility
    private fun updateProfileVisibility(name: String?, phone: String?) {
        // Has no effect unless the header type is PROFILE. With both name and phone non-empty, the
        // profile texts replace the title, subtitle and titleAction. If either is empty, only the
        // profile texts are hidden and the title views keep their current visibility.
        if (headerState == HeaderType.PROFILE) {
            when {
                !name.isNullOrEmpty() && !phone.isNullOrEmpty() -> {
                    binding.profileName.isVisible = true
                    binding.profilePhone.isVisible = true
                    binding.title.isVisible = false
                    binding.subtitle.isVisible = false
                    binding.titleAction.isVisible = false
                }
                else -> {
                    binding.profileName.isVisible = false
                    binding.profilePhone.isVisible = false
                }
            }
        }
    }

    fun setSearchViewState(value: EnabledState) {
        searchViewState = value
        binding.searchView.apply {
            // Only ENABLED shows the search view; any other state hides it.
            isVisible = value == EnabledState.ENABLED
        }
    }

    fun setSearchViewCancelText(value: String) {
        searchViewCancelText = value
        binding.searchView.setCancelButtonText(value)
    }

    fun setSearchViewHint(value: String) {
        searchViewHint = value
        binding.searchView.setHint(value)
    }

    fun setSearchViewText(value: String) {
        searchViewText = value
        binding.searchView.editText.setText(value)
    }

    private fun tintCompoundDrawables(textView: TextView, color: Int) {
        textView.compoundDrawablesRelative.forEach {
            // SRC_IN keeps each drawable's shape and alpha but fills it with the color; the safe
            // call skips empty drawable slots.
            it?.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        }
    }

    fun setMenuId(value: Int?) {

        // The stored id is replaced and the old icons are cleared before the new menu is built.
        menuId = value
        binding.rightItemsContainer.removeAllViewsInLayout()
        if (value != null && value > 0) {
            // PopupMenu serves only as a source of an empty Menu for the activity's MenuInflater
            // to fill. If no FragmentActivity is found, the menu stays empty.
            val menu = PopupMenu(context, this).menu
            findFragmentActivity(context)
                ?.menuInflater
                ?.inflate(value, menu)

            // The right label is hidden whenever a menu id is inflated, even if the menu ends up
            // empty.
            binding.rightLabel.isGone = true
            // At most two menu items are shown
            val items = menu.iterator()
            // The loop stops when the items run out or two icons are present. For example, a
            // three-item menu adds the first two, and an empty menu hits the break immediately.
            do {
                if (!items.hasNext()) {
                    break
                }
                val menuItem = items.next()
                with(
                    IconButtonBinding.inflate(
                        LayoutInflater.from(context)
                    )
                ) {
                    // The item id becomes the view id, so the click listener can pass it.id to
                    // onMenuItemClick.
                    iconButton.id = menuItem.itemId
                    iconButton.imageView.setImageDrawable(menuItem.icon)
                    iconButton.setOnSingleClickListener { onMenuItemClick?.invoke(it.id) }
                    // Checked menu items show the notification dot on their icon.
                    notification.isVisible = menuItem.isChecked
                    binding.rightItemsContainer.addView(root)
                }
            } while (binding.rightItemsContainer.childCount < 2)
        }
        binding.rightItemsContainer.isVisible = value != null

        // With exactly two icons, the first one gets an end margin of menuItemSpacing to separate
        // them.
        if (binding.rightItemsContainer.childCount == 2) {
            binding.rightItemsContainer.children.toList()[0]
                .let { firstChild -> firstChild.layoutParams as LinearLayout.LayoutParams }
                .apply { setMargins(0, 0, resources.getDimensionPixelOffset(R.dimen.menuItemSpacing), 0) }
        }
        // The right side may have changed width, so both the title margins and the back-area
        // margins are recomputed.
        binding.setMarginsForTitleContainer()
        updateBackButtonMargins()
    }

    private fun SearchHeaderBinding.setMarginsForTitleContainer() {
        // Margins depend on whether a long title sits beside wide right content

        val width: Int =
            when {
                // Example: a 25-character title next to a right label "Done", which has more than
                // 3 characters, takes the multiline start and end margins. The same title next to
                // a single icon keeps titleContainerMargin.
                isTitleMultiline() -> resources.getDimensionPixelOffset(R.dimen.multilineTitleStartMargin)
                else -> resources.getDimensionPixelOffset(R.dimen.titleContainerMargin) // default
            }

        val end: Int =
            when {
                isTitleMultiline() -> resources.getDimensionPixelOffset(R.dimen.multilineTitleEndMargin)
                else -> resources.getDimensionPixelOffset(R.dimen.titleContainerMargin) // default
            }

        val layoutParams =
            titleContainer.layoutParams as ViewGroup.MarginLayoutParams

        // Layout params are reassigned only when a margin actually changes, which avoids an extra
        // layout pass on the global-layout callback from setTitle.
        if (layoutParams.leftMargin != width || layoutParams.rightMargin != end) {
            layoutParams.setMargins(
                width,
                0,
                end,
                0
            )
            titleContainer.layoutParams = layoutParams
        }
    }


    /**
     * title field functions
     * @return true if the title has 2+ lines or 20+ characters while the right side holds wide content
     * */
    private fun SearchHeaderBinding.isTitleMultiline() =
        hasWideRightContent() && (title.lineCount >= 2 || title.length() >= 20)

    /**
     * Empty means no icons and no right label text. Text that is only spaces still counts as
     * content here.
     */
    private fun SearchHeaderBinding.isRightContentEmpty() =
        rightItemsContainer.childCount == 0 && rightLabel.text.isEmpty()

    /**
     * Wide means two or more icons, or a right label longer than 3 characters. For example, "Done"
     * is wide and "OK" is not.
     */
    private fun SearchHeaderBinding.hasWideRightContent() =
        rightItemsContainer.childCount >= 2 || rightLabel.text.length > 3


    /**
     * The start margin is always edgeMargin. The end margin is chosen in order: edgeMargin when
     * the right side is empty, wideRightContentMargin when it is wide, otherwise
     * rightContentMargin. For example, a single icon with no label gets rightContentMargin.
     */
    private fun updateBackButtonMargins() =
        binding.badgeFrame.layoutParams
            .let { it as FrameLayout.LayoutParams }
            .apply {
                setMargins(
                    resources.getDimension(R.dimen.edgeMargin)
                        .toInt(),
                    0,
                    when {
                        binding.isRightContentEmpty() -> resources.getDimension(R.dimen.edgeMargin) // no right view
                        binding.hasWideRightContent() -> resources.getDimension(R.dimen.wideRightContentMargin) // 2+ right views or label longer than 3 characters
                        else -> resources.getDimension(R.dimen.rightContentMargin) // default, has right view
                    }.toInt(),
                    0
                )
                binding.badgeFrame.layoutParams = this
            }

    /**
     * Inflated with attachToRoot false so the result can be cast and stored, then added at index 0
     * so it draws under the bar content.
     */
    private fun addBlurView() {
        blurView =
            LayoutInflater.from(context)
                .inflate(
                    R.layout.blurLayout,
                    this,
                    false
                ) as BlurView

        addView(blurView, 0)
        // Blur is configured only when an activity is found in the context; otherwise the blur
        // layer stays unconfigured.
        findActivity(context)?.let { activity ->
            blurView?.let { blurView ->
                setupBlur(
                    blurView,
                    activity,
                    resources.getInteger(R.integer.blurRadius)
                )
            }
        }
        // During init this still sees TRANSPARENT, so the blur starts off.
        setBlurEnabled(backgroundType == BackgroundStyle.NEUTRAL)
    }

    private fun setBlurEnabled(enabled: Boolean) =
        blurView?.setBlurEnabled(enabled)

    /**
     * Unwraps ContextWrapper layers until a FragmentActivity appears. It returns null when a
     * context is not a wrapper or its base context is null.
     */
    private fun findFragmentActivity(context: Context): FragmentActivity? {
        var ctx = context
        while (ctx !is FragmentActivity) {
            ctx = (ctx as? ContextWrapper)?.baseContext ?: return null
        }
        return ctx
    }

    class ShowTitleContainerListener(
        private val searchBinding: SearchHeaderBinding,
    ) : Animator.AnimatorListener {

        override fun onAnimationEnd(animation: Animator) = Unit

        override fun onAnimationCancel(animation: Animator) = Unit

        override fun onAnimationRepeat(animation: Animator) = Unit

        /**
         * The container becomes visible as the fade-in starts, so the first frame shows it at
         * alpha 0 rather than popping in.
         */
        override fun onAnimationStart(animation: Animator) {
            searchBinding.titleContainer.isVisible = true
        }
    }

    class HideTitleContainerListener(
        private val searchBinding: SearchHeaderBinding,
    ) : Animator.AnimatorListener {

        /**
         * The container is removed from layout only after the fade-out ends. A cancelled animation
         * leaves its visibility unchanged.
         */
        override fun onAnimationEnd(animation: Animator) {
            searchBinding.titleContainer.isGone = true
        }

        override fun onAnimationCancel(animation: Animator) = Unit

        override fun onAnimationRepeat(animation: Animator) = Unit

        override fun onAnimationStart(animation: Animator) = Unit
    }

}
