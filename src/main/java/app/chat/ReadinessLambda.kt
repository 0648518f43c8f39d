/*
 * Suspend block that runs the view model's readinessChecker.check() and returns its result
 * untyped.
 */
package app.chat

import kotlinx.coroutines.CoroutineScope

class ReadinessLambda(private val viewModel: HistoryViewModel) : suspend CoroutineScope.() -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        return viewModel.readinessChecker.check()
    }
}
