package app.cpuinfo

import app.cpu.CpuLayout

/**
 * Splits the text into blank-line separated blocks. Entries before a block's numeric "processor"
 * line go to the shared list. Entries from that line on form one processor's list, with the
 * processor line removed.
 */
fun parseLayout(contents: String): CpuLayout {
    //define indexes of blank lines, use them to determine the slices of text for each processor, its the only delimiter we can rely on
    val lines = listOf("") + contents.lines() + listOf("")
    //index of the second line in each pair of consecutive blanks
    val doubleBlankIndexes = lines
            .mapIndexed { index, s -> s to index }
            .windowed(2, 1) { (a, b) ->
                when {
                    // Only the second blank of each pair is marked, so any run of blanks collapses
                    // to a single blank.
                    a.first.isBlank() && b.first.isBlank() -> b.second
                    else -> null
                }
            }
            .filterNotNull()
    //collapse repeated blank lines
    val filteredLines = lines.filterIndexed { i, _ -> i !in doubleBlankIndexes }
    // The padding blanks close off the first and last blocks. Empty input leaves one blank and
    // gives two empty lists.
    return filteredLines
            //indexes of blanks
            .mapIndexed { i, s -> if (s.isBlank()) i else null }
            .filterNotNull()
            //get chunks between blanks
            .windowed(2, 1) { (start, end) -> filteredLines.slice(start.plus(1)..end.minus(1)) }
            //key-value pairs for each chunk
            .map { it.mapNotNull { parsePair(it) } }
            .filter { it.isNotEmpty() }
            .let { chunks ->
                chunks.map(::dropBeforeProcessor).filter { it.isNotEmpty() }.map { it.filterNot(::isProcessorEntry) }
                        .let { CpuLayout(chunks.map(::takeBeforeProcessor).filter {it.isNotEmpty()}.flatten(), it) }
            }
}

private fun takeBeforeProcessor(list: List<Pair<String, String>>) = list.takeWhile { !isProcessorEntry(it) }

private fun dropBeforeProcessor(list: List<Pair<String, String>>) = list.dropWhile { !isProcessorEntry(it) }

/**
 * An empty value also matches, since all() is true on an empty string.
 */
private fun isProcessorEntry(pair: Pair<String, String>) = pair.first == "processor" && pair.second.all { it.isDigit() }

/**
 * Splits at the first colon only, so values containing colons stay whole. Lines without a colon
 * are skipped.
 */
private fun parsePair(s: String): Pair<String, String>? = s.split(":", limit = 2).let {
    if (it.size != 2) {
        return null
    }
    it[0].trim() to it[1].trim()
}
