/*
 * Keeps a fixed map from application id to a bundle key and an activity class name, readable only
 * through getPreferredClasses.
 */
@file:JvmName("NamesKt")

package ru.telvolin.push.utils

import androidx.annotation.Keep

// <applicationId, <bundleName, ActivityClassName>>
@Keep
private val preferredClasses: Map<String, Map<String, String>> = mapOf(
    "ru.telvolin.pushapp" to mapOf("KEY_UNC_ACTIVITY" to "ru.telvolin.pushapp.presentation.MainActivity")
)

fun getPreferredClasses() = preferredClasses
