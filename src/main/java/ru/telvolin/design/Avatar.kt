/*
 * A card-based avatar view that shows one of three things: a caller-supplied placeholder drawable,
 * a default drawable picked by gender and size, or text drawn over a background drawable. Every
 * property setter pushes its change straight into the inflated binding. isPremium and avatarSize
 * go through applyAvatarSize, which sets the frame size, card radius, margins, border and mask.
 * The gender, text and mode setters go through updateGenderPlaceholder or updateTextAvatar, which
 * decide which of the image and text views is visible and rewrite contentDescription. A
 * placeholder that has been set is never overwritten by either update.
 */
package ru.telvolin.design

import ru.dortavo.mtsliveapp.R.color as AvatarColors
import ru.dortavo.mtsliveapp.R.dimen as AvatarDimens
import ru.dortavo.mtsliveapp.R.drawable as AvatarDrawables
import ru.dortavo.mtsliveapp.R.string as AvatarStrings
import res.AvatarStyleable
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.ui.card.CardImageBinding
import app.ui.model.AvatarSize
import app.ui.model.ContentKind
import app.ui.model.Gender

open class Avatar(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

	/**
	 * Assigned only in initBinding; setters that touch it would throw if they ran before init.
	 */
	private lateinit var binding: CardImageBinding

	var isPremium: Boolean = false
		set(value) {
			// Skipping an unchanged value avoids redoing the whole layout pass in applyAvatarSize.
			if (field == value) return
			field = value
			applyAvatarSize()
		}

	var avatarGender: Gender? = null
		set(value) {
			field = value
			updateGenderPlaceholder()
		}

	var avatarPlaceholder: Drawable? = null
		set(value) {
			field = value
			// Setting even null keeps the image view visible and hides the text.
			binding.avatarPlaceholderImageView.setImageDrawable(value)
			binding.avatarPlaceholderImageView.visibility = View.VISIBLE
			binding.avatarTextView.visibility = View.GONE
		}

	var showBySecondary = ContentKind.GENDER
		set(value) {
			field = value
			if (value == ContentKind.GENDER) {
				updateGenderPlaceholder()
			} else {
				updateTextAvatar()
			}
		}

	/**
	 * applyAvatarSize paints the card with this colour, or transparent while premium, so a size or
	 * premium change keeps the colour set here.
	 */
	var avatarBackgroundColor: Int = ContextCompat.getColor(context, DesignDefaults.defaultValue)
		set(value) {
			field = value
			binding.card.setCardBackgroundColor(value)
		}

	var avatarSize: AvatarSize = AvatarSize.EXTRA_SMALL
		set(value) {
			field = value
			applyAvatarSize()
			// Size affects both paths: the gender drawable is chosen per size, and EXTRA_SMALL
			// suppresses text.
			if (showBySecondary == ContentKind.GENDER) {
				updateGenderPlaceholder()
			} else {
				updateTextAvatar()
			}
		}

	var avatarText: String? = ""
		set(value) {
			field = value
			updateTextAvatar()
		}

	init {
		// The binding must exist first, because every setter run by readAttributes writes into it.
		initBinding()
		readAttributes(context, attrs)
	}

	open val imageView: ImageView
		get() {
			// Reading this property also resets contentDescription as a side effect.
			contentDescription = context.getString(AvatarStrings.IMAGE_DESCRIPTION)

			return binding.avatarPlaceholderImageView
		}

	 /**
	  * With no placeholder, the gender drawable shows in GENDER mode, or in TEXT mode when the
	  * text is blank; for example, TEXT mode with "AB" gives showGender false, so only the text
	  * view stays visible.
	  */
	 private fun updateGenderPlaceholder() {
		// Избежим затирания собственной аватарки
		val showGender = (avatarPlaceholder == null
			&& (showBySecondary == ContentKind.GENDER || avatarText.isNullOrBlank()))
		// Загрузка дефолтной аватарки
		if (showGender) {
			binding.avatarPlaceholderImageView.setImageDrawable(
				ContextCompat.getDrawable(
					context,
					(avatarGender ?: Gender.NO_GENDER).avatarDrawable(avatarSize)
				)
			)

			// Чтение описания аватарки
			contentDescription = context.getString(
				AvatarStrings.DEFAULT_DESCRIPTION,
				avatarGender?.let { context.getString(it.descriptionRes) }?: ""
			)
		}
		//Видимость аватарки
		val showTextOnly = (avatarPlaceholder == null && !showGender)
		binding.avatarPlaceholderImageView.visibility = if (!showTextOnly) View.VISIBLE else View.GONE
		binding.avatarTextView.visibility = if (showTextOnly) View.VISIBLE else View.GONE
	}

	/**
	 * Text is shown only with no placeholder, TEXT mode, a size other than EXTRA_SMALL and
	 * non-blank text. The image view gets the background drawable whenever no placeholder is set,
	 * whatever the mode.
	 */
	private fun updateTextAvatar() {
		// Избежим затирания собственной аватарки
		val showText  = (avatarPlaceholder == null
				&& showBySecondary == ContentKind.TEXT
				&& avatarSize != AvatarSize.EXTRA_SMALL
				&& !avatarText.isNullOrBlank())
		// Скрываем текст аватара, если его нет
		binding.avatarTextView.apply {
			text = avatarText
			visibility = if (showText) View.VISIBLE else View.GONE
		}
		// Загрузка картинки вне зависимости от наличия текста
		if (avatarPlaceholder == null) {
			binding.avatarPlaceholderImageView.setImageDrawable(
				ContextCompat.getDrawable(
					context,
					AvatarColors.BACKGROUND
				)
			)
		}
		// Чтение описания аватарки
		if (showText) {
			// The description spells the text letter by letter; for example, "AB" becomes "A.,
			// B.".
			contentDescription = context.getString(
				AvatarStrings.TEXT_DESCRIPTION,
				avatarText
					?.toCharArray()
					?.joinToString { "${it}." }
			)
		}
	}

	private fun initBinding() {
		// Inflated without a parent and then attached, so the root becomes this FrameLayout's
		// child.
		binding = CardImageBinding.inflate(LayoutInflater.from(context))

		addView(binding.root)
		contentDescription = context.getString(AvatarStrings.DEFAULT_DESCRIPTION, "")
	}

	private fun readAttributes(context: Context, attrs: AttributeSet?) {
		// The try/finally makes sure the typed array is recycled even if a lookup throws.
		context.obtainStyledAttributes(attrs, AvatarStyleable.AVATAR).run {
			try {
				// Each assignment runs its setter, so the order decides which update runs last;
				// the later avatarText assignment runs updateTextAvatar.
				showBySecondary = ContentKind.lookup(
					getInteger(
						AvatarStyleable.SHOW_BY_SECONDARY,
						ContentKind.GENDER.ordinal
					)
				)
				avatarBackgroundColor = getColor(
					AvatarStyleable.AVATAR_BACKGROUND_COLOR,
					ContextCompat.getColor(context, DesignDefaults.defaultValue)
				)
				avatarSize = AvatarSize.lookup(
					getInteger(
						AvatarStyleable.AVATAR_SIZE,
						AvatarSize.EXTRA_SMALL.ordinal
					)
				)
				isPremium = getBoolean(AvatarStyleable.PREMIUM, false)
				avatarPlaceholder = getDrawable(AvatarStyleable.AVATAR_PLACEHOLDER)
				avatarGender = Gender.lookup(
					getInteger(
						AvatarStyleable.AVATAR_GENDER,
						Gender.NO_GENDER.ordinal
					)
				)
				avatarText = getString(AvatarStyleable.AVATAR_TEXT)

				// Text given with no gender switches the mode to TEXT, which reruns
				// updateTextAvatar.
				if (!avatarText.isNullOrBlank() && avatarGender == null) {
					showBySecondary = ContentKind.TEXT
				}
			} finally {
				recycle()
			}
		}
	}

	private fun applyAvatarSize() = with(binding) {

		// Фиксированные значения для текста
		TextViewCompat.setTextAppearance(avatarTextView, avatarSize.textAppearanceRes)
		avatarTextView.setTextColor(ContextCompat.getColor(avatarTextView.context, AvatarColors.TEXT))

		 // Границы фрейма = размер аватара + границы компонента если он премиальный
		frame.layoutParams = frame.layoutParams.apply {
			val defaultPremiumBorderWidth: Int
			// Размер аватара
			var width: Int = frame.resources.getDimensionPixelSize(avatarSize.sizeRes)
			if (isPremium) {
				defaultPremiumBorderWidth = frame.resources.getDimensionPixelSize(
					AvatarDimens.PREMIUM_BORDER
				)
				width += defaultPremiumBorderWidth
			}
			this.width = width
			height = width
		}
		frame.background = ContextCompat.getDrawable(frame.context, android.R.color.transparent)

		// Радиус и цвет фона для аватарки
		card.run {
			radius = card.resources.getDimensionPixelSize(avatarSize.cornerRadiusRes).toFloat()
			// Recolours the card alone; the Avatar property keeps the colour the layout or caller set.
			setCardBackgroundColor(if (isPremium) {
				 // Прозрачный цвет для границы премиальной аватарки
				ContextCompat.getColor(card.context, android.R.color.transparent)
			} else {// Цвет для внутреннего фона аватара
				avatarBackgroundColor
			})
			// Границы карточки = размер аватара + отступ если он премиальный
			val cardMargin: Int = if (isPremium) {
				card.resources.getDimensionPixelSize(
					AvatarDimens.PREMIUM_MARGIN
				)
			} else {
				0
			}
			(card.layoutParams as LayoutParams).setMargins(cardMargin, cardMargin, cardMargin, cardMargin)
		}

		// Градиент границы
		icon.setImageDrawable(
			if (isPremium) {
				ContextCompat.getDrawable(
					context,
					avatarSize.premiumBorderRes
				)
			} else {
				ContextCompat.getDrawable(context, android.R.color.transparent)
			}
		)

		// Маска для наложенной аватарки
		if (isPremium) {
			// Premium clips the placeholder image with the mask drawable; non-premium clears it.
			avatarPlaceholderImageView.setMask(
				ContextCompat.getDrawable(
					context,
					AvatarDrawables.MASK
				)
			)
		} else {
			avatarPlaceholderImageView.setMask(null)
		}
	}
}
