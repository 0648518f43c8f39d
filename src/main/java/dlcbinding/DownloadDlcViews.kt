package dlcbinding

/** The download sheet's views, as its ui names them. */
typealias DownloadDlcViews = dlc2.databinding.DlcDownloadBinding
