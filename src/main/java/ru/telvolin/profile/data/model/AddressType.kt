package ru.telvolin.profile.data.model

/**
 * The kind of a user address; an empty or unknown type is the user's own address.
 */
enum class AddressType(val value: String) {
    USER(""),
    REGISTRATION("registration"),
    RESIDENCE("residence");

    companion object {
        fun of(value: String?): AddressType = entries.find { it.value == value.orEmpty() } ?: USER
    }
}
