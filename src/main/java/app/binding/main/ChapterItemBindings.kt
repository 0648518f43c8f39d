package app.binding.main

/** The chapter rows under the names the chapters list gives them. */
typealias ItemChapterCurrentBinding = ActionRowBinding
typealias ItemChapterPlayedBinding = BadgeRowBinding
typealias ItemChapterUnplayedBinding = InfoRowBinding
