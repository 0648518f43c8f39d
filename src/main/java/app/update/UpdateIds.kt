package app.update

import ru.dortavo.mtsliveapp.R

/** The update sheet's layout and views, as its binding looks them up. */
object LayoutRes {
    @JvmField val contentLayout = R.layout.content
}

object ViewIds {
    @JvmField val primaryButton = R.id.primaryButton
    @JvmField val secondaryButton = R.id.secondaryButton
    @JvmField val guidelineStart = R.id.guidelineStart
    @JvmField val guidelineMiddle = R.id.guidelineMiddle
    @JvmField val guidelineEnd = R.id.guidelineEnd
    @JvmField val titleText = R.id.titleText
    @JvmField val subtitleText = R.id.subtitleText
}
