/*
 * Supplies the analytics prefix and parameter set for the authentication success event through
 * ParamsProvider. Both values are built once when the class loads, and every call on the single
 * shared instance returns the same two objects, so no per-call state exists. The parameters
 * describe a confirmed successful-authentication interaction on the auth screen, with no custom
 * parameters.
 */
package app.auth2;

import analytics.EventParams;
import analytics.ParamsProvider;
import analytics.TrackingEvent;

import analytics2.ActionGroup;
import analytics2.ButtonLocation;
import analytics2.EventAction;
import analytics2.EventCategoryParam;
import analytics2.EventLabel;
import analytics2.ScreenRoute;

import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

public final class AuthConfig implements ParamsProvider {

    /**
     * Resolved once from the Authentication tracking event, so getPrefix does no lookup per call.
     */
    @NotNull
    private static final String authenticationName = TrackingEvent.Authentication.getCode();

    /**
     * One shared immutable parameter set. The nulls are positional, so they must follow the
     * EventParams constructor order.
     */
    @NotNull
    private static final EventParams config = new EventParams(ScreenRoute.AuthRoute.INSTANCE,
            ActionGroup.Interactions.INSTANCE,
            EventCategoryParam.Auth.INSTANCE, EventAction.Confirmed.INSTANCE,
            EventLabel.SuccessfulAuthentication.INSTANCE, ButtonLocation.Screen.INSTANCE,
            null, null, null, null, null, null, null, null, null, MapsKt.emptyMap());

    /**
     * The only instance, since the constructor is private.
     */
    @NotNull
    public static final AuthConfig instance = new AuthConfig();

    private AuthConfig() {
    }

    @NotNull
    @Override
    public String getPrefix() {
        return authenticationName;
    }

    @NotNull
    @Override
    public EventParams getParams() {
        return config;
    }
}
