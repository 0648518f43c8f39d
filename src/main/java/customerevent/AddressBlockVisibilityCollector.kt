/*
 * Shows or hides a view from each Content state's address line.
 */
package customerevent

import android.view.View
import androidx.core.view.isVisible

internal class AddressBlockVisibilityCollector(private val view: View) :
    suspend (CustomerEventUi.State.Content) -> Unit {
    override suspend fun invoke(value: CustomerEventUi.State.Content) {
        // False sets the view to GONE, so it takes no layout space.
        view.isVisible = value.addressLine != null
    }
}
