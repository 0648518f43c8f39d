package flow

import kotlinx.coroutines.flow.Flow

/** The name the chat's decompiled Java mapping flows give kotlinx's [Flow] (Java has no import alias). */
interface ChatFlow<T> : Flow<T>
