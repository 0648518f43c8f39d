package ru.telvolin.sso.metrica

import ru.telvolin.sso.logger.SSOLogCategory

/**
 * Represents a debug log event in SSO (Single Sign-On) system.
 * This log can be used for debugging and monitoring purposes.
 *
 * @param eventLabel Debug event identifier.
 * @param details Additional details about the debug event.
 * @param state State associated with the debug event.
 * @param category Category of the log.
 * @param eventAction Additional action for the debug log.
 */
class EventDebugLog(
    eventLabel: String,
    details: String? = null,
    state: String? = null,
    category: SSOLogCategory? = null,
    eventAction: String = "debug_log",
) : SSOCommonEvent(
    actionGroup = "non_interactions",
    eventAction = eventAction,
    eventLabel = eventLabel,
    details = details,
    state = state,
    category = category,
)
