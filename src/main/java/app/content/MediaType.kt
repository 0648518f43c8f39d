/*
 * The two kinds of event gallery item: an image or a YouTube video.
 */
package app.content

enum class MediaType {
    Image, YouTubeVideo
}
