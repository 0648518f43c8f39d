/*
 * Has the same shape as RequestCommand but is a separate Command type wrapping an Apollo request.
 */
package app.messages

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.ApolloRequest as Request

class RequestQuery<D : Operation.Data>(val request: Request<D>): Command
