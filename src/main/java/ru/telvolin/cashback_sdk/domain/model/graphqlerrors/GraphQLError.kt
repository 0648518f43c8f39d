package ru.telvolin.cashback_sdk.domain.model.graphqlerrors

/**
 * The error carried in a GraphQL error's extensions.
 */
sealed class GraphQLError

/**
 * An error whose code the SDK reacts to, e.g. UNAUTHORIZED.
 */
class HiddenError(val code: String?) : GraphQLError()

class CommonError(val code: String?, val message: String?) : GraphQLError()

class GraphQlException(val error: GraphQLError) : Exception(
    when (error) {
        is HiddenError -> error.code
        is CommonError -> error.message ?: error.code
    }
)
