package app.chat;

/**
 * The chat database's DAOs, one getter each; ChatDatabaseImpl_Impl creates every DAO lazily. The
 * comment after each getter names the table it serves.
 */
public interface ServiceLocator2 {
    ChatEntry getChatRepository(); // client_image_message

    MarkerInterfaceM5 getOperatorDao(); // buttons

    MarkerThree getCommonDao(); // unsupported

    ChatDialogDao getDialogDao(); // dialog

    ChatStateHolderMarker getServiceDao(); // service

    MessageDao3 getChatDao(); // operator_text_message

    ChatCallback getImageDao(); // operator_file_message

    ChatRenderer getClientDao(); // survey, answer_option

    ChatEvent2 getChatDaoHolder(); // system_message

    ChatMarker5 getDatabaseProvider(); // common_message

    MarkerFive getFileDao(); // operator_image_message

    ChatActionMarker getButtonDao(); // appeal

    ChatSettingsMarker getAppealDao(); // client_file_message

    ChatUnitMarker getAnswerDao(); // bot_text_message

    ChatObserver getMessageDao(); // client_text_message
}
