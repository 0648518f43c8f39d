/*
 * Holds avatar data for a navbar element; only subclasses can construct it and set its properties.
 */
package app.badge2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import design.enums.AvatarGender
import design.enums.LabelType

open class AvatarState protected constructor() : NavbarElement() {
    /**
     * Each lateinit property throws if it is read before a subclass assigns it.
     */
    lateinit var onClick: () -> Unit
        protected set

    var painter: Painter? = null
        protected set

    lateinit var gender: AvatarGender
        protected set

    var initials: String? = null
        protected set

    lateinit var kind: LabelType
        protected set

    var color: Color? = null
        protected set
}
