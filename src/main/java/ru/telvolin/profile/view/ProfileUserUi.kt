package ru.telvolin.profile.view

data class ProfileUserUi(
    val phoneNumber: String,
    val fullName: String?,
    val displayName: String,
    val isPremium: Boolean,
    val avatarUrl: String?
) {
    /** The name shown on top: the user's alias. */
    val name: String get() = displayName

    /** The line shown under the name when there is no phone. */
    val login: String? get() = fullName

    val phone: String get() = phoneNumber

    companion object {
        @JvmField
        val EMPTY = ProfileUserUi("", null, "", false, null)
    }
}
