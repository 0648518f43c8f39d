/*
 * Turns a DlcManifest tree into Kotlin data classes that can travel through an Android Parcel.
 * Each nested type has a constructor that takes its DlcManifest source interface and converts
 * child objects into the matching nested class, so one call on the envelope copies the whole tree.
 * Each writeToParcel must write fields in the same order that its CREATOR reads them back, because
 * a Parcel stores no field names. Child objects are written inline by the child's own
 * writeToParcel and read back through the child's CREATOR. Lists are written as a count followed
 * by the elements, and nullable values as a 0/1 flag followed by the value only when present.
 */
package app.dto

import android.os.Parcel
import android.os.Parcelable
import app.content.DlcManifest

/**
 * The parcel holds version, entityType and entityId as strings, followed by the payload inline.
 */
data class EntityEnvelope(
    override val version: String,
    override val entityType: String,
    override val entityId: String,
    override val data: EntityPayload
) : DlcManifest, Parcelable {

    /**
     * data is wrapped in a new EntityPayload, whose own constructor converts every child, so the
     * result can be parcelled even when the source is a plain DlcManifest.
     */
    constructor(source: DlcManifest) : this(
        source.version,
        source.entityType,
        source.entityId,
        EntityPayload(source.data)
    )

    /**
     * 0 is the Parcelable bitmask meaning the object holds no special contents such as file
     * descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(version)
        dest.writeString(entityType)
        dest.writeString(entityId)
        // The payload gets no presence flag because data is non-null, so createFromParcel reads it
        // straight after the three strings.
        data.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EntityEnvelope> = object : Parcelable.Creator<EntityEnvelope> {
            override fun createFromParcel(parcel: Parcel): EntityEnvelope {
                // The !! calls match writeToParcel, which only ever writes these non-null String
                // fields, so a well-formed parcel never yields null here.
                return EntityEnvelope(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    EntityPayload.CREATOR.createFromParcel(parcel)
                )
            }

            // Parcelable.Creator needs newArray to build typed arrays. Every slot starts as null.
            override fun newArray(size: Int): Array<EntityEnvelope?> = arrayOfNulls(size)
        }
    }

    data class EntityPayload(
        override val excerpt: AudioBlock?,
        override val parts: List<Part>,
        override val settings: Options?,
        override val backgroundAudio: Image?,
        override val size: Int?
    ) : DlcManifest.PayloadSource, Parcelable {

        /**
         * Nullable children are converted through let only when present, so a null stays null.
         * parts is mapped one element at a time, and an empty list stays empty.
         */
        constructor(source: DlcManifest.PayloadSource) : this(
            source.excerpt?.let(::AudioBlock),
            source.parts.map(::Part),
            source.settings?.let(::Options),
            source.backgroundAudio?.let(::Image),
            source.size
        )

        override fun describeContents(): Int = 0

        /**
         * Each nullable field is preceded by an Int flag, 1 for present and 0 for absent, and its
         * value follows only when present. For example, no excerpt, no parts, no settings, no backgroundAudio
         * and size 5 write 0, 0, 0, 0, 1, 5.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            if (excerpt != null) {
                dest.writeInt(1)
                excerpt.writeToParcel(dest, flags)
            } else {
                dest.writeInt(0)
            }

            // parts gets no flag. The count is always written, even 0, so the reader's loop runs
            // zero times. For example, two parts write 2 and then each part's fields in turn.
            dest.writeInt(parts.size)
            parts.forEach { it.writeToParcel(dest, flags) }

            if (settings != null) {
                dest.writeInt(1)
                settings.writeToParcel(dest, flags)
            } else {
                dest.writeInt(0)
            }

            if (backgroundAudio != null) {
                dest.writeInt(1)
                backgroundAudio.writeToParcel(dest, flags)
            } else {
                dest.writeInt(0)
            }

            if (size != null) {
                dest.writeInt(1)
                dest.writeInt(size)
            } else {
                dest.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EntityPayload> = object : Parcelable.Creator<EntityPayload> {
                override fun createFromParcel(parcel: Parcel): EntityPayload {
                    // Reads follow the write order: excerpt flag, parts count and parts, settings
                    // flag, backgroundAudio flag, size flag. Any nonzero flag counts as present.
                    val excerpt = if (parcel.readInt() != 0) {
                        AudioBlock.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
                    val partsCount = parcel.readInt()
                    // The list is given the exact element count as its capacity, and the loop then
                    // reads that many Part records in sequence.
                    val parts = ArrayList<Part>(partsCount)
                    var index = 0
                    while (index < partsCount) {
                        parts.add(Part.CREATOR.createFromParcel(parcel))
                        index++
                    }
                    val settings = if (parcel.readInt() != 0) {
                        Options.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
                    val backgroundAudio = if (parcel.readInt() != 0) {
                        Image.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
                    // The size flag is read first. When it is nonzero, the next Int is the size
                    // value.
                    val size = if (parcel.readInt() != 0) parcel.readInt() else null
                    return EntityPayload(excerpt, parts, settings, backgroundAudio, size)
                }

                override fun newArray(size: Int): Array<EntityPayload?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Written as nothing but its single Image's fields, with no flag or marker of its own.
     */
    data class AudioBlock(
        override val audio: Image
    ) : DlcManifest.AudioSource, Parcelable {

        constructor(source: DlcManifest.AudioSource) : this(Image(source.audio))

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            audio.writeToParcel(dest, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AudioBlock> = object : Parcelable.Creator<AudioBlock> {
                override fun createFromParcel(parcel: Parcel): AudioBlock {
                    return AudioBlock(Image.CREATOR.createFromParcel(parcel))
                }

                override fun newArray(size: Int): Array<AudioBlock?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * The parcel holds order, title, description, the audio image, the image count and images,
     * location, and then an autoSwitching flag.
     */
    data class Part(
        override val order: Int,
        override val title: String,
        override val description: String?,
        override val audio: Image,
        override val images: List<Image>,
        override val location: GeoPoint,
        override val autoSwitching: Boolean?
    ) : DlcManifest.PartSource, Parcelable {

        constructor(source: DlcManifest.PartSource) : this(
            source.order,
            source.title,
            source.description,
            Image(source.audio),
            source.images.map(::Image),
            GeoPoint(source.location),
            source.autoSwitching
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(order)
            dest.writeString(title)
            // Parcel.writeString accepts null and readString gives it back, so the nullable
            // description needs no separate flag.
            dest.writeString(description)
            audio.writeToParcel(dest, flags)
            dest.writeInt(images.size)
            images.forEach { it.writeToParcel(dest, flags) }
            location.writeToParcel(dest, flags)
            // Encodes three states. null writes 0, true writes 1, 1 and false writes 1, 0.
            if (autoSwitching != null) {
                dest.writeInt(1)
                dest.writeInt(if (autoSwitching) 1 else 0)
            } else {
                dest.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Part> = object : Parcelable.Creator<Part> {
                override fun createFromParcel(parcel: Parcel): Part {
                    val order = parcel.readInt()
                    // title is written from a non-null field, so !! holds for parcels this class
                    // writes. description may legitimately come back null.
                    val title = parcel.readString()!!
                    val description = parcel.readString()
                    val audio = Image.CREATOR.createFromParcel(parcel)
                    val imagesCount = parcel.readInt()
                    val images = ArrayList<Image>(imagesCount)
                    var index = 0
                    while (index < imagesCount) {
                        images.add(Image.CREATOR.createFromParcel(parcel))
                        index++
                    }
                    val location = GeoPoint.CREATOR.createFromParcel(parcel)
                    // The first Int tells whether a value is present. The second holds the
                    // boolean, where any nonzero value reads as true.
                    val autoSwitching = if (parcel.readInt() != 0) {
                        parcel.readInt() != 0
                    } else {
                        null
                    }
                    return Part(order, title, description, audio, images, location, autoSwitching)
                }

                override fun newArray(size: Int): Array<Part?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * The parcel holds id, url, and then order behind a flag. For example, order 3 writes id, url,
     * 1, 3, and a null order writes id, url, 0.
     */
    data class Image(
        override val id: String,
        override val url: String,
        override val order: Int?
    ) : DlcManifest.ImageSource, Parcelable {

        constructor(source: DlcManifest.ImageSource) : this(source.id, source.url, source.order)

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(id)
            dest.writeString(url)
            if (order != null) {
                dest.writeInt(1)
                dest.writeInt(order)
            } else {
                dest.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Image> = object : Parcelable.Creator<Image> {
                override fun createFromParcel(parcel: Parcel): Image {
                    // Kotlin evaluates arguments from left to right, so the three reads happen in
                    // the same order as the writes.
                    return Image(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        if (parcel.readInt() != 0) parcel.readInt() else null
                    )
                }

                override fun newArray(size: Int): Array<Image?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Two doubles with no flags, because both fields are non-null.
     */
    data class GeoPoint(
        override val latitude: Double,
        override val longitude: Double
    ) : DlcManifest.GeoSource, Parcelable {

        constructor(source: DlcManifest.GeoSource) : this(source.latitude, source.longitude)

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeDouble(latitude)
            dest.writeDouble(longitude)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<GeoPoint> = object : Parcelable.Creator<GeoPoint> {
                override fun createFromParcel(parcel: Parcel): GeoPoint {
                    // The left-to-right order of the arguments makes the first read latitude and
                    // the second longitude, as they were written.
                    return GeoPoint(parcel.readDouble(), parcel.readDouble())
                }

                override fun newArray(size: Int): Array<GeoPoint?> = arrayOfNulls(size)
            }
        }
    }

    /**
     * Both booleans are written as Ints, and triggeredPartNumber is written behind a presence
     * flag.
     */
    data class Options(
        override val hasRoute: Boolean,
        override val autoSwitching: Boolean,
        override val triggeredPartNumber: Int?
    ) : DlcManifest.OptionsSource, Parcelable {

        constructor(source: DlcManifest.OptionsSource) : this(
            source.hasRoute,
            source.autoSwitching,
            source.triggeredPartNumber
        )

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Booleans are stored as 1 or 0 Ints.
            dest.writeInt(if (hasRoute) 1 else 0)
            dest.writeInt(if (autoSwitching) 1 else 0)
            if (triggeredPartNumber != null) {
                dest.writeInt(1)
                dest.writeInt(triggeredPartNumber)
            } else {
                dest.writeInt(0)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Options> = object : Parcelable.Creator<Options> {
                override fun createFromParcel(parcel: Parcel): Options {
                    // Any nonzero Int reads as true. The third argument reads a flag and, only
                    // when it is set, one more Int.
                    return Options(
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        if (parcel.readInt() != 0) parcel.readInt() else null
                    )
                }

                override fun newArray(size: Int): Array<Options?> = arrayOfNulls(size)
            }
        }
    }
}

/** The DLC info screen's name for the parcelable manifest. */
typealias DlcManifestDto = EntityEnvelope
