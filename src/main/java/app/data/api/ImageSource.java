package app.data.api;

import android.graphics.Bitmap;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface ImageSource {
    /**
     * Both URLs are annotated non-null; clearImages below takes only posterUrl.
     */
    Object loadBitmaps(
            @NotNull String url,
            @NotNull String posterUrl,
            @NotNull k8.b_2<? super List<Bitmap>> continuation
    );

    void clearImages(@NotNull String posterUrl);

    Object getImageUrl(
            @NotNull String title,
            @NotNull k8.b_2<? super String> continuation
    );
}
