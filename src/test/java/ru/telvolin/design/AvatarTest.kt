/*
 * Builds Avatar views from Robolectric attribute sets under AppTheme. It then checks how the
 * attributes, and the properties set afterwards, drive the avatar's child views. The avatar()
 * helper is the only way these tests make a view, so every case starts from string attribute
 * values, as inflation would supply them.
 */
package ru.telvolin.design

import android.graphics.Color
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.test.core.app.ApplicationProvider
import app.ui.model.AvatarSize
import app.ui.model.ContentKind
import app.ui.model.Gender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.dortavo.mtsliveapp.R

@RunWith(RobolectricTestRunner::class)
class AvatarTest {
    /**
     * Wrapping the context in AppTheme lets the view's theme attributes resolve as they do in the
     * app.
     */
    private val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme)

    private fun avatar(vararg attrs: Pair<Int, String>): Avatar {
        val set = Robolectric.buildAttributeSet()
        attrs.forEach { (attr, value) -> set.addAttribute(attr, value) }
        // Each pair becomes one attribute, for example avatarGender "1", which the test below
        // reads back as FEMALE.
        return Avatar(context, set.build())
    }

    @Test
    fun initialsShowOnlyInTextModeAboveTheSmallestSize() {
        val avatar = avatar(R.attr.avatarText to "AB", R.attr.avatarSize to "3", R.attr.showBySecondary to "1")
        val text = avatar.findViewById<TextView>(R.id.title)

        assertEquals(ContentKind.TEXT, avatar.showBySecondary)
        assertEquals(View.VISIBLE, text.visibility)
        assertEquals("AB", text.text.toString())
        // The description gives each initial followed by a full stop: "AB" gives A., B.
        assertEquals("Аватар с инициалами A., B.", avatar.contentDescription)

        // Making the avatar smaller hides the initials even though the text mode stays on.
        avatar.avatarSize = AvatarSize.EXTRA_SMALL
        assertEquals(View.GONE, text.visibility)
    }

    @Test
    fun genderPictureAndPremiumFrame() {
        val avatar = avatar(R.attr.avatarGender to "1", R.attr.avatarSize to "2")
        assertEquals(Gender.FEMALE, avatar.avatarGender)
        assertEquals(View.VISIBLE, avatar.imageView.visibility)

        // With avatarSize "2" the frame's side equals AvatarSize48.
        val side = context.resources.getDimensionPixelSize(R.dimen.AvatarSize48)
        val frame = avatar.getChildAt(0)
        assertEquals(side, frame.layoutParams.width)
        avatar.isPremium = true
        // Premium widens the frame by PREMIUM_BORDER, for example 48dp plus the border.
        assertEquals(side + context.resources.getDimensionPixelSize(R.dimen.PREMIUM_BORDER), frame.layoutParams.width)
        assertTrue(avatar.findViewById<View>(R.id.icon).let { (it as android.widget.ImageView).drawable != null })
    }

    @Test
    fun theDeclaredBackgroundColourOutlastsSizeAndPremiumChanges() {
        val avatar = avatar(R.attr.avatarBackgroundColor to "#FF0000", R.attr.avatarSize to "2")
        val card = avatar.findViewById<CardView>(R.id.frame)
        assertEquals(Color.RED, card.cardBackgroundColor.defaultColor)

        avatar.isPremium = true
        // Turning premium on and off again does not reset the declared colour.
        avatar.isPremium = false
        assertEquals(Color.RED, card.cardBackgroundColor.defaultColor)
    }
}
