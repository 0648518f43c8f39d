package app.data.api;

import java.io.File;

import org.jetbrains.annotations.NotNull;

public interface FileDownloader {
    /**
     * Both string arguments are annotated non-null; the File arrives only through the
     * continuation.
     */
    Object downloadFile(@NotNull String base64Image, @NotNull String filePosition, @NotNull k8.b_2<? super File> continuation);
}
