/*
 * Loads a cached image into the fragment's image view with a placeholder and then resets zoom. A
 * null uri or a null cache does nothing.
 */
package app.chat

import ru.dortavo.mtsliveapp.R

class ImageLoadHandler(private val owner: ChatImageFragment) :
    (CacheUri?) -> Unit {
    override fun invoke(p1: CacheUri?) {

        p1?.cache?.let {

            owner
                .permissionsLazy
                .value
                .loadImage(
                    owner.requireBinding().image,
                    it,
                    placeholder = R.drawable.image_placeholder
                )
            // Zoom is set back to 1 so each newly loaded image starts unzoomed.
            owner.requireBinding().image.setZoom(1f)
        }
    }

}
