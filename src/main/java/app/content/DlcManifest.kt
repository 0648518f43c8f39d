package app.content

/** The manifest of an audio guide: its parts, their audio, images and places. */
interface DlcManifest {
    val version: String
    val entityType: String
    val entityId: String
    val data: PayloadSource

    /** The guide the manifest belongs to; its media are stored under it. */
    val id: String get() = entityId

    interface PayloadSource {
        val excerpt: AudioSource?
        val parts: List<PartSource>
        val settings: OptionsSource?
        val backgroundAudio: ImageSource?
        val size: Int?

        /** The part whose listening is reported (settings' triggered part), if any. */
        val currentPart: PartSource? get() = settings?.triggeredPartNumber?.let { n -> parts.firstOrNull { it.order == n } }
    }

    interface AudioSource {
        val audio: ImageSource
    }

    /** A media file (audio or image) of the guide. */
    interface ImageSource {
        val id: String
        val url: String
        val order: Int?
    }

    interface GeoSource {
        val latitude: Double
        val longitude: Double
    }

    interface PartSource {
        val order: Int
        val title: String
        val description: String?
        val audio: ImageSource
        val images: List<ImageSource>
        val location: GeoSource
        val autoSwitching: Boolean?

        val id: Int get() = order
        val coordinates: GeoSource get() = location
    }

    interface OptionsSource {
        val hasRoute: Boolean
        val autoSwitching: Boolean
        val triggeredPartNumber: Int?
    }
}
