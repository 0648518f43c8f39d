package app.flatbuffers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Table extends FlatTable {
  public static Table getRootAsTable(final ByteBuffer buffer) {
    return getRootAs(buffer, new Table());
  }

  // The root table's offset is stored relative to the buffer's current position.
  public static Table getRootAs(final ByteBuffer buffer, final Table obj) {
    // Changes the caller's buffer order too; the format's fields are little-endian.
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    final int tableIdCarriedByTheBuffer = buffer.getInt(buffer.position());
    // Absolute table start. For example, position 8 holding 12 gives a table at 20.
    final int vtableTrackingIntegralDistance = tableIdCarriedByTheBuffer + buffer.position();
    return obj.initAt(vtableTrackingIntegralDistance, buffer);
  }

  public Table initAt(final int i, final ByteBuffer b) {
    initAtOffset(i, b);
    return this;
  }

  public void initAtOffset(final int relativePosition, final ByteBuffer byteBuffer) {
    reset(relativePosition, byteBuffer);
  }

  // Reads the entry at the given index of the item vector in field slot 6, or null when the field is absent.
  public FlatItem getItem(FlatItem itemId, int relativeIndex) {
    int offsetToFlatItemVector = fieldOffset(6);
    return offsetToFlatItemVector != 0
            ? itemId.assign(
                indirect(vector(offsetToFlatItemVector) + relativeIndex * 4),
                this.buffer
            )
            : null;
  }

  // Number of entries in the item vector in field slot 6.
  public int getLength() {
    int lengthFlatItemVector = fieldOffset(6);
    return lengthFlatItemVector != 0 ? vectorLength(lengthFlatItemVector) : 0;
  }

  // Int stored in field slot 4, or 0 when the field is absent.
  public int getId() {
    int fbVectorSignature = fieldOffset(4);
    // The field offset is relative to the table start, so position is added.
    return fbVectorSignature != 0 ? this.buffer.getInt(fbVectorSignature + this.position) : 0;
  }
}
