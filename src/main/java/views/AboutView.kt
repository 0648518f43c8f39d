package views

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import ru.dortavo.mtsliveapp.R

/**
 * The views of the about screen (content_layout): back, the app's version, the rating and store
 * buttons and the two legal documents.
 */
class AboutView private constructor(val root: View) {
    val backButton: ImageButton = root.findViewById(R.id.aboutBackButton)
    val versionText: TextView = root.findViewById(R.id.aboutVersionText)
    val rateAppButton: TextView = root.findViewById(R.id.aboutRateAppButton)
    val storeButton: TextView = root.findViewById(R.id.aboutStoreButton)
    val userAgreementLink: TextView = root.findViewById(R.id.aboutUserAgreementLink)
    val technologyAgreementLink: TextView = root.findViewById(R.id.aboutTechnologyAgreementLink)

    companion object {
        fun from(view: View): AboutView = AboutView(view)
    }
}
