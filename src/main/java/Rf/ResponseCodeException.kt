package Rf

/** The identity API answered with an HTTP error code. */
class ResponseCodeException(val code: Int) : Exception("Response code: $code")
