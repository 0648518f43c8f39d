package app.chat

public data class MultipleTooBigSize(
    val fileNames: List<String>
) : BaseDiEntity()
