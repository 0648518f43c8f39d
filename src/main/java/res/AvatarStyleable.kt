/*
 * Gives the Avatar styleable array and each attribute's index in it as named values; a view passes
 * AVATAR to obtainStyledAttributes and reads each attribute from the result at one of these
 * indices.
 */
package res

import ru.dortavo.mtsliveapp.R

/** The avatar's attributes (declare-styleable Avatar) under the names ru.telvolin.design.Avatar reads. */
object AvatarStyleable {
    val AVATAR: IntArray = R.styleable.Avatar
    const val SHOW_BY_SECONDARY = R.styleable.Avatar_showBySecondary
    const val AVATAR_BACKGROUND_COLOR = R.styleable.Avatar_avatarBackgroundColor
    const val AVATAR_SIZE = R.styleable.Avatar_avatarSize
    const val PREMIUM = R.styleable.Avatar_premium
    const val AVATAR_PLACEHOLDER = R.styleable.Avatar_avatarPlaceholder
    const val AVATAR_GENDER = R.styleable.Avatar_avatarGender
    const val AVATAR_TEXT = R.styleable.Avatar_avatarText
}
