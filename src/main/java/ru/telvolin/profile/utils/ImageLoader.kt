package ru.telvolin.profile.utils

import java.util.concurrent.ExecutorService
import ru.telvolin.design.Avatar

/**
 * Loads avatar pictures on its own pool (ProfileDependencies.DEFAULT_LOGGER) and puts them on the
 * avatar view.
 */
internal object ImageLoader {
    val executor: Lazy<ExecutorService> get() = ProfileDependencies.DEFAULT_LOGGER

    fun loadImage(avatar: Avatar, url: String) {
        ImageLoadRunnable(avatar, url, null, AvatarPlaceholderCallback(avatar)).execute()
    }
}
