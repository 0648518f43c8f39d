/*
 * Checks the analytics parameters of two TicketAction events built on order "42", event "7" and
 * one title.
 */
package ui

import org.junit.Assert.assertEquals
import org.junit.Test

class TicketActionTest {
    @Test
    fun ticketEventsReportTheOrdersRouteTheEventAndTheirOwnContext() {
        val support = TicketAction.ContactSupportAction(
            TicketAction.OrderIdValue("42"), TicketAction.EventLiveIdValue("7"), TicketAction.EventTitleValue("Концерт"),
            TicketAction.EventContentFilter.Archive,
        ).params
        // The screen name is built from the order id.
        assertEquals("/zakaz/bilety/42", support["screenName"])
        assertEquals("obratitsa_v_podderzku", support["eventLabel"])
        assertEquals("Концерт", support["productName"])
        assertEquals("7", support["productId"])
        assertEquals("arhive", support["eventContent"])

        val share = TicketAction.ShareTicketAction(
            TicketAction.OrderIdValue("42"), TicketAction.EventLiveIdValue("7"), TicketAction.EventTitleValue("Концерт"),
            ticketName = "Партер", ticketDate = "1 мая", ticketTime = null, ticketNumber = "A1",
        ).params
        // The parts are joined with " | " as number, time, name and date; the null time leaves an
        // empty slot between two separators.
        assertEquals("A1 |  | Партер | 1 мая", share["eventContext"])
        // This event has no content filter, so it sets no eventContent.
        assertEquals(null, share["eventContent"])
    }
}
