package model

/** The phone a support phones row dials (app.chat.LaunchObserversAction). */
class ChatArgs(val phone: String)
