package orders;

import app.content.PaymentState;
import app.content.Ticket;

import java.time.ZonedDateTime;
import java.util.List;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public interface Route2 {
    long id();

    @NotNull
    String getFirstText();

    @NotNull
    String getSecondText();

    String getImageUrl();

    double distance();

    @NotNull
    ZonedDateTime createdAt();

    @NotNull
    PaymentState getState();

    double price();

    @NotNull
    String getImageLabel();

    @NotNull
    List<Ticket> getTickets();

    RoutePoint point();

    String getThirdText();

    boolean isCanceled();

    boolean firstFlag();

    int count();

    String getFourthText();

    long secondId();

    String getFifthText();

    boolean secondFlag();

    interface RoutePoint {
        @NotNull
        String getTitle();

        @NotNull
        String getPhotoUrl();

        @NotNull
        String getAddressLine();

        @NotNull
        String getCoordinates();

        @NotNull
        List<g8.y_2<MapProvider, PointType, String>> getProviderLinks();

        enum PointType {
            Point,
            Parking,
            Eating;

            /**
             * Built once at class load from values(), in declaration order.
             */
            private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
        }

        enum MapProvider {
            Google,
            TwoGis,
            Yandex;

            /**
             * Built the same way as in PointType: in declaration order, once at class load.
             */
            private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
        }
    }
}
