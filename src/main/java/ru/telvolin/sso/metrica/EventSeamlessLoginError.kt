package ru.telvolin.sso.metrica

import ru.telvolin.sso.account.ServiceLocator
import ru.telvolin.sso.logger.SSOLogCategory

/**
 * Represents a seamless login error event in SSO (Single Sign-On) system.
 *
 * @param details Additional details about the seamless login error event.
 * @param referer Referer associated with the seamless login error event.
 * @param state State associated with the seamless login error event.
 * @param headers Headers associated with the seamless login error event.
 * @param deviceId Device identifier associated with the seamless login error event.
 */
class EventSeamlessLoginError(
    details: String?,
    referer: String? = null,
    state: String? = null,
    headers: String? = null,
    deviceId: String? = ServiceLocator.deviceIdUseCase.value.getDeviceId(),
) : SSOCommonEvent(
    actionGroup = "non_interactions",
    eventAction = "rejected",
    eventLabel = "login",
    ssoEventLabel = "error_seamless_authorize",
    details = details,
    referer = referer,
    state = state,
    headers = headers,
    category = SSOLogCategory.SEAMLESS,
    deviceId = deviceId,
)
