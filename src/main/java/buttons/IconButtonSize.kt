package buttons

/** The icon button's size under the name the order and favourites screens use. */
typealias IconButtonSize = design.enums.ButtonSize2
