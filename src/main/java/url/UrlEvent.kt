package url

import app.callback.BroadcastEvent

/** A survey is ready to show: the address of its page (sent when the TNPS SDK loads a poll). */
class UrlEvent(val url: String) : BroadcastEvent
