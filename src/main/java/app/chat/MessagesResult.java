package app.chat;

import java.util.ArrayList;
import java.util.List;

public final class MessagesResult implements ChatStateMarker2 {
    public final List messages;
    public final List attachments;

    /**
     * Keeps the passed lists themselves, without copying them.
     */
    public MessagesResult(ArrayList arrayList, ArrayList arrayList2) {
        this.messages = arrayList;
        this.attachments = arrayList2;
    }
}
