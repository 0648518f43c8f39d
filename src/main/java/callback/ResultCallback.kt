package callback

/**
 * Where an asynchronous TNPS request reports its outcome: the parsed answer or the failure.
 */
interface ResultCallback<in T> {
    fun onSuccess(result: T)

    fun onError(reason: Throwable)
}
