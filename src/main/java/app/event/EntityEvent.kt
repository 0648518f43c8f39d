/*
 * Builds an immutable object tree from a JSON event document, with every object implementing a
 * DlcManifest interface. EntityEvent.parse reads the top level and passes the required data object
 * to EventData.parse. That call parses the excerpt, settings, background audio and each part, and
 * each part parses its audio, images and location. Required keys are read with get calls, so a
 * missing key throws JSONException and aborts the whole parse. Optional keys become null or
 * defaults.
 */
package app.event

import app.content.DlcManifest
import app.flow.util.JsonBooleans
import org.json.JSONObject
import java.util.UUID

class EntityEvent(
    override val version: String,
    override val entityType: String,
    override val entityId: String,
    override val data: EventData
) : DlcManifest {

    companion object {
        /**
         * Malformed text, or a missing required key at any depth, throws JSONException and no
         * partial event is returned.
         */
        fun parse(json: String): EntityEvent {
            val json = JSONObject(json)
            return EntityEvent(
                version = json.getString("version"),
                entityType = json.getString("entity_type"),
                entityId = json.getString("entity_id"),
                data = EventData.parse(json.getJSONObject("data"))
            )
        }
    }

    /**
     * Parts keep the order of the JSON array; their order field is stored but nothing here sorts
     * by it.
     */
    class EventData(
        override val excerpt: EventExcerpt?,
        override val parts: List<EventPart>,
        override val settings: PartSettings,
        override val backgroundAudio: AudioTrack?,
        override val size: Int?
    ) : DlcManifest.PayloadSource {
        companion object {
            /**
             * The parts array is required and an empty array gives an empty list, while excerpt
             * and background audio become null when their objects are absent.
             */
            fun parse(json: JSONObject): EventData {
                return EventData(
                    excerpt = json
                        .optJSONObject("excerpt")
                        ?.let { EventExcerpt.parse(it) },
                    settings = json
                        .optJSONObject("settings")
                        ?.let { PartSettings.parse(it) }
                        ?: PartSettings(),
                    backgroundAudio = json
                        .optJSONObject("background_audio")
                        ?.let { AudioTrack.parse(it) },
                    parts = json.getJSONArray("parts").let { array ->
                        List(array.length()) { i ->
                            val obj = array.getJSONObject(i)
                            EventPart.parse(obj)
                        }
                    },
                    // A missing or zero size is treated as unknown
                    size = json.optInt("size").takeIf { it != 0 }
                )
            }
        }
    }

    class EventExcerpt(
        override val audio: AudioTrack
    ) : DlcManifest.AudioSource {
        companion object {
            fun parse(json: JSONObject): EventExcerpt {
                return EventExcerpt(
                    audio = json.getJSONObject("audio").let {
                        AudioTrack.parse(it)
                    }
                )
            }
        }
    }

    class GeoLocation(
        override val latitude: Double,
        override val longitude: Double
    ): DlcManifest.GeoSource {
        companion object {
            fun parse(json: JSONObject): GeoLocation {
                return GeoLocation(
                    latitude = json.getDouble("latitude"),
                    longitude = json.getDouble("longitude")
                )
            }
        }
    }

    /**
     * Used both for audio and for a part's images: each entry is a url with an optional order.
     */
    class AudioTrack(
        override var url: String,
        override var order: Int?,
    ): DlcManifest.ImageSource {
        /**
         * A fresh random id is made for each instance and is not read from the JSON, so parsing
         * the same JSON twice gives tracks with different ids.
         */
        override val id = UUID.randomUUID().toString()

        companion object {
            fun parse(json: JSONObject): AudioTrack {
                // For example, order 0 is kept, while a missing order (read as -1) or -2 becomes
                // null.
                return AudioTrack(
                    url = json.getString("url"),
                    // A negative order means no order was given
                    order = json.optInt("order", -1).takeIf { it >= 0 }
                )
            }
        }
    }

    class EventPart(
        override val order: Int,
        override val title: String,
        override val description: String?,
        override val audio: AudioTrack,
        override var images: List<AudioTrack>,
        override val location: GeoLocation,
        override val autoSwitching: Boolean?
    ): DlcManifest.PartSource {
        companion object {
            fun parse(json: JSONObject): EventPart {
                // A missing description becomes an empty string, not null, and a missing images
                // array an empty list; auto_switching goes through JsonBooleans into a nullable
                // field, apart from the true default in PartSettings.
                return EventPart(
                    order = json.getInt("order"),
                    title = json.getString("title"),
                    description = json.optString("description", ""),
                    audio = AudioTrack.parse(json.getJSONObject("audio")),
                    images = json.optJSONArray("images")?.let { array ->
                        List(array.length()) { i ->
                            AudioTrack.parse(array.getJSONObject(i))
                        }
                    } ?: listOf(),
                    location = GeoLocation.parse(json.getJSONObject("location")),
                    autoSwitching = JsonBooleans.getOptionalBoolean(json, "auto_switching")
                )
            }
        }
    }

    /**
     * With no settings object, EventData uses PartSettings(), which gives route on, auto-switching
     * on and no triggered part, the same as parsing an empty settings object.
     */
    class PartSettings(
        override val hasRoute: Boolean = true,
        override val autoSwitching: Boolean = true,
        override val triggeredPartNumber: Int? = null
    ): DlcManifest.OptionsSource {
        companion object {
            fun parse(json: JSONObject): PartSettings {
                // triggered_part_number follows the track order rule: 0 or more is kept, and a
                // missing key reads as -1 and becomes null.
                return PartSettings(
                    hasRoute = json.optBoolean("has_route", true),
                    autoSwitching = json.optBoolean("auto_switching", true),
                    triggeredPartNumber = json.optInt("triggered_part_number", -1).takeIf { it >= 0 }
                )
            }
        }
    }
}
