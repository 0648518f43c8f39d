/*
 * Flow item pairing a message id with a status and an isNew flag.
 */
package app.chat

internal data class UpdateStatusPatch(
  val messageId: String,
  val isNew: Boolean,
  val status: MessageStatus,
) : FlowItem
