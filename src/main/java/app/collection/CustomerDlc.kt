/*
 * Model of a customer DLC entry; its nullable dlc pairs an optional info page with
 * app.collection.Dlc data.
 */
package app.collection

data class CustomerDlc(
    val id: Any,
    val createDateTimeUtc: Any,
    val dlc: Dlc?
) {
    data class Dlc(
        val __typename: String,
        val infoPage: InfoPage?,
        val dlc: app.collection.Dlc
    )

    data class InfoPage(
        val title: String,
        val description: String,
        val imageUrl: String?
    )
}
