package ru.telvolin.profile.data.model

/**
 * The userinfo's "is_organization" value: a person or an organization.
 */
enum class OrganizationType(val value: String) {
    PERSON("Person"),
    ORGANIZATION("Organization");

    companion object {
        /** An unknown or missing value counts as a person. */
        fun findByName(name: String?): OrganizationType = entries.find { it.value.equals(name, ignoreCase = true) } ?: PERSON
    }
}
