package ru.telvolin.push.data.model

import androidx.annotation.Keep

/**
 * Платформы, на базе которых может работать SDK
 * @property FCM Firebase Cloud Messaging
 */
@Keep
enum class Platform { FCM, MPS, HSM }
