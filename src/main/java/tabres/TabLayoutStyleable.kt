package tabres

import ru.dortavo.mtsliveapp.R

/** The tab layout's attributes (declare-styleable DesignTabLayout) under the names ru.telvolin.design.TabLayout reads. */
object TabLayoutStyleable {
    val TabLayoutAttrs: IntArray = R.styleable.DesignTabLayout
    const val tabTypeAttr = R.styleable.DesignTabLayout_tabType
}
