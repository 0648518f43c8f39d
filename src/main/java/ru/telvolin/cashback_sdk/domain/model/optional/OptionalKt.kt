/*
 * Extension that wraps any nullable value: null gives None, otherwise Some.
 */
@file:JvmName("OptionalKt")

package ru.telvolin.cashback_sdk.domain.model.optional

fun <T : Any> T?.toOptional() = if (this == null) None else Some(this)
