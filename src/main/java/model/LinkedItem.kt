package model

import app.menu.ButtonStatesModel
import app.ui.model.StatusIcon

/**
 * Adds title3 and content to LabeledText; both start null.
 */
open class LinkedItem : LabeledText() {

    // Always empty: the value is neither stored nor returned
    var linkTarget: ButtonStatesModel?
        set(value) {}
        get() = null

    var title3: String? = null

    var content: StatusIcon? = null
}
