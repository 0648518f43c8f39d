package ru.dortavo.mtsliveapp.features.contentrating

import com.apollographql.apollo3.api.Optional

/** A value for an optional GraphQL argument: absent when null. */
internal fun <V> V.toOptional(): Optional<V> = Optional.presentIfNotNull(this)
