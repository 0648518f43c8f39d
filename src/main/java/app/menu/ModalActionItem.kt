package app.menu

import menu.LeftCellContentData

/** One row of a modal action list: its title and what its cell shows at the start. */
data class ModalActionItem(val title: String, val leftCellContentData: LeftCellContentData? = null)
