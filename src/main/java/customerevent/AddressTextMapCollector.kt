package customerevent

import kotlinx.coroutines.flow.FlowCollector

internal class AddressTextMapCollector(private val downstream: FlowCollector<String>) :
    FlowCollector<CustomerEventUi.State.Content> {
    /**
     * For example, "Hall" with "1 Main St" gives "Hall\n1 Main St"; with a null address, just
     * "Hall".
     */
    override suspend fun emit(content: CustomerEventUi.State.Content) {
        // Venue title, followed by the address on a new line when there is one.
        val line = buildString {
            append(content.venueTitle)
            content.addressLine?.let { append("\n$it") }
        }
        downstream.emit(line)
    }
}
