package app.chat;

/**
 * Each getter hands out one chat dependency by interface type; getChatDaoHolder returns the
 * ChatEvent2 that ChatDaoHolder implements.
 */
public interface ServiceLocator2 {
    ChatMarker5 getDatabaseProvider();

    ChatUnitMarker getUnitMarker();

    ChatStateHolderMarker getStateHolderMarker();

    ChatEvent getChatEvent();

    MarkerFive getMarkerFive();

    ChatActionMarker getActionMarker();

    ChatObserver getObserver();

    MessageDao3 getMessageDao3();

    ChatRenderer getRenderer();

    ChatSettingsMarker getSettingsMarker();

    MarkerInterfaceM5 getMarkerInterface();

    ChatCallback getCallback();

    ChatEntry getChatRepository();

    MarkerThree getMarkerThree();

    ChatEvent2 getChatDaoHolder();
}
