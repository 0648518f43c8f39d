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
}
