package app.support

/** The support chat SDK as the deep link coordinators call it: the app's support SDK facade. */
typealias SupportSdkService = app.di7.Preferences
