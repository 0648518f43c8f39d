/*
 * Immutable record of one support appeal; its dates are Long values, and closeDate,
 * terminationReasonCode, description and both incident flags may be null.
 */
package app.chat

data class Appeal(
    val id: String,
    val number: String,
    val theme: String,
    val createDate: Long,
    val estimationDate: Long,
    val status: AppealStatus,
    val serviceName: String,
    val closeDate: Long?,
    val terminationReasonCode: String?,
    val orderIndex: Int,
    val description: String?,
    val singleIncident: Boolean?,
    val massIncident: Boolean?
)
