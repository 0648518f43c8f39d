/*
 * Downloads an avatar image and stores the decoded bitmap in BitmapCache, keyed by its URL.
 * loadAvatar runs downloadAvatar inside MiscUtils.runSafely, and the network call itself is
 * blocking.
 */
package ru.telvolin.sso.usecases

import android.graphics.BitmapFactory
import java.net.URL
import ru.telvolin.sso.account.storage.AccountStorageSource
import ru.telvolin.sso.data.repository.UserRepository
import ru.telvolin.sso.utils.MiscUtils

internal class AvatarLoader(
    internal val userRepository: UserRepository,
    internal val accountStorage: AccountStorageSource,
    private val avatarUseCase: BitmapCache
) {
    private val avatarDownloader = UseCaseHolder()

    fun loadAvatar(url: String) {
        MiscUtils.runSafely {
            downloadAvatar(this, url)
        }
    }

    companion object {
        fun downloadAvatar(
            avatarLoader: AvatarLoader,
            avatarUrl: String
        ) {
            // A URL whose bitmap is already cached is not downloaded again.
            if (avatarLoader.avatarUseCase.hasBitmap(avatarUrl)) {
                return
            }
            val connection = URL(avatarUrl).openConnection()
            val avatar = connection.getInputStream().use { input ->
                BitmapFactory.decodeStream(input)
            }
            // decodeStream gives null for data it cannot decode; then nothing is cached, so a
            // later call will try that URL again.
            avatar?.let {
                avatarLoader.avatarUseCase.setBitmap(avatarUrl, it)
            }
        }
    }
}
