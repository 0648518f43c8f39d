/*
 * Immutable record of one appeal; the nullable fields may be absent, and data-class equality and
 * copy() cover all fourteen properties.
 */
package app.chat

data class AppealItem(
    val id: String,
    val number: String,
    val theme: String,
    val createDate: String,
    val estimationDate: String,
    val status: AppealStatus,
    val serviceName: String,
    val closeDate: String?,
    val terminationReasonCode: String?,
    val orderIndex: Int,
    val allProductsStyleEnable: Boolean,
    val description: String?,
    val singleIncident: Boolean?,
    val massIncident: Boolean?
)
