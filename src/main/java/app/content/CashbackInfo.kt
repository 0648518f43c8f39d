package app.content

/** The cashback of an event's details: its value and how it is paid. */
interface CashbackInfo {
    val value: Int?
}
