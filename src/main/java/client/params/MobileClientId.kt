/*
 * Key-value parameter named mclientID, with the passed client id as its value.
 */
package client.params

internal class MobileClientId(clientId: String) : KeyValueParam(
    name = "mclientID", value = clientId
) {
    companion object
}
