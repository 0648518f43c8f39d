package app.push

import android.content.Context
import android.content.Intent
import push.helpers.createPushType
import push.helpers.isSdkPush
import push.helpers.putPushType
import ru.telvolin.push.NotificationPublishService
import ru.telvolin.push.data.model.MessageType
import ru.telvolin.push.mps.domain.model.MpsMessage

/**
 * Hands what the MPS service receives to the SDK's publishing queue, as the SDK does with a push
 * message or a new token: a new MPS token is registered, an SDK push is shown.
 */
object MessagingService {

    fun processMessage(intent: Intent, context: Context) {
        val extras = intent.extras ?: return
        when (extras.getString(MpsMessage.MPS_MESSAGE_TYPE)) {
            MpsMessage.MPS_MESSAGE_TYPE_TOKEN -> extras.getString(MpsMessage.MPS_TOKEN)?.let { token ->
                val message = Intent()
                message.putExtra("KEY_MESSAGE_TYPE", MessageType.MpsToken)
                message.putExtra("KEY_MPS_TOKEN", token)
                NotificationPublishService.enqueueWork(context, message)
            }
            MpsMessage.MPS_MESSAGE_TYPE_PUSH -> if (extras.isSdkPush()) {
                intent.putExtra("KEY_MESSAGE_TYPE", MessageType.Push)
                intent.putPushType(extras.createPushType(context))
                NotificationPublishService.enqueueWork(context, intent)
            }
        }
    }
}
