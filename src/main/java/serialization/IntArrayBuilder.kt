/*
 * Collects Ints after the given starting data, growing the buffer as needed. build copies out only
 * the filled slots.
 */
package serialization

internal class IntArrayBuilder(bufferWithData: IntArray) : TabSelectedEvent<IntArray>() {
  private var buffer = bufferWithData
  private var position = bufferWithData.size

  init {
    ensureCapacity(10)
  }

  override val size: Int
    get() = position

  override fun ensureCapacity(requiredCapacity: Int) {
    if (buffer.size < requiredCapacity) {
      // Growth at least doubles, so a 10-slot buffer that needs 11 slots becomes 20.
      buffer = buffer.copyOf(maxOf(requiredCapacity, 2 * buffer.size))
    }
  }

  fun append(c: Int) {
    ensureExtraCapacity()
    buffer[position++] = c
  }

  override fun build(): IntArray = buffer.copyOf(size)
}
