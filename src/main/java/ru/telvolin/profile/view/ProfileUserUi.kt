package ru.telvolin.profile.view

data class ProfileUserUi(
    val phoneNumber: String,
    val email: String?,
    val userName: String,
    val isPremium: Boolean,
    val picture: String?
) {

    companion object {
        @JvmField
        val EMPTY = ProfileUserUi("", null, "", false, null)
    }
}
