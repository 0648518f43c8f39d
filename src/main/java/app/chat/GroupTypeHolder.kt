/*
 * Holds the reflected Type from GroupWithFeaturesTypeToken, which is computed once when each
 * holder is created.
 */
package app.chat

import java.lang.reflect.Type
import ru.telvolin.support_chat.data.db.entity.GroupWithFeaturesTypeToken

internal class GroupTypeHolder {
    val groupType: Type = GroupWithFeaturesTypeToken().type
}
