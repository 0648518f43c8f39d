/*
 * Gson type token fixed to Any, constructible only inside this module.
 */
package ru.telvolin.idtokensdk.data.api

import com.google.gson.reflect.TypeToken

class ToModelTypeToken internal constructor() : TypeToken<Any>()
