package ru.telvolin.sso.usecases.seamless

import com.google.gson.reflect.TypeToken

/** Gson's type of the disabled accounts: client id to its msisdns. */
internal class DisabledAccountsType : TypeToken<MutableMap<String, MutableSet<String>>>()
