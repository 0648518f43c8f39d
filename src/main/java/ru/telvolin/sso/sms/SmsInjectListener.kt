package ru.telvolin.sso.sms

/** Runs the code-typing script in the form's WebView. */
class SmsInjectListener(override var scriptCallback: ((String) -> Unit)?) : SmsCodeListener
