/*
 * Flow item that carries an operator image message as its only payload.
 */
package app.chat

internal data class OperatorImageUpdate(val message: ImageItem) : FlowItem
