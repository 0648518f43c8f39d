/*
 * Starts an asynchronous request whose decoded RESP result goes to the observer.
 */
package app.net

import api.ApiRequest
import callback.ResultCallback
import core.Cancelable

interface AsyncTransport {
    fun <REQ, RESP> send(request: ApiRequest<REQ>, clazz: Class<RESP>, observer: ResultCallback<RESP>): Cancelable
}
