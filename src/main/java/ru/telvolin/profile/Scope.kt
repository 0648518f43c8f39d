/*
 * Lists the scopes with their wire strings. toString returns that string, so a string template
 * prints slaves:all for SLAVES_ALL.
 */
package ru.telvolin.profile

enum class Scope(val value: String) {
    PROFILE("profile"),
    DOCUMENTS("documents"),
    EMAIL("email"),
    ADDRESS("address"),
    SLAVES_ALL("slaves:all"),
    SLAVES_PROFILE("slaves:profile"),
    PHONE("phone"),
    IDENTITY_DOC("identity_doc"),
    ACCOUNT("account"),
    SSO("sso"),
    SERVICE("service"),
    PERSONAL_DATA("personal_data");

    override fun toString(): String = value

    companion object {
        @JvmStatic
        fun of(value: String): Scope? {
            return values().find { it.value == value }
        }
    }
}
