package app.graphql

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.ObjectType

/**
 * The root fields the operations hand to Apollo. Only a normalized cache walks their selections,
 * and the app uses none, so they carry the root type alone.
 */
internal val queryRootField: CompiledField = CompiledField.Builder("data", ObjectType.Builder("Query").build()).build()

internal val mutationRootField: CompiledField = CompiledField.Builder("data", ObjectType.Builder("Mutation").build()).build()
