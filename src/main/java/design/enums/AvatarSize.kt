package design.enums

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Sizes of the Compose avatar (app.badge2.Avatar): the frame's side, and the corner radius of its
 * picture without a border and inside the 3 dp border.
 */
enum class AvatarSize(private val frame: Dp) {
    EXTRA_SMALL(24.dp),
    SMALL(32.dp),
    MEDIUM(44.dp),
    LARGE(64.dp),
    EXTRA_LARGE(88.dp);

    fun frameSize(): Dp = frame

    fun plainSize(): Dp = frame / 4

    fun borderedSize(): Dp = frame / 4 - 3.dp
}

/** AvatarGender picks its icon by the avatar's size under this name. */
typealias BackgroundState = AvatarSize
