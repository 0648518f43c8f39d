package mappers

import android.content.Intent
import ru.telvolin.push.mps.domain.model.MpsMessage
import ru.telvolin.push.mps.domain.model.MpsPush
import ru.telvolin.push.utils.Constants

/**
 * An MPS push as the intent a push message arrives in: its payload under the keys of the push's
 * data, the notification's title and text where the payload has none.
 */
fun MpsPush.toIntent(): Intent {
    val intent = Intent().putExtra(MpsMessage.MPS_MESSAGE_TYPE, MpsMessage.MPS_MESSAGE_TYPE_PUSH)
    val values = mapOf(
        Constants.PUSH_IMAGE to payload?.attachmentUrl,
        Constants.PUSH_CALLBACK_URL to payload?.callbackUrl,
        Constants.PUSH_DATE to payload?.date,
        Constants.PUSH_INFORM_ID to payload?.informId,
        Constants.PUSH_MSISDN to payload?.msisdn,
        Constants.PUSH_TITLE to (payload?.title ?: notification?.title),
        Constants.PUSH_TITLE_OPEN to payload?.titleOpen,
        Constants.PUSH_BODY to (payload?.text ?: notification?.text),
        Constants.PUSH_BODY_OPEN to payload?.textOpen,
        Constants.PUSH_TEXT_GRAVITY to payload?.textGravity,
        Constants.PUSH_URL to payload?.url,
        Constants.PUSH_VIDEO to payload?.video,
        Constants.PUSH_IMAGE_MPS to payload?.image,
    )
    values.forEach { (key, value) -> if (value != null) intent.putExtra(key, value) }
    return intent
}
