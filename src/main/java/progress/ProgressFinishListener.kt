package progress

/**
 * Told when the last story segment has played out.
 */
fun interface ProgressFinishListener {
    fun onProgressFinished()
}
