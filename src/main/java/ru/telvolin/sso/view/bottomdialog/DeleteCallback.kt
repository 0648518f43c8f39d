package ru.telvolin.sso.view.bottomdialog

/** The delete cell of an account row. */
internal fun interface DeleteCallback {
    fun onDelete()
}
