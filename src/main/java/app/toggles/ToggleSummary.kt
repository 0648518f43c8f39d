package app.toggles

import app.experiments.BranchedExperiment

/**
 * Сводка флагов [ToggleManager].
 *
 * Первый элемент пары — имена [BranchedExperiment] через запятую (или null, если их нет),
 * второй — коды их веток через запятую (или null).
 */
fun ToggleManager.summaryOf(): Pair<String?, String?> {
    val sources = getSources().ifEmpty { return null to null }

    val branched = sources
        .map { it.get() }
        .filterIsInstance<BranchedExperiment<*>>()

    // joinToString uses ", " as the separator, e.g. A and B give "A, B". An empty list gives "",
    // which ifBlank turns into null.
    val experiments = branched.joinToString { it.name }.ifBlank { null }
    val samples = branched.joinToString { it.branch.value }.ifBlank { null }

    return experiments to samples
}
