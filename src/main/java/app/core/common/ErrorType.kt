package app.core.common

/** The kinds of a failed load under the name the state views and screens use. */
typealias ErrorType = ErrorType2
