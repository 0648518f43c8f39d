package tokens

/** The design system's button and banner enums under the names the tickets screen uses. */
typealias ButtonDimension = design.enums.ButtonSize
typealias ButtonStyle = design.enums.ButtonTypeState
typealias ButtonType = design.enums.IconButtonType
typealias BannerType = design.enums.BannerStatus
