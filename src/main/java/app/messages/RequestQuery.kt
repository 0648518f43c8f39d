package app.messages

import apollo.Operation
import apollo.Request

/**
 * Same shape as RequestCommand, but a distinct type, so a when over Command can tell them apart.
 */
class RequestQuery<D : Operation.Data>(val request: Request<D>): Command
