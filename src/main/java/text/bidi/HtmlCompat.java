/*
 * Converts HTML source to a Spanned by forwarding both overloads straight to the Html.fromHtml
 * versions that take flags. Those exist from API level 24, so callers must run on API 24 or
 * higher. The second overload also passes an image getter and a tag handler.
 */
package text.bidi;

import android.annotation.SuppressLint;
import android.text.Html;
import android.text.Spanned;

import androidx.annotation.NonNull;

@SuppressLint({"InlinedApi"})
public final class HtmlCompat {
    static class Api24Impl {
        static Spanned fromHtml(String src, int flags) {
            return Html.fromHtml(src, flags);
        }

        static Spanned fromHtml(String src, int flags, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
            return Html.fromHtml(src, flags, imageGetter, tagHandler);
        }
    }

    @NonNull
    public static Spanned fromHtml(@NonNull String source, int flags) {
        return Api24Impl.fromHtml(source, flags);
    }

    @NonNull
    public static Spanned fromHtml(@NonNull String source, int flags, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
        return Api24Impl.fromHtml(source, flags, imageGetter, tagHandler);
    }
}
