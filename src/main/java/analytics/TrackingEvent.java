/*
 * Fixed set of tracking event kinds, each pairing a constant with an opaque code string that
 * getCode hands back unchanged.
 */
package analytics;

import org.jetbrains.annotations.NotNull;

public enum TrackingEvent {
    /**
     * Declaration order sets ordinal() and values() order; the codes are all distinct, so a code
     * maps back to at most one constant.
     */
    Screen("scrn"),
    Onboarding("vntOnb"),
    Authentication("vntLogin"),
    Cross("vntCross"),
    CommonEvent("vntEvents"),
    AddByEventCode("vnt_sobytiy_curtain_sh_dobavit"),
    SendEventCode("vnt_sobytiy_confirmed_vvedite"),
    Dlc("vnt_onlain__element_ta_kartoch"),
    ListenDlc("vnt_kartoch_button_tap_proslus"),
    AgreeListeningDlc("vnt_kartoch_button_tap_da_hoch"),
    LaterDlc("vnt_kartoch_button_tap_pozzhe"),
    StartListeningDlc("vnt_kartoch_button_tap_nachat"),
    DownloadDlc("vnt_kartoch_button_tap_skachat"),
    TapOnMap("vnt_pleer_d_element_ta_karta"),
    PlayDlcPart("vnt_pleer_d_element_ta_vosproi"),
    NextDocumentPage("vnt_bilety__element_ta_vpered"),
    PreviousDocumentPage("vnt_bilety__element_ta_nazad"),
    AppRating("vnt_ocenka_prilozh_element_sh_vam_nra"),
    ShowButtonTickets("vnt_bilety_button_tap_pokazat"),
    ContentRating("vnt_ocenka_sobytiya_element_sh_rasskaz"),
    SendReviewContentRating("vnt_ocenka_sobytiya_button_tap_ostavit");

    /**
     * Set once in the constructor and never reassigned; every constant passes a non-empty literal.
     */
    @NotNull
    private final String code;

    private TrackingEvent(String code) {
        this.code = code;
    }

    /**
     * Returns the stored code as is, with no formatting or lookup.
     */
    @NotNull
    public final String getCode() {
        return this.code;
    }
}
