/*
 * FloatQuad is an immutable, Parcelable set of four nullable floats: actor, general, story and
 * venue. It is copied from any FloatQuadLike. Each value is written as an int presence flag,
 * followed by the float only when the flag is 1. For example, (1.5, null, null, 4.0) writes 1,
 * 1.5, 0, 0, 1, 4.0. The creator reads them back in the same order.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.FloatQuadLike

class FloatQuad(
    override val actor: Float?,
    override val general: Float?,
    override val story: Float?,
    override val venue: Float?
) : FloatQuadLike, Parcelable {
    constructor(other: FloatQuadLike) : this(
        other.actor,
        other.general,
        other.story,
        other.venue,
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each value's block is independent, but the four blocks must stay in the order actor,
     * general, story, venue to match createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (actor == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(actor)
        }

        if (general == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(general)
        }

        if (story == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(story)
        }

        if (venue == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(venue)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FloatQuad> = FloatQuadCreator()
    }

    class FloatQuadCreator : Parcelable.Creator<FloatQuad> {
        override fun createFromParcel(parcel: Parcel): FloatQuad {
            // Kotlin evaluates constructor arguments left to right, so each flag-and-value read
            // lands in the matching parameter. Reordering these lines would swap the fields.
            return FloatQuad(
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
            )
        }

        override fun newArray(size: Int): Array<FloatQuad?> {
            return arrayOfNulls(size)
        }
    }
}
