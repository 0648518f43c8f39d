package app.chat

/** State of a client's file: the camera's result for a photo, then its upload. */
enum class UploadState {
    SUCCESS,
    CANCEL,
    ERROR,
    UPLOADING,
    UPLOADED,
}
