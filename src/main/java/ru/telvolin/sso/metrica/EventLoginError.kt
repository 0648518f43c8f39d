package ru.telvolin.sso.metrica

import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.logger.SSOLogCategory

/**
 * Represents a login error event in SSO (Single Sign-On) system.
 *
 * @param details Additional details about the login error event.
 * @param referer Referer associated with the login error event.
 * @param headers Headers associated with the login error event.
 * @param state State associated with the login error event.
 * @param category Category of the log.
 * @param deviceId Device identifier associated with the login error event.
 */
class EventLoginError(
    details: String?,
    referer: String? = null,
    headers: String? = null,
    state: String? = null,
    category: SSOLogCategory? = null,
    deviceId: String? = ServiceLocator.deviceIdUseCase.value.getDeviceId(),
) : SSOCommonEvent(
    actionGroup = "non_interactions",
    eventAction = "rejected",
    eventLabel = "login",
    ssoEventLabel = "error_webview_authorize",
    details = details,
    referer = referer,
    headers = headers,
    state = state,
    category = category,
    deviceId = deviceId,
)
