package app.chat

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Пропускает значение дальше, только если с последней отправки прошло больше intervalMillis мс
 * @param intervalMillis - минимальный интервал между вызовами в мс
 */
class ThrottledCollector(private val lastEmitTime: Ref.LongRef, private val intervalMillis: Long, private val downstream: FlowCollector<Any?>) : FlowCollector<Any?> {
    
    override suspend fun emit(value: Any?) {
        val currentTime = System.currentTimeMillis()
        // The comparison is strict. With intervalMillis 500 and the last emit at 1000, a value at
        // 1500 is dropped and one at 1501 passes. Dropped values are never sent later.
        if (currentTime - lastEmitTime.element > intervalMillis) {
            lastEmitTime.element = currentTime
            downstream.emit(value)
        }
    }
    
}
