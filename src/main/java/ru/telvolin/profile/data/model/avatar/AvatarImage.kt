/*
 * Image path wrapper whose equality and hash use only the path, so equal paths match.
 */
package ru.telvolin.profile.data.model.avatar

class AvatarImage(val path: String) {
    override fun equals(other: Any?): Boolean {
        return (this === other) || (other is AvatarImage && other.path == path)
    }

    override fun hashCode(): Int {
        return path.hashCode()
    }
}
