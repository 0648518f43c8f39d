/*
 * Gson type token that captures GroupWithFeatures as a reflected type.
 */
package ru.telvolin.support_chat.data.db.entity

import app.chat.GroupWithFeatures
import com.google.gson.reflect.TypeToken

internal class GroupWithFeaturesTypeToken : TypeToken<GroupWithFeatures>()
