/*
 * Builds the map of SDK identification headers: the app version and the client package name come
 * from ProfileSdk, while the SDK name, platform and SDK version are constants.
 */
package ru.telvolin.profile.utils

import ru.telvolin.profile.ProfileSdk

internal fun defaultHeaders() = with(ProfileSdk) {
    mapOf(
        "X-SDK-APPVersion" to appVersion.toString(),
        "X-SDK-Name" to "Profile",
        "X-SDK-ClientId" to getContext().packageName,
        "X-SDK-Platform" to "Android",
        "X-SDK-Version" to "7.1.0"
    )
}
