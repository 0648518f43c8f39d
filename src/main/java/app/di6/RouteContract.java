/*
 * Navigation event contract with one nested, stateless implementation whose private constructor
 * leaves the shared INSTANCE as its only object.
 */
package app.di6;

import navigation.NavEvent;

import org.jetbrains.annotations.NotNull;

public interface RouteContract extends NavEvent {
   public static final class EmptyRouteObject implements RouteContract {
      @NotNull
      public static final RouteContract.EmptyRouteObject INSTANCE = new RouteContract.EmptyRouteObject();

      private EmptyRouteObject() {
      }
   }
}
