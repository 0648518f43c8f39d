/*
 * Builds a fixed support configuration of four services in the order SUPPORT, CHAT, APPEALS,
 * CALLS. Only CHAT gets features, and each of its seven listed features is set to true;
 * UNKNOWN_FEATURE is never listed.
 */
package app.chat;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class FeatureSettingsProvider {
    /**
     * One empty feature group shared by the SUPPORT, APPEALS and CALLS entries of every built
     * configuration.
     */
    public final GroupWithFeatures emptyList = new GroupWithFeatures(CollectionsKt.emptyList());
    /**
     * Each call creates a new configuration and new CHAT feature list, but reuses the shared empty
     * group.
     */
    public final SupportConfig2 buildSettings(){
        return new SupportConfig2(CollectionsKt.listOf(
                new SupportService(ServiceName.SUPPORT, emptyList),
                new SupportService(ServiceName.CHAT,
                        new GroupWithFeatures(CollectionsKt.listOf(
                                new AuthFeatureState(Feature.SEND_FILE, true),
                                new AuthFeatureState(Feature.SEND_LOGS, true),
                                new AuthFeatureState(Feature.SEND_MESSAGE, true),
                                new AuthFeatureState(Feature.SHOULD_CLEAR_HISTORY_DB, true),
                                new AuthFeatureState(Feature.SHOULD_SHOW_OPERATOR_NAME_AND_AVATAR, true),
                                new AuthFeatureState(Feature.CAN_SEND_STATUS_ONLINE, true),
                                new AuthFeatureState(Feature.CAN_SEND_STATUS_TYPING, true)
                        ))
                ),
                new SupportService(ServiceName.APPEALS, emptyList),
                new SupportService(ServiceName.CALLS, emptyList)
        ));
    }

}
