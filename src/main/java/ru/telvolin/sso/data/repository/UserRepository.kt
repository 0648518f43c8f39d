package ru.telvolin.sso.data.repository

/** The names and avatars of the saved accounts. */
internal interface UserRepository {
    fun saveUsers(avatars: List<User>)
    fun loadUsers(): List<User>
}
