/*
 * Builds an avatar view by inflating an inner layout, collecting its children into a binding and
 * adding that layout as a child of this FrameLayout. Public properties are the input: each setter
 * stores its field and pushes the change into the inner views, either directly or through
 * updateGenderImage, updateTextAvatar or updateStyle. These helpers share one choice of what is
 * shown: a placeholder drawable wins; otherwise the secondary mode and the text decide between a
 * gender icon and text. Constructors must run initView before anything reads the binding, and XML
 * attributes are then applied through the same setters.
 */
package ru.telvolin.sso.view.avatar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import androidx.viewbinding.ViewBindings

import ru.telvolin.sso.R as ssoR
import ru.telvolin.sso.databinding.AccountItemBinding
import ru.telvolin.sso.view.avatar.enums.Gender
import ru.telvolin.sso.view.avatar.enums.AvatarSize
import ru.telvolin.sso.view.avatar.enums.SecondaryMode

class SSOAvatar : FrameLayout {

    /**
     * Assigned only in initView; any setter that reads it before then throws
     * UninitializedPropertyAccessException, which is why every constructor calls initView first.
     */
    private lateinit var binding: AccountItemBinding

    var avatarGender: Gender? = null
        set(value) {
            field = value
            updateGenderImage()
        }

    var avatarPlaceholder: Drawable? = null
        set(value) {
            field = value
            // The placeholder takes over directly: the image view is shown and the text hidden. A
            // null value clears the image but leaves the image view visible.
            binding.avatarView.setImageDrawable(value)
            binding.avatarView.visibility = VISIBLE
            binding.titleView.visibility = GONE
        }

    var premium: Boolean = false
        set(value) {
            // Only a real change restyles, so a view built with the one-argument constructor gets
            // no updateStyle call until some setter triggers one.
            if (field != value) {
                field = value
                updateStyle()
            }
        }

    var showBySecondary: SecondaryMode = SecondaryMode.GENDER
        set(value) {
            field = value
            // Each mode rebuilds only its own content, using the current placeholder, text and
            // gender.
            if (field == SecondaryMode.GENDER) {
                updateGenderImage()
            } else {
                updateTextAvatar()
            }
        }
    /**
     * The initializer runs without the setter, so the card colour itself is applied only once the
     * setter is called.
     */
    var avatarBackgroundColor: Int =
        ContextCompat.getColor(context, AvatarColors.tertiaryColor)
        set(value) {
            field = value
            binding.cardView.setCardBackgroundColor(value)
        }
    var avatarSize: AvatarSize = AvatarSize.LARGE
        set(value) {
            field = value
            // Size affects both the layout dimensions and which gender drawable is chosen, so the
            // style is rebuilt and then the content for the current mode.
            updateStyle()
            if (showBySecondary == SecondaryMode.GENDER) {
                updateGenderImage()
            } else {
                updateTextAvatar()
            }
        }

    var avatarText: String? = ""
        set(value) {
            field = value
            // Runs in either mode; in GENDER mode updateTextAvatar hides the text view because
            // showTextAvatar is false.
            updateTextAvatar()
        }

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
        // Attributes are applied after initView because every setter they trigger reads the
        // binding.
        parseAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
        parseAttributes(context, attrs)
    }

    @Suppress("MagicNumber")
    private fun updateGenderImage() {
        // Example: with no placeholder, TEXT mode and text "AB", showGender and showAvatar are
        // both false, so the image is hidden and the text view is shown. With blank text, the
        // gender icon is used even in TEXT mode.
        val showGender = avatarPlaceholder == null &&
            (showBySecondary == SecondaryMode.GENDER || avatarText.isNullOrBlank())
        val showAvatar = (showGender || avatarPlaceholder != null)
        if (showGender) {
            binding.avatarView.setImageDrawable(
                ContextCompat.getDrawable(
                    context, when ((avatarGender ?: Gender.NO_GENDER) to avatarSize) {
                        Gender.MALE to AvatarSize.LARGE -> ssoR.drawable.ic_avatar_gender_male_large

                        Gender.FEMALE to AvatarSize.LARGE -> ssoR.drawable.ic_avatar_gender_female_large

                        Gender.BUSINESS to AvatarSize.LARGE -> ssoR.drawable.ic_avatar_gender_business_large

                        Gender.NO_GENDER to AvatarSize.LARGE -> ssoR.drawable.ic_avatar_gender_unknown_large

                        else -> ssoR.drawable.ic_avatar_gender_unknown_large
                    }
                )
            )
            // The gender's string is inserted into the description; with no gender an empty string
            // is used.
            contentDescription = context.getString(
                ssoR.string.avatar_default_value_description,
                avatarGender?.let { context.getString(it.stringRes) }.orEmpty()
            )
        }
        binding.avatarView.visibility = if (showAvatar) VISIBLE else GONE
        binding.titleView.visibility = if (showAvatar) GONE else VISIBLE
    }

    private fun parseAttributes(context: Context, attrs: AttributeSet) {
        val styledAttrs = context.obtainStyledAttributes(
            attrs,
            ssoR.styleable.SSOAvatar
        )

        try {
            // Enum attributes are stored as integers and matched by ordinal: 0 selects the first
            // entry, and an out-of-range value falls back to the default after the elvis operator.
            val value = styledAttrs.getInteger(
                ssoR.styleable.SSOAvatar_ssoShowBySecondary,
                0
            )
            showBySecondary = SecondaryMode.entries.firstOrNull { it.ordinal == value }
                ?: SecondaryMode.GENDER

            avatarBackgroundColor = styledAttrs.getColor(
                ssoR.styleable.SSOAvatar_ssoAvatarBackgroundColor,
                ContextCompat.getColor(context, AvatarColors.tertiaryColor)
            )

            val sizeValue = styledAttrs.getInteger(
                ssoR.styleable.SSOAvatar_ssoAvatarSize,
                0
            )
            // Setting the size runs updateStyle, which also reassigns avatarBackgroundColor, so
            // the colour read just above is replaced here.
            avatarSize = AvatarSize.entries.firstOrNull { it.ordinal == sizeValue }
                ?: AvatarSize.LARGE

            premium = styledAttrs.getBoolean(
                ssoR.styleable.SSOAvatar_ssoAvatarIsPremium,
                false
            )

            avatarPlaceholder =
                styledAttrs.getDrawable(ssoR.styleable.SSOAvatar_ssoAvatarPlaceholder)

            // When the attribute is missing, 3 is used and matched by ordinal like the others; if
            // no entry has that ordinal, NO_GENDER is used.
            val genderValue = styledAttrs.getInteger(
                ssoR.styleable.SSOAvatar_ssoGender,
                3
            )
            avatarGender = Gender.entries.firstOrNull { it.ordinal == genderValue }
                ?: Gender.NO_GENDER

            avatarText =
                styledAttrs.getString(ssoR.styleable.SSOAvatar_ssoAvatarText)
            if (!avatarText.isNullOrBlank() && avatarGender == null) {
                showBySecondary = SecondaryMode.TEXT
            }
        } finally {
            // The TypedArray is recycled in finally so it is released even when a lookup throws.
            styledAttrs.recycle()
        }
    }

    @Suppress("MagicNumber")
    private fun updateStyle() = with(binding) {
        TextViewCompat.setTextAppearance(titleView, avatarSize.textTint)
        titleView.setTextColor(
            ContextCompat.getColor(
                titleView.context,
                ssoR.color.sso_greyscale_0
            )
        )
        containerLayout.run {
            // Side length is the size's dimension plus an extra amount when premium; for example
            // 40 px plus 4 px gives a 44 by 44 container.
            var viewSize: Int = resources.getDimensionPixelSize(avatarSize.paddingRes)
            if (premium) {
                viewSize += resources.getDimensionPixelSize(ssoR.dimen.mts_avatar_padding_premium_extra_size)
            }
            // The params are changed and assigned back; View.setLayoutParams then requests a new
            // layout pass.
            layoutParams = layoutParams.also {
                it.width = viewSize
                it.height = viewSize
            }

            background = ContextCompat.getDrawable(context, android.R.color.transparent)
        }
        cardView.run {
            radius = resources.getDimensionPixelSize(avatarSize.radiusRes).toFloat()
            // Goes through the property setter, so the card's background colour is reset on every
            // style update: transparent when premium, the tertiary icon colour otherwise.
            avatarBackgroundColor = if (premium) {
                ContextCompat.getColor(context, android.R.color.transparent)
            } else {
                ContextCompat.getColor(context, ssoR.color.sso_icon_tertiary)
            }
            // Premium insets both the card and the icon by the same margin on all four sides;
            // otherwise the margins are 0.
            val padding = if (premium) {
                resources.getDimensionPixelSize(ssoR.dimen.mts_avatar_padding_premium)
            } else {
                0
            }
            (layoutParams as FrameLayout.LayoutParams).setMargins(
                padding,
                padding,
                padding,
                padding
            )
            (iconView.layoutParams as FrameLayout.LayoutParams).setMargins(
                padding,
                padding,
                padding,
                padding
            )
        }
        arrowIcon.setImageDrawable(
            if (premium) {
                // The size's drawable appears only for premium; otherwise a transparent drawable
                // takes its place.
                ContextCompat.getDrawable(context, avatarSize.drawableRes)
            } else {
                ContextCompat.getDrawable(context, android.R.color.transparent)
            }
        )
        if (premium) {
            avatarView.setMask(ContextCompat.getDrawable(context, ssoR.drawable.mask_premium))
        } else {
            avatarView.setMask(null)
        }
    }

    private fun updateTextAvatar() = with(binding) {
        // Text is shown only with no placeholder, TEXT mode and non-blank text; the text is
        // assigned to the view either way.
        val showTextAvatar = avatarPlaceholder == null && showBySecondary == SecondaryMode.TEXT && !avatarText.isNullOrBlank()

        titleView.text = avatarText
        titleView.visibility = if (showTextAvatar) VISIBLE else GONE
        // The image is always replaced with a plain colour drawable, whether or not text is shown.
        avatarView.setImageDrawable(
            ContextCompat.getDrawable(context, ssoR.color.sso_icon_tertiary)
        )
        if (showTextAvatar) {
            // Each character gets a trailing dot and is joined with ", ": "AB" becomes "A., B.".
            contentDescription = context.getString(
                ssoR.string.avatar_text_value_description,
                avatarText?.toList()?.joinToString { "$it." }
            )
        }
    }

    private fun initView() {
        // Inflated without a parent and then added with addView, so the layout params come from
        // addView rather than from a parent.
        val root = LayoutInflater.from(context).inflate(ssoR.layout.sdk_sso_mts_avatar, null, false)
        // Holds the id of the view being looked up, reported if it is missing
        var missingId = ssoR.id.avatarFrameWrapper
        run {
            // This view is only checked for presence. Each lookup first stores its id in
            // missingId, so a failed lookup leaves behind the id to report.
            ViewBindings.findChildViewById<FrameLayout>(root, missingId) ?: return@run
            missingId = ssoR.id.avatarOutline
            val avatarOutline = ViewBindings.findChildViewById<AppCompatImageView>(root, missingId) ?: return@run
            missingId = ssoR.id.avatarPlaceholderImageView
            val avatarPlaceholderImageView =
                ViewBindings.findChildViewById<MaskedImageView>(root, missingId) ?: return@run
            missingId = ssoR.id.avatarPremiumBackground
            val avatarPremiumBackground =
                ViewBindings.findChildViewById<AppCompatImageView>(root, missingId) ?: return@run
            missingId = ssoR.id.avatarTextView
            val avatarTextView = ViewBindings.findChildViewById<TextView>(root, missingId) ?: return@run
            missingId = ssoR.id.cardLayout
            val cardLayout = ViewBindings.findChildViewById<CardView>(root, missingId) ?: return@run
            // The cast throws ClassCastException if the layout's root is not a FrameLayout.
            val rootLayout = root as FrameLayout
            binding = AccountItemBinding(
                rootLayout,
                avatarOutline,
                avatarPlaceholderImageView,
                avatarPremiumBackground,
                avatarTextView,
                cardLayout,
                rootLayout
            )
            addView(rootLayout)
            contentDescription = context.getString(ssoR.string.avatar_default_value_description, "")
            // Returns from initView itself, so the code after the run block runs only when a
            // lookup failed.
            return
        }
        // Reports the resource name of the first view that was not found.
        val resourceName = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun getImageView(): ImageView {
        // The description is replaced whenever a caller takes the image view, before anything is
        // loaded into it.
        contentDescription = context.getString(ssoR.string.avatar_photo_without_description)
        return binding.avatarView
    }
}
