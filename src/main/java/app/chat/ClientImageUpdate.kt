package app.chat

/** One of the client's images, as the server confirmed it. */
data class ClientImageUpdate(val message: ImageMessage2) : FlowItem
