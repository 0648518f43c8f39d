/*
 * Holds one service link: an Int name and the URL that onLinkClick opens.
 */
package ru.telvolin.profile.data.model.services

data class ServiceLink(
    val name: Int,
    val url: String
)
