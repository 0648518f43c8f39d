package experiments

import app.experiments.QaToggleBase

/**
 * The QA toggle for the similar events under an order (order.ui's module hands it to
 * SimilarEventsRepository). No toggle storage provides it yet, so it reads as off.
 */
data class SimilarEventsQaToggle(val isEnabled: Boolean) :
    QaToggleBase(
        name = "toggle:similar_events",
    )
