package eventcode

/** No event, venue or DLC answers to the entered code (the feature reports it as [AppException]). */
typealias EntryNotFoundByCodeException = AppException
