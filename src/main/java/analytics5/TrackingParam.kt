/*
 * Defines a closed catalog of analytics key/value pairs: each nested sealed group fixes one key
 * string through its constructor, and its objects or data classes supply the value. A caller picks
 * a leaf such as EventAction.EventActionButtonTap and reads key() and data() to get the pair to
 * send. Because every group is sealed, a when over TrackingParam or over one group can be
 * exhaustive, and adding a value means adding a leaf inside its group. No state is shared: the
 * objects are singletons, and the data classes wrap text given at the call site.
 */
package analytics5

// An analytics parameter: a fixed key and the value sent with it.
sealed class TrackingParam(
    val key: String,
    open val value: String,
) {
    /**
     * Returns the key fixed by the group's constructor, so every leaf of one group returns the
     * same string, for example "eventAction" for each EventAction leaf.
     */
    fun key() = key
    /**
     * Reads value through its overridden getter, so it returns the string the leaf passed up, such
     * as "button_tap" for EventActionButtonTap.
     */
    fun data() = value

    /**
     * Each group redeclares value as an override and also hands it to the base constructor, so the
     * base field and the override hold the same string; the key is a literal here and is never
     * taken from the caller.
     */
    sealed class TouchPoint(override val value: String) : TrackingParam("touchPoint", value) {
        object TouchPointSdk : TouchPoint("sdk")
    }

    /**
     * Single-leaf groups like this one, ProductName and EventCategory offer only one possible
     * value for their key.
     */
    sealed class Eco(override val value: String) : TrackingParam("eco", value) {
        object EcoSupport : Eco("support")
    }

    sealed class ProductName(override val value: String) : TrackingParam("productName", value) {
        object ProductNameModulPodderzhki : ProductName("modul_podderzhki")
    }

    sealed class EventCategory(override val value: String) : TrackingParam("eventCategory", value) {
        object EventCategoryPodderzhka : EventCategory("podderzhka")
    }

    /**
     * Six fixed actions share the key "eventAction"; there is no leaf here for caller-supplied
     * text.
     */
    sealed class EventAction(override val value: String) : TrackingParam("eventAction", value) {
        object EventActionButtonTap : EventAction("button_tap")
        object EventActionLinkTap : EventAction("link_tap")
        object EventActionElementTap : EventAction("element_tap")
        object EventActionElementShow : EventAction("element_show")
        object EventActionConfirmed : EventAction("confirmed")
        object EventActionRejected : EventAction("rejected")
    }

    /**
     * Mixes fixed objects with FileFormat, which carries any string the caller chooses under the
     * same key.
     */
    sealed class EventContext(override val value: String) : TrackingParam("eventContext", value) {

        object EventContextPolnostu : EventContext("polnostu")

        object EventContextFcr : EventContext("fcr")

        object EventContextNps : EventContext("nps")

        object EventContextChast : EventContext("chast")

        /**
         * FileFormat("pdf") yields key "eventContext" and data "pdf". As a data class, two
         * instances with equal text compare equal, while the plain objects compare by identity.
         * The text is not checked, so blank text is sent as given.
         */
        data class FileFormat(val fileFormat: String) : EventContext(fileFormat)
    }

    /**
     * Groups an event under "actionGroup" with one of three fixed values.
     */
    sealed class ActionGroup(override val value: String) : TrackingParam("actionGroup", value) {
        object ActionGroupInteractions : ActionGroup("interactions")
        object ActionGroupNonInteractions : ActionGroup("non_interactions")
        object ActionGroupConversions : ActionGroup("conversions")
    }

    /**
     * Screen values begin with a slash, unlike the values of the other groups, and are sent
     * exactly as written.
     */
    sealed class ScreenName(override val value: String) : TrackingParam("screenName", value) {
        object ScreenNameMoiObrascheniya : ScreenName("/moi_obrascheniya")
        object ScreenNameZvonok : ScreenName("/zvonok")
        object ScreenNameChat : ScreenName("/chat")
        object ScreenNameSpravka : ScreenName("/spravka")
        object ScreenNameRazpodd : ScreenName("/razpodd")
    }

    /**
     * Tells whether a tapped button sat on the screen or in a popup, under the key
     * "buttonLocation".
     */
    sealed class ButtonLocation(override val value: String) : TrackingParam("buttonLocation", value) {
        object ButtonLocationScreen : ButtonLocation("screen")
        object ButtonLocationPopup : ButtonLocation("popup")
    }

    /**
     * Most labels are fixed objects; only the Answer leaf takes free text.
     */
    sealed class EventLabel(override val value: String) : TrackingParam("eventLabel", value) {

        object EventLabelAppealsDetail : EventLabel("appeals_detail")

        object EventLabelMoiObrascheniya : EventLabel("moi_obrascheniya")

        object EventLabelAppealsEmptyList : EventLabel("appeals_empty_list")

        object EventLabelAppealsList : EventLabel("appeals_list")

        object EventLabelZagruzkaObraschenii : EventLabel("zagruzka_obraschenii")

        object EventLabelUtochnitVChate : EventLabel("utochnit_v_chate")

        object EventLabelOcenka : EventLabel("ocenka")

        object EventLabelNazad : EventLabel("nazad")

        object EventLabelZvonok : EventLabel("zvonok")

        object EventLabelZvonokVCenter : EventLabel("zvonok_v_center")

        object EventLabelKamera : EventLabel("kamera")

        object EventLabelRazreshitKameru : EventLabel("razreshit_kameru")

        object EventLabelOtklonitKameru : EventLabel("otklonit_kameru")

        object EventLabelDostupKKamere : EventLabel("dostup_k_kamere")

        object EventLabelChat : EventLabel("chat")

        object EventLabelProverkaDostupnostiChata : EventLabel("proverka_dostupnosti_chata")

        object EventLabelZakryt : EventLabel("zakryt")

        object EventLabelOtozvatObraschenie : EventLabel("otozvat_obraschenie")

        object EventLabelOtozvatConfirm : EventLabel("otozvat_confirm")

        object EventLabelNeOtozvano : EventLabel("ne_otozvano")

        object EventLabelOtozvano : EventLabel("otozvano")

        object EventLabelKopirovatNomer : EventLabel("kopirovat_nomer")

        object EventLabelUdalit : EventLabel("udalit")

        object EventLabelNePoluchilosOtkrytChat : EventLabel("ne_poluchilos_otkryt_chat")

        object EventLabelSpravka : EventLabel("spravka")

        /**
         * Shares the text "fcr" with EventContextFcr and EventContentFcr. They differ only by key,
         * so a receiver must read both parts of the pair to tell them apart.
         */
        object EventLabelFcr : EventLabel("fcr")

        object EventLabelSkachivanieFaila : EventLabel("skachivanie_faila")

        object EventLabelFaily : EventLabel("faily")

        object EventLabelFailyOtOperatora : EventLabel("faily_ot_operatora")

        object EventLabelGalereya : EventLabel("galereya")

        object EventLabelNeZagruzhaetsya : EventLabel("ne_zagruzhaetsya")

        object EventLabelObnovitNeZagruzhaetsya : EventLabel("obnovit_ne_zagruzhaetsya")

        object EventLabelNapisatVChat : EventLabel("napisat_v_chat")

        object EventLabelZagruzkaIstoriiSoobschenii : EventLabel("zagruzka_istorii_soobschenii")

        object EventLabelSsylka : EventLabel("ssylka")

        object EventLabelPoiskOperatora : EventLabel("poisk_operatora")

        object EventLabelSoobschenie : EventLabel("soobschenie")

        object EventLabelZagruzkaIstoriiSoobschenieEshe : EventLabel("zagruzka_istorii_soobschenii_eshe")

        object EventLabelSoedinenieRazorvano : EventLabel("soedinenie_razorvano")

        object EventLabelObnovitRazorvano : EventLabel("obnovit_razorvano")

        object EventLabelNps : EventLabel("nps")

        object EventLabelOtvetOperatora : EventLabel("otvet_operatora")

        object EventLabelNomer : EventLabel("nomer")

        object EventLabelPovtornayaOtpravka : EventLabel("povtornaya_otpravka")

        object EventLabelEkranPodderzhka : EventLabel("ekran_podderzhka")

        object EventLabelScrollDown : EventLabel("scroll_down")

        object EventLabelOtpravit : EventLabel("otpravit")

        object EventLabelOtpravitSnova : EventLabel("otpravit_snova")

        object EventLabelNastroikah : EventLabel("nastroikah")

        object EventLabelOtvetBota : EventLabel("otvet_bota")

        object EventLabelSoobschenieRazbitoNaChasti : EventLabel("soobschenie_razbito_na_chasti")

        object EventLabelSuggest : EventLabel("suggest")

        object EventLabelStrokaSoobscheniya : EventLabel("stroka_soobscheniya")

        object EventLabelPeredachaSoobscheniyaVChat : EventLabel("peredacha_soobscheniya_v_chat")

        object EventLabelZagruzit : EventLabel("zagruzit")

        /**
         * Wraps caller text as the label; Answer("5") gives key "eventLabel" and data "5".
         */
        data class Answer(val answer: String) : EventLabel(answer)
    }

    /**
     * Fixed content values plus three data classes that forward caller text under "eventContent".
     */
    sealed class EventContent(override val value: String) : TrackingParam("eventContent", value) {

        object EventContentMoiObrascheniya : EventContent("moi_obrascheniya")

        object EventContentOtvetBota : EventContent("otvet_bota")

        object EventContentSoobschenie : EventContent("soobschenie")

        object EventContentNps : EventContent("nps")

        object EventContentFcr : EventContent("fcr")

        object EventContentNomerTelefona : EventContent("nomer_telefona")

        object EventContentSsylka : EventContent("ssylka")

        object EventContentChat : EventContent("chat")

        object EventContentFail : EventContent("fail")

        object EventContentPervyi : EventContent("pervyi")

        object EventContentPovtorno : EventContent("povtorno")

        object EventContentEmail : EventContent("email")

        /**
         * Assessment, ButtonSuggest and Error each forward their single property as value. Their
         * property names differ, but all three produce the key "eventContent", so only the text
         * sets them apart once sent.
         */
        data class Assessment(val assessment: String) : EventContent(assessment)

        data class ButtonSuggest(val text: String) : EventContent(text)

        data class Error(val error: String) : EventContent(error)

        /**
         * Its value contains a space, unlike the other fixed values in this group, which use
         * underscores.
         */
        object EventContentIdTokenError : EventContent("idToken error")
    }
}
