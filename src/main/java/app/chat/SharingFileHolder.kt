package app.chat

// Holder for sharing file info.
internal class SharingFileHolder(val sharingFileInfo: SharingFile) : ChatSettings
