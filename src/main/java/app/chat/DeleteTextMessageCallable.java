package app.chat;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteTextMessageCallable implements Callable {
    public final ChatStorageImpl storage;
    public final CommonMessageEntity entity;

    public DeleteTextMessageCallable(ChatStorageImpl storage, CommonMessageEntity entity) {
        this.storage = storage;
        this.entity = entity;
    }

    @Override
    public final Unit call() {
        this.storage.database.r();

        try {
            this.storage.commonMessageUpdate.j(this.entity);
            this.storage.database.R();
        } finally {
            this.storage.database.v();
        }

        return Unit.INSTANCE;
    }
}
