/*
 * Fills masked arguments with defaults, then forwards to ChatImageLoader.load.
 */
package app.chat;

import android.widget.ImageView;

public abstract class ImageViewLoaderKt {
    // Bits 2, 4, 16, 32 and 256 of mask replace the matching argument with its default
    public static void load(ChatEventListener2 loader, ImageView view, String url, ChatIdentifier identifier, int width, int height, int placeholderRes, int mask) {
        String urlValue = (mask & 2) != 0 ? null : url;
        ChatIdentifier identifierValue = (mask & 4) != 0 ? null : identifier;
        int widthValue = (mask & 16) != 0 ? 0 : width;
        int heightValue = (mask & 32) != 0 ? 0 : height;
        int placeholderValue = (mask & 256) != 0 ? 0 : placeholderRes;

        ((ChatImageLoader) loader).load(view, urlValue, identifierValue, null, widthValue, heightValue, false, false, placeholderValue);
    }
}
