package ru.telvolin.sso.data.local

/** The downloaded list of signatures that may read the accounts. */
internal interface SignsDataSource {
    fun insertSigns(items: List<String>)
}
