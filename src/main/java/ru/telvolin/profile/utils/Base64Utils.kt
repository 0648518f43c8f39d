package ru.telvolin.profile.utils

/**
 * Stand-in: the remote log's credential is kept encoded in the app's resources, and it is not
 * decoded here. The remote log writer gets an empty secret, so the log server (which can't be had
 * here) would refuse it and the records stay in the local store.
 */
internal fun String.decodeBase64(): String = ""
