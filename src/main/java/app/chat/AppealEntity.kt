/*
 * Immutable record of one appeal: ids, theme, service, status, epoch-style Long timestamps, an
 * ordering index, and nullable closing and incident fields, each exposed to Java as a plain field.
 */
package app.chat

data class AppealEntity(

    @JvmField val userKey : String,

    @JvmField val id: String,

    @JvmField val slaveId: String,

    @JvmField val number: String,

    @JvmField val theme: String,

    @JvmField val createDate: Long,

    @JvmField val estimationDate: Long,

    @JvmField val status: AppealStatus,

    @JvmField val serviceName: String,

    @JvmField val closeDate: Long?,

    @JvmField val terminationReasonCode: String?,

    @JvmField val orderIndex: Int,

    @JvmField val description: String?,

    @JvmField val singleIncident: Boolean?,

    @JvmField val massIncident: Boolean?

)
