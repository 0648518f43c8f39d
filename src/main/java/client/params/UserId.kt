/*
 * Key-value parameter named userId, with the passed clientId as its value.
 */
package client.params

internal class UserId(clientId: String) : KeyValueParam(
    name = "userId", value = clientId
) {
    companion object
}
