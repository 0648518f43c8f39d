package designres

import ru.dortavo.mtsliveapp.R

/** The tab bar's attributes (declare-styleable TabBar) under the names ru.telvolin.design.TabBar reads. */
object TabBarStyleable {
    val TabBarAttrs: IntArray = R.styleable.TabBar
    const val typeAttr = R.styleable.TabBar_tabBarType
    const val backgroundAttr = R.styleable.TabBar_tabBarBackground
    const val separatorAttr = R.styleable.TabBar_tabBarSeparator
}
