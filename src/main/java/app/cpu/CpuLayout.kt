package app.cpu

/**
 * /proc/cpuinfo as key-value pairs: the entries shared by all processors, and each processor's own.
 */
data class CpuLayout(
    val common: List<Pair<String, String>>,
    val processors: List<List<Pair<String, String>>>,
)
