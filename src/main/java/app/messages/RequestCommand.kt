package app.messages

import apollo.Operation
import apollo.Request

/**
 * Wraps a request whose response data type D is fixed at compile time.
 */
class RequestCommand<D : Operation.Data>(val request: Request<D>): Command
