package app.chat

/**
 * One event from the chat's remote source (socket or fake source): a message, an update of one,
 * a progress tick or a state change. The repository dispatches each to the store it concerns.
 */
interface FlowItem
