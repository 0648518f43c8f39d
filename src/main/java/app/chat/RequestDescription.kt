package app.chat

import okhttp3.Request

/** One line for the debug log: the method, the URL and the header names of a request. */
internal fun Request.describeRequest(): String = "$method $url headers=${headers.names()}"
