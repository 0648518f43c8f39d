package menu

import androidx.annotation.DrawableRes
import app.ui.icons.IconType

/** What a cell shows at its start: the kind of content and its drawable, if any. */
data class LeftCellContentData(val leftContentType: IconType, @DrawableRes val leftDrawable: Int? = null)
