package content

/** A scheduled removal of a downloaded audio guide: the id of the work that will remove it. */
interface RefundStatus {
    val workRequestId: String?
}
