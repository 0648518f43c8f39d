package ru.telvolin.profile.ui.common.urlhandlers

/**
 * Host and path that a link is matched against.
 */
internal data class WebLink(val host: String = "", val path: String = "")
