package support

import android.graphics.drawable.Drawable
import app.model3.StyleProvider

interface IconSet {
    val primaryIcon: Drawable?
    val secondaryIcon: Drawable?
    val tertiaryIcon: Drawable?
    val placeholderIcon: Drawable?
    val isEnabled: Boolean
    /**
     * Every icon and the style provider may be null, so callers must handle absence.
     */
    val styleProvider: StyleProvider?

    /** The conversation's background; null keeps the screen's own. */
    fun chatBackground(): Drawable? = null

    /** The conversation toolbar's back icon; null keeps the navigation bar's own. */
    fun backIcon(): Drawable? = null

    /** Whether a dialog's single button is drawn as the accented (primary) one. */
    fun isAccentDialogButton(): Boolean = false
}
