/*
 * Turns the first Apollo GraphQL error into a domain exception. The error's extensions map is
 * serialized to JSON, parsed by Gson as a wrapper holding a hidden or common error, and mapped to
 * domain models.
 */
package ru.telvolin.cashback_sdk.data.mappers

import com.apollographql.apollo.api.Error
import com.apollographql.apollo.api.Response
import com.google.gson.Gson
import org.json.JSONObject
import ru.telvolin.cashback_sdk.data.model.graphqlerror.CommonErrorDO
import ru.telvolin.cashback_sdk.data.model.graphqlerror.GraphQLErrorDO
import ru.telvolin.cashback_sdk.data.model.graphqlerror.HiddenErrorDO
import ru.telvolin.cashback_sdk.domain.model.graphqlerrors.CommonError
import ru.telvolin.cashback_sdk.domain.model.graphqlerrors.GraphQLError
import ru.telvolin.cashback_sdk.domain.model.graphqlerrors.GraphQlException
import ru.telvolin.cashback_sdk.domain.model.graphqlerrors.HiddenError

internal fun HiddenErrorDO.toModel() = HiddenError(
    code = code
)

internal fun CommonErrorDO.toModel() = CommonError(
    code = code,
    message = message
)

/**
 * Returns null when there are no errors, the list is empty, or the first error's extensions cannot
 * be parsed; later errors are ignored.
 */
internal fun Response<*>.graphQlException(): GraphQlException? = errors?.firstOrNull()?.parseError()?.let { GraphQlException(it) }

internal fun Error.parseError(): GraphQLError? {
    val map = customAttributes["extensions"] as? Map<*, *> ?: return null
    val extensionsString = JSONObject(map).toString()

    return extensionsString.parseGraphQLError()
}

internal fun String.parseGraphQLError(): GraphQLError? {
    val graphQLErrorDO = try {
        Gson().fromJson(this, GraphQLErrorDO::class.java)
    } catch (e: Exception) {
        null
    }
    // A hidden error takes priority over a common one; if the wrapper yields neither, the same
    // JSON is parsed again as a bare CommonErrorDO.
    return graphQLErrorDO
        ?.let { graphQLError ->
            graphQLError.hiddenError?.toModel() ?: graphQLError.commonError?.toModel()
        } ?: (try {
        Gson().fromJson(this, CommonErrorDO::class.java)
    } catch (e: Exception) {
        null
    })
        ?.toModel()
}
