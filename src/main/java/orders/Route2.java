/*
 * Read-only contract for one order: its ids, city and address, creation and update times, payment
 * state, a ticket list, a count, price and distance, and flags for canceled, paid and archived.
 * Location details sit in a nested RoutePoint, whose map links are typed by two nested enums.
 */
package orders;

import app.content.PaymentState;
import app.content.Ticket;

import java.time.ZonedDateTime;
import java.util.List;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public interface Route2 {
    /** The order's id. */
    String getOrderId();

    /** The event's image. */
    String getImageUrl();

    long getTimestamp();

    String getCity();

    String getAddress();

    ZonedDateTime getCreatedAt();

    RoutePoint getRouteInfo();

    double getDistance();

    PaymentState getState();

    String getNote();

    boolean isCanceled();

    boolean isPaid();

    int getCount();

    List<? extends Ticket> getPoints();

    String getPhone();

    long getUpdatedAt();

    String getLabel();

    double getPrice();

    boolean isArchived();

    interface RoutePoint {
        String getTitle();

        String getPhotoUrl();

        String getAddressLine();

        String getCoordinates();

        /**
         * Each triple pairs a map provider and a point type with a string, so one point may carry
         * several links per provider.
         */
        List<kotlin.Triple<MapProvider, PointType, String>> getProviderLinks();

        enum PointType {
            Point,
            Parking,
            Eating;

            /**
             * Kotlin entries list built once, at class initialization, from values() in
             * declaration order.
             */
            private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
        }

        enum MapProvider {
            Google,
            TwoGis,
            Yandex;

            /**
             * Built the same way as in PointType, listing the providers in declaration order.
             */
            private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
        }
    }
}
