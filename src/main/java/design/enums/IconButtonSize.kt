package design.enums

/** The icon button's size under the name the order screen's title uses. */
typealias IconButtonSize = ButtonSize2
