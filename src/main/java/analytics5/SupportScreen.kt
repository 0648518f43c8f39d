/*
 * Defines the closed set of support-module analytics events, each a fixed bundle of up to eleven
 * tracking components plus a dash-separated name string. Most events are singleton objects. The
 * data classes take runtime values such as a file format, an error text, a score, a slug or a
 * suggestion text, and feed them into the name, a component, or both. Callers read components to
 * get the non-null parts in declaration order, or call toMap() to turn them into pairs built from
 * each component's key() and data(). Every event shown uses the same channel, mode, status and
 * result values, and a name that starts with "podderzhka-" and ends with "-modul_podderzhki".
 */
package analytics5

import analytics5.TrackingParam.ActionGroup
import analytics5.TrackingParam.ActionGroup.ActionGroupConversions as Conversions
import analytics5.TrackingParam.ActionGroup.ActionGroupInteractions as Interactions
import analytics5.TrackingParam.ActionGroup.ActionGroupNonInteractions as NonInteractions
import analytics5.TrackingParam.ButtonLocation
import analytics5.TrackingParam.ButtonLocation.ButtonLocationPopup as ButtonPopup
import analytics5.TrackingParam.ButtonLocation.ButtonLocationScreen as ButtonScreen
import analytics5.TrackingParam.Eco
import analytics5.TrackingParam.Eco.EcoSupport
import analytics5.TrackingParam.EventAction
import analytics5.TrackingParam.EventAction.EventActionButtonTap as EventButtonTap
import analytics5.TrackingParam.EventAction.EventActionConfirmed as EventConfirmed
import analytics5.TrackingParam.EventAction.EventActionElementShow as EventElementShow
import analytics5.TrackingParam.EventAction.EventActionElementTap as EventElementTap
import analytics5.TrackingParam.EventAction.EventActionLinkTap as EventLinkTap
import analytics5.TrackingParam.EventAction.EventActionRejected as EventRejected
import analytics5.TrackingParam.EventCategory
import analytics5.TrackingParam.EventCategory.EventCategoryPodderzhka as EventPodderzhka
import analytics5.TrackingParam.EventContent
import analytics5.TrackingParam.EventContent.Assessment as EventAssessment
import analytics5.TrackingParam.EventContent.ButtonSuggest as EventButtonSuggest
import analytics5.TrackingParam.EventContent.Error as EventError
import analytics5.TrackingParam.EventContent.EventContentChat
import analytics5.TrackingParam.EventContent.EventContentEmail as EventEmail
import analytics5.TrackingParam.EventContent.EventContentFail as EventFail
import analytics5.TrackingParam.EventContent.EventContentFcr
import analytics5.TrackingParam.EventContent.EventContentIdTokenError as EventIdtokenError
import analytics5.TrackingParam.EventContent.EventContentMoiObrascheniya
import analytics5.TrackingParam.EventContent.EventContentNomerTelefona as EventNomerTelefona
import analytics5.TrackingParam.EventContent.EventContentNps
import analytics5.TrackingParam.EventContent.EventContentOtvetBota
import analytics5.TrackingParam.EventContent.EventContentPervyi as EventPervyi
import analytics5.TrackingParam.EventContent.EventContentPovtorno as EventPovtorno
import analytics5.TrackingParam.EventContent.EventContentSoobschenie
import analytics5.TrackingParam.EventContent.EventContentSsylka
import analytics5.TrackingParam.EventContext
import analytics5.TrackingParam.EventContext.EventContextChast as EventChast
import analytics5.TrackingParam.EventContext.EventContextFcr
import analytics5.TrackingParam.EventContext.EventContextNps
import analytics5.TrackingParam.EventContext.EventContextPolnostu as EventPolnostu
import analytics5.TrackingParam.EventContext.FileFormat as EventContextFileFormat
import analytics5.TrackingParam.EventLabel
import analytics5.TrackingParam.EventLabel.Answer as EventAnswer
import analytics5.TrackingParam.EventLabel.EventLabelAppealsDetail as EventAppealsDetail
import analytics5.TrackingParam.EventLabel.EventLabelAppealsEmptyList as EventAppealsEmptyList
import analytics5.TrackingParam.EventLabel.EventLabelAppealsList as EventAppealsList
import analytics5.TrackingParam.EventLabel.EventLabelChat as EventChat
import analytics5.TrackingParam.EventLabel.EventLabelDostupKKamere as EventDostupKKamere
import analytics5.TrackingParam.EventLabel.EventLabelEkranPodderzhka as EventEkranPodderzhka
import analytics5.TrackingParam.EventLabel.EventLabelFaily as EventFaily
import analytics5.TrackingParam.EventLabel.EventLabelFailyOtOperatora as EventFailyOtOperatora
import analytics5.TrackingParam.EventLabel.EventLabelFcr as EventFcr
import analytics5.TrackingParam.EventLabel.EventLabelGalereya as EventGalereya
import analytics5.TrackingParam.EventLabel.EventLabelKamera as EventKamera
import analytics5.TrackingParam.EventLabel.EventLabelKopirovatNomer as EventKopirovatNomer
import analytics5.TrackingParam.EventLabel.EventLabelMoiObrascheniya as EventMoiObrascheniya
import analytics5.TrackingParam.EventLabel.EventLabelNapisatVChat as EventNapisatVChat
import analytics5.TrackingParam.EventLabel.EventLabelNastroikah as EventNastroikah
import analytics5.TrackingParam.EventLabel.EventLabelNazad as EventNazad
import analytics5.TrackingParam.EventLabel.EventLabelNeOtozvano as EventNeOtozvano
import analytics5.TrackingParam.EventLabel.EventLabelNePoluchilosOtkrytChat as EventNePoluchilosOtkrytChat
import analytics5.TrackingParam.EventLabel.EventLabelNeZagruzhaetsya as EventNeZagruzhaetsya
import analytics5.TrackingParam.EventLabel.EventLabelNomer as EventNomer
import analytics5.TrackingParam.EventLabel.EventLabelNps as EventNps
import analytics5.TrackingParam.EventLabel.EventLabelObnovitNeZagruzhaetsya as EventObnovitNeZagruzhaetsya
import analytics5.TrackingParam.EventLabel.EventLabelObnovitRazorvano as EventObnovitRazorvano
import analytics5.TrackingParam.EventLabel.EventLabelOcenka as EventOcenka
import analytics5.TrackingParam.EventLabel.EventLabelOtklonitKameru as EventOtklonitKameru
import analytics5.TrackingParam.EventLabel.EventLabelOtozvano as EventOtozvano
import analytics5.TrackingParam.EventLabel.EventLabelOtozvatConfirm as EventOtozvatConfirm
import analytics5.TrackingParam.EventLabel.EventLabelOtozvatObraschenie as EventOtozvatObraschenie
import analytics5.TrackingParam.EventLabel.EventLabelOtpravit as EventOtpravit
import analytics5.TrackingParam.EventLabel.EventLabelOtpravitSnova as EventOtpravitSnova
import analytics5.TrackingParam.EventLabel.EventLabelOtvetBota as EventOtvetBota
import analytics5.TrackingParam.EventLabel.EventLabelOtvetOperatora as EventOtvetOperatora
import analytics5.TrackingParam.EventLabel.EventLabelPeredachaSoobscheniyaVChat as EventPeredachaSoobscheniyaVChat
import analytics5.TrackingParam.EventLabel.EventLabelPoiskOperatora as EventPoiskOperatora
import analytics5.TrackingParam.EventLabel.EventLabelPovtornayaOtpravka as EventPovtornayaOtpravka
import analytics5.TrackingParam.EventLabel.EventLabelProverkaDostupnostiChata as EventProverkaDostupnostiChata
import analytics5.TrackingParam.EventLabel.EventLabelRazreshitKameru as EventRazreshitKameru
import analytics5.TrackingParam.EventLabel.EventLabelScrollDown as EventScrollDown
import analytics5.TrackingParam.EventLabel.EventLabelSkachivanieFaila as EventSkachivanieFaila
import analytics5.TrackingParam.EventLabel.EventLabelSoedinenieRazorvano as EventSoedinenieRazorvano
import analytics5.TrackingParam.EventLabel.EventLabelSoobschenie as EventSoobschenie
import analytics5.TrackingParam.EventLabel.EventLabelSoobschenieRazbitoNaChasti as EventSoobschenieRazbitoNaChasti
import analytics5.TrackingParam.EventLabel.EventLabelSpravka as EventSpravka
import analytics5.TrackingParam.EventLabel.EventLabelSsylka as EventSsylka
import analytics5.TrackingParam.EventLabel.EventLabelStrokaSoobscheniya as EventStrokaSoobscheniya
import analytics5.TrackingParam.EventLabel.EventLabelSuggest as EventSuggest
import analytics5.TrackingParam.EventLabel.EventLabelUdalit as EventUdalit
import analytics5.TrackingParam.EventLabel.EventLabelUtochnitVChate as EventUtochnitVChate
import analytics5.TrackingParam.EventLabel.EventLabelZagruzit as EventZagruzit
import analytics5.TrackingParam.EventLabel.EventLabelZagruzkaIstoriiSoobschenieEshe as EventZagruzkaIstoriiSoobschenieEshe
import analytics5.TrackingParam.EventLabel.EventLabelZagruzkaIstoriiSoobschenii as EventZagruzkaIstoriiSoobschenii
import analytics5.TrackingParam.EventLabel.EventLabelZagruzkaObraschenii as EventZagruzkaObraschenii
import analytics5.TrackingParam.EventLabel.EventLabelZakryt as EventZakryt
import analytics5.TrackingParam.EventLabel.EventLabelZvonok as EventZvonok
import analytics5.TrackingParam.EventLabel.EventLabelZvonokVCenter as EventZvonokVCenter
import analytics5.TrackingParam.ProductName
import analytics5.TrackingParam.ProductName.ProductNameModulPodderzhki as NameModulPodderzhki
import analytics5.TrackingParam.ScreenName
import analytics5.TrackingParam.ScreenName.ScreenNameChat as ScreenChat
import analytics5.TrackingParam.ScreenName.ScreenNameMoiObrascheniya as ScreenFeedback
import analytics5.TrackingParam.ScreenName.ScreenNameRazpodd as ScreenRazpodd
import analytics5.TrackingParam.ScreenName.ScreenNameSpravka as ScreenSpravka
import analytics5.TrackingParam.ScreenName.ScreenNameZvonok as ScreenCallCenter
import analytics5.TrackingParam.TouchPoint
import analytics5.TrackingParam.TouchPoint.TouchPointSdk

/**
 * Событие аналитики модуля поддержки: имя события и набор его компонентов.
 */
sealed class SupportScreen(
    val name: String,
    val category: ScreenName?,
    val channel: EventCategory?,
    val source: EventAction?,
    val placement: EventLabel?,
    val extra: EventContent?,
    val secondaryExtra: EventContext?,
    val navigation: ButtonLocation?,
    val tracking: ActionGroup?,
    val mode: ProductName?,
    val status: TouchPoint?,
    val result: Eco?,
) {
    /**
     * Возвращает список заданных (не null) компонентов события
     */
    val components
        get() = listOfNotNull(
            category, channel, source, placement, extra,
            secondaryExtra, navigation, tracking, mode, status, result
        )

    /**
     * Возвращает компоненты события в виде Map: ключ компонента -> его значение
     */
    fun toMap() = buildMap {
        // Walks components in the fixed order category, channel, source, placement, extra,
        // secondaryExtra, navigation, tracking, mode, status, result, and that order is also the
        // map's insertion order. components is a getter, so the list is rebuilt on every access;
        // toMap reads it once per call. Null components never reach the map, so an event with a
        // null category, such as ShowChat, yields one entry fewer than an otherwise identical
        // event.
        components.forEach {
            // key() and data() are each called once per component. The pair only carries the two
            // results to the put on the next line and is discarded afterwards.
            val pair = it.key() to it.data()
            // put overwrites an existing key. If two components of one event report the same
            // key(), the later one in the order above wins and the map keeps a single entry. With
            // distinct keys, each event shown gives eight to eleven entries, because channel,
            // source, placement, navigation, tracking, mode, status and result are non-null on all
            // of them.
            put(pair.first, pair.second)
        }
    }

    /**
     * Popup-level rejected event on ScreenFeedback with placement EventNeOtozvano and
     * NonInteractions tracking. Extra and secondaryExtra are null, which leaves nine components.
     * As an object it is a single shared instance whose name is fixed once the object is
     * initialised, and a when over SupportScreen can match it directly. It differs from
     * ConfirmedRevoked only in source, placement and name.
     */
    object RejectedNotRevoked : SupportScreen(
        name = "podderzhka-rejected-ne_otozvano-modul_podderzhki",
        category = ScreenFeedback,
        channel = EventPodderzhka,
        source = EventRejected,
        placement = EventNeOtozvano,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonPopup,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )


    /**
     * Confirmed counterpart of RejectedNotRevoked, with the same ScreenFeedback category,
     * ButtonPopup navigation and NonInteractions tracking. Source is EventConfirmed and placement
     * is EventOtozvano, so the two outcomes can be told apart by either component as well as by
     * name.
     */
    object ConfirmedRevoked : SupportScreen(
        name = "podderzhka-confirmed-otozvano-modul_podderzhki",
        category = ScreenFeedback,
        channel = EventPodderzhka,
        source = EventConfirmed,
        placement = EventOtozvano,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonPopup,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * First of five back-tap events that share the name "podderzhka-tap-nazad-modul_podderzhki",
     * source EventElementTap, placement EventNazad, ButtonScreen navigation and Interactions
     * tracking. They differ only in category, which is ScreenFeedback here. Grouping these events
     * by name alone merges all five, and the category entry in toMap() is what separates them.
     */
    object TapBack : SupportScreen(
        name = "podderzhka-tap-nazad-modul_podderzhki",
        category = ScreenFeedback,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventNazad,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Back tap with category ScreenCallCenter. Apart from that category it matches TapBack in
     * every component and in its name string.
     */
    object TapBackAlt : SupportScreen(
        name = "podderzhka-tap-nazad-modul_podderzhki",
        category = ScreenCallCenter,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventNazad,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * One of four events with a null category, together with RejectedChatAvailabilityCheck,
     * ConfirmedChatMessageSent and ShowChat. Its components and toMap() therefore carry no screen
     * entry. It is the confirmed outcome for placement EventProverkaDostupnostiChata, with
     * NonInteractions tracking.
     */
    object ConfirmedChatAvailabilityCheck : SupportScreen(
        name = "podderzhka-confirmed-proverka_dostupnosti_chata-modul_podderzhki",
        category = null,
        channel = EventPodderzhka,
        source = EventConfirmed,
        placement = EventProverkaDostupnostiChata,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Back tap with category ScreenChat. It keeps the same name and every other component of
     * TapBack.
     */
    object TapBackSecond : SupportScreen(
        name = "podderzhka-tap-nazad-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventNazad,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Rejected event on ScreenChat for placement EventNePoluchilosOtkrytChat. Its extra is the
     * preset EventIdtokenError value rather than an EventError built from caller text, so this
     * failure takes no constructor argument and stays a single object with nine components.
     */
    object RejectedChatOpenFailed : SupportScreen(
        name = "podderzhka-rejected-ne_poluchilos_otkryt_chat-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventRejected,
        placement = EventNePoluchilosOtkrytChat,
        extra = EventIdtokenError,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Rejected twin of ConfirmedChatAvailabilityCheck. It also has a null category and differs
     * from that event only in source, EventRejected here, and in name.
     */
    object RejectedChatAvailabilityCheck : SupportScreen(
        name = "podderzhka-rejected-proverka_dostupnosti_chata-modul_podderzhki",
        category = null,
        channel = EventPodderzhka,
        source = EventRejected,
        placement = EventProverkaDostupnostiChata,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Tap on placement EventZakryt with extra EventContentFcr. TapCloseNps shares every other
     * component, so the extra entry and the name suffix are what separate the two close taps.
     */
    object TapCloseFcr : SupportScreen(
        name = "podderzhka-tap-zakryt-fcr-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventZakryt,
        extra = EventContentFcr,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Close tap whose extra is EventContentNps. The name ends in "-nps-modul_podderzhki" to match
     * that extra, just as TapCloseFcr ends in "-fcr-".
     */
    object TapCloseNps : SupportScreen(
        name = "podderzhka-tap-zakryt-nps-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventZakryt,
        extra = EventContentNps,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Data class, so equals, hashCode and copy use only fileFormat and error. The inherited
     * components are derived from those two values. The format goes into both the name and
     * secondaryExtra, while the error goes only into extra. For example,
     * DownloadFileFailure("pdf", "timeout") has name
     * "podderzhka-rejected-skachivanie_faila-pdf-modul_podderzhki", extra EventError("timeout")
     * and secondaryExtra EventContextFileFormat("pdf"). fileFormat is interpolated as is, so a
     * format containing a dash adds segments to the dash-separated name.
     */
    data class DownloadFileFailure(val fileFormat: String, val error: String) : SupportScreen(
        name = "podderzhka-rejected-skachivanie_faila-$fileFormat-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventRejected,
        placement = EventSkachivanieFaila,
        extra = EventError(error),
        secondaryExtra = EventContextFileFormat(fileFormat),
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Success counterpart of DownloadFileFailure, with the same placement and secondaryExtra,
     * source EventConfirmed and a null extra. For example, DownloadFileSuccess("pdf") gets the
     * name "podderzhka-confirmed-skachivanie_faila-pdf-modul_podderzhki", and equality depends
     * only on fileFormat.
     */
    data class DownloadFileSuccess(val fileFormat: String) : SupportScreen(
        name = "podderzhka-confirmed-skachivanie_faila-$fileFormat-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventConfirmed,
        placement = EventSkachivanieFaila,
        extra = null,
        secondaryExtra = EventContextFileFormat(fileFormat),
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Link tap whose name embeds EventEmail.data(), evaluated once when the object is initialised,
     * so the name repeats the data value of its own extra component. TapLinkAlt and TapLinkThird
     * follow the same pattern with other extras and otherwise match this event: ScreenChat,
     * EventLinkTap, placement EventSsylka and Interactions.
     */
    object TapLink : SupportScreen(
        name = "podderzhka-tap-ssylka-${EventEmail.data()}-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventLinkTap,
        placement = EventSsylka,
        extra = EventEmail,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Back tap with category ScreenSpravka. It keeps the same name and every other component of
     * TapBack.
     */
    object TapBackThird : SupportScreen(
        name = "podderzhka-tap-nazad-modul_podderzhki",
        category = ScreenSpravka,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventNazad,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Rejected load of more message history, with EventChast as secondaryExtra.
     * ConfirmedHistoryLoadMore leaves secondaryExtra null, so only the rejected variant carries a
     * context entry. ShowHistoryFailure, for the full history, uses EventPolnostu instead.
     */
    object RejectedHistoryLoadMore : SupportScreen(
        name = "podderzhka-rejected-zagruzka_istorii_soobschenii_eshe-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventRejected,
        placement = EventZagruzkaIstoriiSoobschenieEshe,
        extra = null,
        secondaryExtra = EventChast,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Confirmed counterpart of RejectedHistoryLoadMore. Extra and secondaryExtra are both null,
     * which leaves nine components.
     */
    object ConfirmedHistoryLoadMore : SupportScreen(
        name = "podderzhka-confirmed-zagruzka_istorii_soobschenii_eshe-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventConfirmed,
        placement = EventZagruzkaIstoriiSoobschenieEshe,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Data class over fileFormat, confirmed for placement EventFailyOtOperatora. The format
     * reaches the components only through secondaryExtra, as EventContextFileFormat(fileFormat).
     * The name string contains no interpolation.
     */
    data class FileFromOperatorSuccess(val fileFormat: String) : SupportScreen(
        name = "podderzhka-confirmed-faily_ot_operatora-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventConfirmed,
        placement = EventFailyOtOperatora,
        extra = null,
        secondaryExtra = EventContextFileFormat(fileFormat),
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Back tap with category ScreenRazpodd. It keeps the same name and every other component of
     * TapBack.
     */
    object TapBackFourth : SupportScreen(
        name = "podderzhka-tap-nazad-modul_podderzhki",
        category = ScreenRazpodd,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventNazad,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Show event on ScreenChat for placement EventSoedinenieRazorvano, with NonInteractions
     * tracking. Among events whose source is EventElementShow, only ShowFcr and ShowNps use a
     * different action group.
     */
    object ShowConnectionLost : SupportScreen(
        name = "podderzhka-show-soedinenie_razorvano-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementShow,
        placement = EventSoedinenieRazorvano,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Link-tap variant whose name embeds EventNomerTelefona.data() and whose extra is
     * EventNomerTelefona. In every other component it matches TapLink.
     */
    object TapLinkAlt : SupportScreen(
        name = "podderzhka-tap-ssylka-${EventNomerTelefona.data()}-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventLinkTap,
        placement = EventSsylka,
        extra = EventNomerTelefona,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Tap tracked as Conversions, one of the two taps not tracked as Interactions;
     * SetNpsAssessment is the other. The name interpolates answer through its toString(), while
     * placement receives answer.data() wrapped in EventAnswer, and secondaryExtra is the fixed
     * EventContextFcr. Equality and hashCode depend only on answer.
     */
    data class PickFcrAnswer(val answer: Slug) : SupportScreen(
        name = "podderzhka-tap-$answer-fcr-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventAnswer(answer.data()),
        extra = null,
        secondaryExtra = EventContextFcr,
        navigation = ButtonScreen,
        tracking = Conversions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * The name places EventKamera.data() and the error text in consecutive dash-separated
     * segments. For example, error "denied" yields "podderzhka-rejected-" followed by
     * EventKamera.data(), then "-denied-modul_podderzhki". fileFormat appears only in
     * secondaryExtra, and the error also appears in extra via EventError. SendFromFilesFailure and
     * SendFromGalleryFailure share this shape, with EventFaily and EventGalereya in place of
     * EventKamera.
     */
    data class SendFromCameraFailure(val fileFormat: String, val error: String) : SupportScreen(
        name = "podderzhka-rejected-${EventKamera.data()}-${error}-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventRejected,
        placement = EventKamera,
        extra = EventError(error),
        secondaryExtra = EventContextFileFormat(fileFormat),
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Success counterpart of SendFromCameraFailure, with the file format in the name instead of an
     * error. SendFromCameraSuccess("jpg") is named "podderzhka-confirmed-" followed by
     * EventKamera.data(), then "-jpg-modul_podderzhki". Extra is null and secondaryExtra holds the
     * format.
     */
    data class SendFromCameraSuccess(val fileFormat: String) : SupportScreen(
        name = "podderzhka-confirmed-${EventKamera.data()}-$fileFormat-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventConfirmed,
        placement = EventKamera,
        extra = null,
        secondaryExtra = EventContextFileFormat(fileFormat),
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Popup tap on placement EventKamera that carries no file or error data. Its name is built
     * from EventKamera.data() when the object is initialised. TapStatusAlt and TapStatusThird
     * match it apart from placement and name.
     */
    object TapStatus : SupportScreen(
        name = "podderzhka-tap-${EventKamera.data()}-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventKamera,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonPopup,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Failure for placement EventFaily, built like SendFromCameraFailure. EventFaily.data() and
     * the error go into the name, the error into extra, and the format into secondaryExtra.
     */
    data class SendFromFilesFailure(val fileFormat: String, val error: String) : SupportScreen(
        name = "podderzhka-rejected-${EventFaily.data()}-${error}-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventRejected,
        placement = EventFaily,
        extra = EventError(error),
        secondaryExtra = EventContextFileFormat(fileFormat),
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Success for placement EventFaily. The name combines EventFaily.data() with fileFormat, and
     * secondaryExtra holds the format as EventContextFileFormat.
     */
    data class SendFromFilesSuccess(val fileFormat: String) : SupportScreen(
        name = "podderzhka-confirmed-${EventFaily.data()}-$fileFormat-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventConfirmed,
        placement = EventFaily,
        extra = null,
        secondaryExtra = EventContextFileFormat(fileFormat),
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Popup tap on placement EventFaily, the EventFaily variant of TapStatus, with its name
     * derived from EventFaily.data() at initialisation.
     */
    object TapStatusAlt : SupportScreen(
        name = "podderzhka-tap-${EventFaily.data()}-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventFaily,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonPopup,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Failure for placement EventGalereya, with the same shape as SendFromCameraFailure: the error
     * goes into the name and extra, the format only into secondaryExtra.
     */
    data class SendFromGalleryFailure(val fileFormat: String, val error: String) : SupportScreen(
        name = "podderzhka-rejected-${EventGalereya.data()}-${error}-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventRejected,
        placement = EventGalereya,
        extra = EventError(error),
        secondaryExtra = EventContextFileFormat(fileFormat),
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Success for placement EventGalereya, with the same shape as SendFromCameraSuccess: the name
     * combines EventGalereya.data() with fileFormat.
     */
    data class SendFromGallerySuccess(val fileFormat: String) : SupportScreen(
        name = "podderzhka-confirmed-${EventGalereya.data()}-$fileFormat-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventConfirmed,
        placement = EventGalereya,
        extra = null,
        secondaryExtra = EventContextFileFormat(fileFormat),
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Popup tap on placement EventGalereya, the EventGalereya variant of TapStatus, with its name
     * derived from EventGalereya.data() at initialisation.
     */
    object TapStatusThird : SupportScreen(
        name = "podderzhka-tap-${EventGalereya.data()}-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventGalereya,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonPopup,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Tap on placement EventOtpravit on ScreenChat with Interactions tracking. The events
     * SendMessageFailure and ConfirmedSendMessage use placement EventSoobschenie rather than this
     * one.
     */
    object TapSend : SupportScreen(
        name = "podderzhka-tap-otpravit-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventOtpravit,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Data class over error only. The error goes into extra through EventError and not into the
     * name, so every instance shares the name "podderzhka-rejected-soobschenie-modul_podderzhki".
     * Instances differ only in the extra entry and in equality.
     */
    data class SendMessageFailure(val error: String) : SupportScreen(
        name = "podderzhka-rejected-soobschenie-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventRejected,
        placement = EventSoobschenie,
        extra = EventError(error),
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Confirmed send tracked as Conversions, whereas SendMessageFailure for the same placement
     * uses NonInteractions. As a result, success and failure of EventSoobschenie land in different
     * action groups.
     */
    object ConfirmedSendMessage : SupportScreen(
        name = "podderzhka-confirmed-soobschenie-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventConfirmed,
        placement = EventSoobschenie,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Conversions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Null category, so no screen entry. Confirmed event for placement
     * EventPeredachaSoobscheniyaVChat, separate from ConfirmedSendMessage, and tracked as
     * NonInteractions.
     */
    object ConfirmedChatMessageSent : SupportScreen(
        name = "podderzhka-confirmed-peredacha_soobscheniya_v_chat-modul_podderzhki",
        category = null,
        channel = EventPodderzhka,
        source = EventConfirmed,
        placement = EventPeredachaSoobscheniyaVChat,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * The score string goes unchanged into the name and into extra via EventAssessment, with
     * EventContextNps as context. For example, SetNpsAssessment("9") is named
     * "podderzhka-tap-ocenka-9-nps-modul_podderzhki". Any string is accepted, since no range check
     * is made here. Tracking is Conversions.
     */
    data class SetNpsAssessment(val score: String) : SupportScreen(
        name = "podderzhka-tap-ocenka-$score-nps-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventOcenka,
        extra = EventAssessment(score),
        secondaryExtra = EventContextNps,
        navigation = ButtonScreen,
        tracking = Conversions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Show event on ScreenFeedback for placement EventAppealsDetail, with NonInteractions tracking
     * and nine components.
     */
    object ShowAppealsDetail : SupportScreen(
        name = "podderzhka-show-appeals_detail-modul_podderzhki",
        category = ScreenFeedback,
        channel = EventPodderzhka,
        source = EventElementShow,
        placement = EventAppealsDetail,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Show event on ScreenFeedback for placement EventAppealsList. ShowAppealsEmptyList and
     * ShowAppealsDetail share every component except placement and name.
     */
    object ShowAppealsList : SupportScreen(
        name = "podderzhka-show-appeals_list-modul_podderzhki",
        category = ScreenFeedback,
        channel = EventPodderzhka,
        source = EventElementShow,
        placement = EventAppealsList,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Rejected load on ScreenFeedback, with placement EventNeZagruzhaetsya and extra
     * EventContentMoiObrascheniya. The name's "-moi_obrascheniya" segment matches that extra.
     * ShowGenericErrorChat uses the same placement on ScreenChat with extra EventContentChat.
     */
    object RejectedAppealsLoad : SupportScreen(
        name = "podderzhka-rejected-ne_zagruzhaetsya-moi_obrascheniya-modul_podderzhki",
        category = ScreenFeedback,
        channel = EventPodderzhka,
        source = EventRejected,
        placement = EventNeZagruzhaetsya,
        extra = EventContentMoiObrascheniya,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Show event on ScreenChat for placement EventOtvetBota, parallel to ShowOperatorAnswer.
     */
    object ShowBotAnswer : SupportScreen(
        name = "podderzhka-show-otvet_bota-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementShow,
        placement = EventOtvetBota,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Show event on ScreenCallCenter for placement EventZvonokVCenter. TapNumber and TapBackAlt
     * are the only other events with this category.
     */
    object ShowCallCenter : SupportScreen(
        name = "podderzhka-show-zvonok_v_center-modul_podderzhki",
        category = ScreenCallCenter,
        channel = EventPodderzhka,
        source = EventElementShow,
        placement = EventZvonokVCenter,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Null category, so components begins with channel and toMap() has eight entries. Placement
     * EventChat is shared with TapChat, which sets category ScreenRazpodd.
     */
    object ShowChat : SupportScreen(
        name = "podderzhka-show-chat-modul_podderzhki",
        category = null,
        channel = EventPodderzhka,
        source = EventElementShow,
        placement = EventChat,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Show event on ScreenFeedback for placement EventAppealsEmptyList, the empty-list counterpart
     * of ShowAppealsList.
     */
    object ShowAppealsEmptyList : SupportScreen(
        name = "podderzhka-show-appeals_empty_list-modul_podderzhki",
        category = ScreenFeedback,
        channel = EventPodderzhka,
        source = EventElementShow,
        placement = EventAppealsEmptyList,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Show event tracked as Conversions, like ShowNps. PickFcrAnswer and TapCloseFcr are the other
     * events tied to fcr components.
     */
    object ShowFcr : SupportScreen(
        name = "podderzhka-show-fcr-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementShow,
        placement = EventFcr,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Conversions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Rejected load on ScreenChat with placement EventNeZagruzhaetsya and extra EventContentChat,
     * and a constant name string. It is the chat-screen counterpart of RejectedAppealsLoad.
     * TapRetryLoadAlt uses the same extra.
     */
    data class ShowGenericErrorChat(val error: String) : SupportScreen(
        name = "podderzhka-rejected-ne_zagruzhaetsya-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventRejected,
        placement = EventNeZagruzhaetsya,
        extra = EventContentChat,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * The error text goes into extra via EventError, and secondaryExtra is EventPolnostu. The name
     * is constant: ShowHistoryFailure("timeout") is still named
     * "podderzhka-rejected-zagruzka_istorii_soobschenii-polnostu-modul_podderzhki". By contrast,
     * RejectedHistoryLoadMore uses EventChast and carries no error.
     */
    data class ShowHistoryFailure(val error: String) : SupportScreen(
        name = "podderzhka-rejected-zagruzka_istorii_soobschenii-polnostu-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventRejected,
        placement = EventZagruzkaIstoriiSoobschenii,
        extra = EventError(error),
        secondaryExtra = EventPolnostu,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Show event for placement EventZagruzkaIstoriiSoobschenii. ConfirmedHistoryLoad and
     * ShowHistoryFailure use the same placement with sources EventConfirmed and EventRejected.
     */
    object ShowHistoryLoad : SupportScreen(
        name = "podderzhka-show-zagruzka_istorii_soobschenii-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementShow,
        placement = EventZagruzkaIstoriiSoobschenii,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Confirmed outcome for placement EventZagruzkaIstoriiSoobschenii, with no extra or context,
     * which leaves nine components.
     */
    object ConfirmedHistoryLoad : SupportScreen(
        name = "podderzhka-confirmed-zagruzka_istorii_soobschenii-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventConfirmed,
        placement = EventZagruzkaIstoriiSoobschenii,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Show event on ScreenFeedback for placement EventZagruzkaObraschenii, with NonInteractions
     * tracking.
     */
    object ShowAppealLoad : SupportScreen(
        name = "podderzhka-show-zagruzka_obraschenii-modul_podderzhki",
        category = ScreenFeedback,
        channel = EventPodderzhka,
        source = EventElementShow,
        placement = EventZagruzkaObraschenii,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Show event on ScreenChat for placement EventPoiskOperatora, with NonInteractions tracking.
     */
    object ShowOperatorSearch : SupportScreen(
        name = "podderzhka-show-poisk_operatora-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementShow,
        placement = EventPoiskOperatora,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Show event tracked as Conversions. The NPS extras and context appear on TapCloseNps and
     * SetNpsAssessment, not here.
     */
    object ShowNps : SupportScreen(
        name = "podderzhka-show-nps-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementShow,
        placement = EventNps,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Conversions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Show event on ScreenChat for placement EventOtvetOperatora, parallel to ShowBotAnswer.
     */
    object ShowOperatorAnswer : SupportScreen(
        name = "podderzhka-show-otvet_operatora-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementShow,
        placement = EventOtvetOperatora,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Popup show for placement EventDostupKKamere with extra EventPervyi. The camera-permission
     * events come in pairs whose only differences are EventPervyi versus EventPovtorno in extra
     * and "pervyi" versus "povtorno" in the name.
     */
    object ShowCameraAccessFirst : SupportScreen(
        name = "podderzhka-show-dostup_k_kamere-pervyi-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementShow,
        placement = EventDostupKKamere,
        extra = EventPervyi,
        secondaryExtra = null,
        navigation = ButtonPopup,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Repeat variant of ShowCameraAccessFirst, with extra EventPovtorno and the matching
     * "povtorno" name segment.
     */
    object ShowCameraAccessRepeat : SupportScreen(
        name = "podderzhka-show-dostup_k_kamere-povtorno-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementShow,
        placement = EventDostupKKamere,
        extra = EventPovtorno,
        secondaryExtra = null,
        navigation = ButtonPopup,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Show event on ScreenRazpodd for placement EventEkranPodderzhka. TapMyAppeals, TapCall,
     * TapChat, TapHelp and TapBackFourth share this category.
     */
    object ShowSupportScreen : SupportScreen(
        name = "podderzhka-show-ekran_podderzhka-modul_podderzhki",
        category = ScreenRazpodd,
        channel = EventPodderzhka,
        source = EventElementShow,
        placement = EventEkranPodderzhka,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Confirmed event on ScreenChat for placement EventSoobschenieRazbitoNaChasti, with
     * NonInteractions tracking.
     */
    object ConfirmedMessageSplit : SupportScreen(
        name = "podderzhka-confirmed-soobschenie_razbito_na_chasti-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventConfirmed,
        placement = EventSoobschenieRazbitoNaChasti,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = NonInteractions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Popup tap on placement EventRazreshitKameru with extra EventPervyi, tracked as Interactions.
     */
    object TapAllowCameraFirst : SupportScreen(
        name = "podderzhka-tap-razreshit_kameru-pervyi-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventRazreshitKameru,
        extra = EventPervyi,
        secondaryExtra = null,
        navigation = ButtonPopup,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Popup tap on placement EventRazreshitKameru with extra EventPovtorno, the repeat variant of
     * TapAllowCameraFirst.
     */
    object TapAllowCameraRepeat : SupportScreen(
        name = "podderzhka-tap-razreshit_kameru-povtorno-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventRazreshitKameru,
        extra = EventPovtorno,
        secondaryExtra = null,
        navigation = ButtonPopup,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Screen tap on ScreenFeedback for placement EventUtochnitVChate, with Interactions tracking.
     */
    object TapClarifyInChat : SupportScreen(
        name = "podderzhka-tap-utochnit_v_chate-modul_podderzhki",
        category = ScreenFeedback,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventUtochnitVChate,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Screen-level tap on ScreenFeedback for placement EventOtozvatObraschenie. ConfirmedRevoked
     * and RejectedNotRevoked are the popup-level confirmed and rejected events on the same screen.
     */
    object TapRevokeAppeal : SupportScreen(
        name = "podderzhka-tap-otozvat_obraschenie-modul_podderzhki",
        category = ScreenFeedback,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventOtozvatObraschenie,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Popup tap on ScreenFeedback with placement EventOtozvatConfirm. Its name carries the segment
     * "otmena".
     */
    object TapCancel : SupportScreen(
        name = "podderzhka-tap-otmena-modul_podderzhki",
        category = ScreenFeedback,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventOtozvatConfirm,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonPopup,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Popup tap on ScreenFeedback with placement EventOtozvatConfirm. Its name carries the segment
     * "otozvat_confirm".
     */
    object TapRevokeConfirm : SupportScreen(
        name = "podderzhka-tap-otozvat_confirm-modul_podderzhki",
        category = ScreenFeedback,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventOtozvatConfirm,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonPopup,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Screen tap on ScreenFeedback for placement EventKopirovatNomer.
     */
    object TapCopyNumber : SupportScreen(
        name = "podderzhka-tap-kopirovat_nomer-modul_podderzhki",
        category = ScreenFeedback,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventKopirovatNomer,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Tap on placement EventUdalit with extra EventFail. TapResendSend and TapResend carry the
     * same extra.
     */
    object TapDelete : SupportScreen(
        name = "podderzhka-tap-udalit-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventUdalit,
        extra = EventFail,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Popup tap on placement EventOtklonitKameru with extra EventPervyi, paired with
     * TapDeclineCameraRepeat.
     */
    object TapDeclineCameraFirst : SupportScreen(
        name = "podderzhka-tap-otklonit_kameru-pervyi-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventOtklonitKameru,
        extra = EventPervyi,
        secondaryExtra = null,
        navigation = ButtonPopup,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Repeat variant of TapDeclineCameraFirst, with extra EventPovtorno and the "povtorno" name
     * segment.
     */
    object TapDeclineCameraRepeat : SupportScreen(
        name = "podderzhka-tap-otklonit_kameru-povtorno-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventOtklonitKameru,
        extra = EventPovtorno,
        secondaryExtra = null,
        navigation = ButtonPopup,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Uses source EventButtonTap rather than EventElementTap, as do TapRetryLoad, TapRetryLoadAlt
     * and TapRenewRevoked. Extra is EventContentMoiObrascheniya, which the name matches with
     * "-moi_obrascheniya".
     */
    object TapWriteToChat : SupportScreen(
        name = "podderzhka-tap-napisat_v_chat-moi_obrascheniya-modul_podderzhki",
        category = ScreenFeedback,
        channel = EventPodderzhka,
        source = EventButtonTap,
        placement = EventNapisatVChat,
        extra = EventContentMoiObrascheniya,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Button tap on ScreenFeedback for placement EventObnovitNeZagruzhaetsya, with extra
     * EventContentMoiObrascheniya. TapRetryLoadAlt is the ScreenChat variant.
     */
    object TapRetryLoad : SupportScreen(
        name = "podderzhka-tap-obnovit_ne_zagruzhaetsya-moi_obrascheniya-modul_podderzhki",
        category = ScreenFeedback,
        channel = EventPodderzhka,
        source = EventButtonTap,
        placement = EventObnovitNeZagruzhaetsya,
        extra = EventContentMoiObrascheniya,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * ScreenChat variant of TapRetryLoad, with extra EventContentChat and a name without the
     * "-moi_obrascheniya" segment.
     */
    object TapRetryLoadAlt : SupportScreen(
        name = "podderzhka-tap-obnovit_ne_zagruzhaetsya-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventButtonTap,
        placement = EventObnovitNeZagruzhaetsya,
        extra = EventContentChat,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Tap on ScreenRazpodd for placement EventMoiObrascheniya.
     */
    object TapMyAppeals : SupportScreen(
        name = "podderzhka-tap-moi_obrascheniya-modul_podderzhki",
        category = ScreenRazpodd,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventMoiObrascheniya,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Tap on ScreenRazpodd for placement EventZvonok.
     */
    object TapCall : SupportScreen(
        name = "podderzhka-tap-zvonok-modul_podderzhki",
        category = ScreenRazpodd,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventZvonok,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Tap on ScreenRazpodd for placement EventChat, the same placement ShowChat uses without a
     * category.
     */
    object TapChat : SupportScreen(
        name = "podderzhka-tap-chat-modul_podderzhki",
        category = ScreenRazpodd,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventChat,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Tap on ScreenRazpodd for placement EventSpravka.
     */
    object TapHelp : SupportScreen(
        name = "podderzhka-tap-spravka-modul_podderzhki",
        category = ScreenRazpodd,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventSpravka,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Link tap, with source EventLinkTap, on placement EventNastroikah and extra
     * EventContentOtvetBota. It is the only link tap whose placement is not EventSsylka.
     */
    object TapBotAnswerSettings : SupportScreen(
        name = "podderzhka-tap-nastroikah-otvet_bota-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventLinkTap,
        placement = EventNastroikah,
        extra = EventContentOtvetBota,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Button tap on placement EventObnovitRazorvano on ScreenChat, with no extra.
     */
    object TapRenewRevoked : SupportScreen(
        name = "podderzhka-tap-obnovit_razorvano-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventButtonTap,
        placement = EventObnovitRazorvano,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Tap on ScreenCallCenter for placement EventNomer.
     */
    object TapNumber : SupportScreen(
        name = "podderzhka-tap-nomer-modul_podderzhki",
        category = ScreenCallCenter,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventNomer,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Tap on placement EventOtpravitSnova with extra EventFail.
     */
    object TapResendSend : SupportScreen(
        name = "podderzhka-tap-otpravit_snova-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventOtpravitSnova,
        extra = EventFail,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Tap on ScreenChat for placement EventScrollDown.
     */
    object TapScrollDown : SupportScreen(
        name = "podderzhka-tap-scroll_down-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventScrollDown,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Data class over the suggestion text. The text goes into extra through EventButtonSuggest and
     * not into the name, so all instances share one name and differ only in extra and in equality;
     * for example, two TapSuggest("Yes") instances are equal.
     */
    data class TapSuggest(val text: String) : SupportScreen(
        name = "podderzhka-tap-suggest-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventSuggest,
        extra = EventButtonSuggest(text),
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Tap on ScreenChat for placement EventStrokaSoobscheniya.
     */
    object TapMessageLine : SupportScreen(
        name = "podderzhka-tap-stroka_soobscheniya-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventStrokaSoobscheniya,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Shares the name "podderzhka-tap-povtornaya_otpravka-modul_podderzhki" with TapResendAlt. The
     * two differ only in extra, which is EventFail here and EventContentSoobschenie there.
     */
    object TapResend : SupportScreen(
        name = "podderzhka-tap-povtornaya_otpravka-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventPovtornayaOtpravka,
        extra = EventFail,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Same name and placement as TapResend, with extra EventContentSoobschenie.
     */
    object TapResendAlt : SupportScreen(
        name = "podderzhka-tap-povtornaya_otpravka-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventPovtornayaOtpravka,
        extra = EventContentSoobschenie,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Tap on ScreenChat for placement EventZagruzit.
     */
    object TapUpload : SupportScreen(
        name = "podderzhka-tap-zagruzit-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventElementTap,
        placement = EventZagruzit,
        extra = null,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )

    /**
     * Third link-tap variant. Its name embeds EventContentSsylka.data() at initialisation, and its
     * extra is EventContentSsylka.
     */
    object TapLinkThird : SupportScreen(
        name = "podderzhka-tap-ssylka-${EventContentSsylka.data()}-modul_podderzhki",
        category = ScreenChat,
        channel = EventPodderzhka,
        source = EventLinkTap,
        placement = EventSsylka,
        extra = EventContentSsylka,
        secondaryExtra = null,
        navigation = ButtonScreen,
        tracking = Interactions,
        mode = NameModulPodderzhki,
        status = TouchPointSdk,
        result = EcoSupport
    )
}
