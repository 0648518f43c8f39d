/*
 * Command wrapping an Apollo request whose response data type is D.
 */
package app.messages

import com.apollographql.apollo3.api.Operation
import com.apollographql.apollo3.api.ApolloRequest as Request

class RequestCommand<D : Operation.Data>(val request: Request<D>): Command
