package ru.telvolin.profile.data.model.services

/**
 * An app in the all-services sheet: its name and icon resources, its package and its web page.
 */
internal data class ServiceAppItem(
    val name: Int,
    val resId: Int,
    val packageId: String,
    val url: String
)
