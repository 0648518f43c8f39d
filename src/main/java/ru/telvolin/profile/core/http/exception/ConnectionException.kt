package ru.telvolin.profile.core.http.exception

import java.io.IOException

/**
 * Thrown before a request is sent when the device has no network connection.
 */
internal class ConnectionException : IOException("No network connection")
