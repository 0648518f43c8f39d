package ru.telvolin.sso.sms

/** Takes the script that types a received SMS code into the login form. */
interface SmsCodeListener {
    var scriptCallback: ((String) -> Unit)?
}
