/*
 * Callback that receives a loaded bitmap and sets it as the avatar's placeholder drawable, built
 * with the avatar's resources so the display density is applied.
 */
package ru.telvolin.profile.utils

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import ru.telvolin.design.Avatar

internal class AvatarPlaceholderCallback(
    private val avatar: Avatar
) : (Bitmap?) -> Unit {
    override operator fun invoke(bitmap: Bitmap?) {
        avatar.avatarPlaceholder = BitmapDrawable(avatar.resources, bitmap)
    }
}
