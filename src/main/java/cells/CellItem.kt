package cells

import androidx.annotation.DrawableRes
import text.TextResolver

/** One cell of a plain list: its icon, title and the line under it. */
open class CellItem(@DrawableRes val iconRes: Int, val title: String, val subtitle: TextResolver)
