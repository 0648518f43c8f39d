package ru.telvolin.profile.data

/**
 * The account service that marks a cashback programme member in the userinfo's
 * "account:services"; services compare by code, type and group.
 */
object CashbackConstants {
    val cashbackProgram = Service(c = "cashback", s = null, t = "program", g = "cashback", n = "Cashback")
}

/** The cashback programme, as ProfileUser looks for it among the user's services. */
val CashbackService: Service get() = CashbackConstants.cashbackProgram
