package app.chat

class PairCombineCoroutine : suspend (Pair<NetworkType, NetworkType>, NetworkType) -> Pair<NetworkType, NetworkType> {

    // Shifts the pair: the previous second value becomes the first, the new value the second
    override suspend fun invoke(pair: Pair<NetworkType, NetworkType>, networkType: NetworkType): Pair<NetworkType, NetworkType> {
        // Example: (a, b) with c gives (b, c); the oldest value drops out.
        return pair.second to networkType
    }
}
