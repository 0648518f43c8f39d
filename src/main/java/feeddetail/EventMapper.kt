package feeddetail

import app.content.Event
import app.data.api.DownloadController

class EventMapper(
    private val repo : DownloadController
) {

    /**
     * Output keeps size and order; each entry snapshots values once, so later changes to the
     * source or repo are not seen.
     */
    fun mapEvents(events: List<Event>): List<Event> {
        return events.map {
            // Values are copied once, with the locally known download state taking precedence
            object : Event {
                /**
                 * A non-null repo answer wins, even false; the event's own flag is used only when
                 * the repo returns null.
                 */
                private val downloaded = repo.isDownloaded(it.id()) ?: it.isDownloaded()
                private val id = it.id()
                override val title = it.title
                private val position = it.position()
                private val link = it.link()
                private val duration = it.duration()
                private val date = it.date()
                private val imageUrl = it.imageUrl()
                override val subtitle = it.subtitle
                private val description = it.description()
                private val label = it.label()
                private val kind = it.kind()

                override fun isDownloaded() = downloaded
                override fun kind() = kind
                override fun position() = position
                override fun imageUrl() = imageUrl
                override fun date() = date
                override fun duration() = duration
                override fun description() = description
                override fun id() = id
                override fun link() = link
                override fun label() = label
            }
        }
    }
}
