package ru.telvolin.sso.data.api

import com.google.gson.reflect.TypeToken
import ru.telvolin.sso.data.SSOConfig

/** Gson's type of configure.json. */
internal class SsoConfigTypeToken : TypeToken<SSOConfig>()
