package experiments

import app.experiments.BranchedExperiment
import app.experiments.ExperimentBranch

/**
 * The order screen's A/B test (order.ui's module reads its branch into the renderer binder's
 * cancelEnabled). No toggle storage provides it yet, so the order screen runs as in its Disabled
 * branch.
 */
class OrderScreenExperiment(
    branch: OrderScreenBranch,
) : BranchedExperiment<OrderScreenExperiment.OrderScreenBranch>(
    name = "order_screen",
    branch = branch,
) {

    enum class OrderScreenBranch(override val value: String) : ExperimentBranch {
        Disabled("order_screen_is_disabled"),
        Enabled("order_screen_is_enabled"),
    }
}
