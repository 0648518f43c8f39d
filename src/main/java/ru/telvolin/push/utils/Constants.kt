/*
 * Holds shared constants: a log tag prefix, the keys read from the data map of push message
 * payloads, and format strings for reporting results.
 */
package ru.telvolin.push.utils

import androidx.annotation.Keep

@Keep
object Constants {

    const val VISIBLE_DIGITS = 6
    const val EMPTY_STRING = ""

    /**
     * JwtParser passes this as the Android log tag.
     */
    const val LOG_PREFIX = "PUSH_SDK:"

    /** Ключи поля data в payload пуш сообщений **/

    const val PUSH_TIME = "time"
    const val PUSH_URL = "url"
    const val PUSH_IMAGE = "attachment-url"
    const val PUSH_IMAGE_MPS = "image"
    const val PUSH_VIDEO = "video-attachment-url"
    const val PUSH_FROM = "from"
    const val PUSH_MSISDN = "msisdn"
    const val PUSH_TITLE = "title"
    const val PUSH_BODY = "text"
    const val PUSH_DATE = "date"
    const val PUSH_COMMAND = "ums_command"
    const val PUSH_TITLE_OPEN = "title-open"
    const val PUSH_BODY_OPEN = "text-open"
    const val PUSH_ID = "id"
    const val PUSH_INFORM_ID = "inform-id"
    const val PUSH_CALLBACK_URL = "callback-url"
    const val PUSH_PAYMENT_AMOUNT = "amount"
    const val PUSH_STORE_ID = "storeID"
    /**
     * Two separate message id keys are kept: this one with the "google." prefix and the bare one
     * below.
     */
    const val PUSH_MESSAGE_ID = "google.message_id"
    const val PUSH_GCM_MESSAGE_ID = "message_id"
    const val PUSH_TYPE = "push_type"
    const val PUSH_TEXT_GRAVITY = "text-gravity"
    const val PUSH_UNREAD_COUNT = "unread_count"
    const val PUSH_SILENT_COMMAND_SDK = "ums-sdk-command"
    const val PUSH_SILENT_COMMAND_APP = "ums-app-command"
    const val PUSH_SILENT_DATA = "ums-data"

    /**
     * Takes one string argument, the name of the finished operation.
     */
    const val SUCCESS_PATTERN = "%s was completed successfully"
    /**
     * Arguments in order: operation name, integer code, report text; the report is shown in single
     * quotes.
     */
    const val ERROR_PATTERN = "%s was finished with error: code %d, report: '%s'"
    /**
     * Same argument order as ERROR_PATTERN, but the report is not quoted.
     */
    const val INFO_PATTERN = "%s was finished with code: %d, report: %s"

    const val EMBEDDED_INTENT = "INTENT_EMBEDDED"
}
