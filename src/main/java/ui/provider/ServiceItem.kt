/*
 * Row model for the provider list: the private constructor limits subclasses to PlainItem and
 * ClickableItem, each carrying one PromoKind.
 */
package ui.provider

import app.domain.event.PromoKind

abstract class ServiceItem private constructor(
    provider: PromoKind
) {

    val provider: PromoKind = provider

    class PlainItem(
        serviceProvider: PromoKind
    ) : ServiceItem(
        serviceProvider
    )

    class ClickableItem(
        serviceProvider: PromoKind
    ) : ServiceItem(
        serviceProvider
    )
}
