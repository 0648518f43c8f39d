/*
 * Conversion event for a successful seamless login, carrying the device ID.
 */
package ru.telvolin.sso.metrica;

import ru.telvolin.sso.account.ServiceLocator;
import ru.telvolin.sso.logger.SSOLogCategory;

public final class EventLoginAccountSuccess extends SSOCommonEvent {
    public EventLoginAccountSuccess(String str, String screen, SSOLogCategory category) {
        // The device ID is read once from ServiceLocator at construction; any exception from that
        // lookup propagates out of this constructor.
        super("confirmed", "uspeshnyi_besshovnyi_vhod", str, null, null, null, screen, ServiceLocator.INSTANCE.getDeviceIdUseCase().getValue().getDeviceId(), category, "conversions");
    }
}
