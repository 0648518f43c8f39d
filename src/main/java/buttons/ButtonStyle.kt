package buttons

/** The button background style under the name the order screen uses. */
typealias ButtonStyle = design.enums.ButtonStyle
