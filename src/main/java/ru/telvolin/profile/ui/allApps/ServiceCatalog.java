/*
 * Holds fixed service catalogue data as static constants: two lists of titled groups of app
 * entries, four single links and a list of shop links. Each group pairs a string resource id for
 * its heading with its entries, and listOf keeps the written order, so groups and entries are read
 * back in that order. Static fields are set in textual order when the class first initializes,
 * with the static block running after the two group lists and before the single links. Nothing is
 * computed; every value is a resource id, package-style name or URL.
 */
package ru.telvolin.profile.ui.allApps;

import kotlin.TuplesKt;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

import ru.telvolin.profile.ProfileResources;
import ru.telvolin.profile.data.model.services.ServiceAppItem;
import ru.telvolin.profile.data.model.services.ServiceLink;

/**
 * Abstract with only static members, so it cannot be instantiated and is read through its fields.
 * personalGroups has seven groups holding twenty-four entries, from one each in security and smart
 * home to eight in entertainment; an entry with an empty package name carries only a URL, and one
 * with an empty URL only a package name.
 */
public abstract class ServiceCatalog {
    /**
     * Each ServiceAppItem takes a title string, an icon drawable, a package-style name and a URL,
     * in that order. Every entry has at least one of the last two non-empty. Package names repeat:
     * ru.telvolin.mymts appears under both personal accounts and connection, so nothing should be keyed
     * on package name alone. Single-item groups are built with CollectionsKt.e and the others with
     * CollectionsKt.n.
     */
    public static final List<Pair<Integer, List<ServiceAppItem>>> personalGroups = CollectionsKt.listOf(TuplesKt.to(ProfileResources.string.mts_profile_apps_group_personal_accounts, CollectionsKt.listOf(new ServiceAppItem(ProfileResources.string.mts_profile_app_item_personal_account_mobile, ProfileResources.drawable.mts_profile_ic_mobile, "ru.telvolin.mymts", "https://lk.provider.example/"), new ServiceAppItem(ProfileResources.string.mts_profile_app_item_personal_account_internet, ProfileResources.drawable.mts_profile_ic_service_home_internet, "", "https://provider.example/lk-home"), new ServiceAppItem(ProfileResources.string.mts_profile_app_item_personal_account_sputnik, ProfileResources.drawable.mts_profile_ic_service_sputnik, "", "https://moskva.provider.example/personal/stv-lk"), new ServiceAppItem(ProfileResources.string.mts_profile_app_item_personal_account_bank, ProfileResources.drawable.mts_profile_ic_service_bank, "", "https://www.providerbank.example/"), new ServiceAppItem(ProfileResources.string.mts_profile_app_item_personal_account_order, ProfileResources.drawable.mts_profile_ic_service_order_status, "", "https://shop.provider.example/delivery/"))), TuplesKt.to(ProfileResources.string.mts_profile_apps_group_entertainment, CollectionsKt.listOf(new ServiceAppItem(ProfileResources.string.mts_profile_app_item_library, ProfileResources.drawable.mts_profile_ic_service_library, "ru.telvolin.books.droid", "https://books.provider.example"), new ServiceAppItem(ProfileResources.string.mts_profile_app_item_mts_tv, ProfileResources.drawable.mts_profile_ic_service_kion, "ru.telvolin.mtstv", ""), new ServiceAppItem(ProfileResources.string.mts_profile_app_item_mts_music, ProfileResources.drawable.mts_profile_ic_service_music, "ru.telvolin.music.android", ""), new ServiceAppItem(ProfileResources.string.mts_profile_app_item_mts_live, ProfileResources.drawable.mts_profile_ic_service_live, "ru.telvolin.live.app", "https://live.provider.example"), new ServiceAppItem(ProfileResources.string.mts_profile_app_item_travel, ProfileResources.drawable.mts_profile_ic_service_travel, "ru.telvolin.travel", "https://travel.provider.example"), new ServiceAppItem(ProfileResources.string.mts_profile_app_remote_play, ProfileResources.drawable.mts_profile_ic_service_remote_play, "ru.telvolin.remoteplay", "https://remoteplay.provider.example"), new ServiceAppItem(ProfileResources.string.mts_profile_app_item_nuum, ProfileResources.drawable.mts_profile_ic_service_nuum, "ru.nuum.videoplatform", "https://streams.provider.example"), new ServiceAppItem(ProfileResources.string.mts_profile_app_cloud_gaming, ProfileResources.drawable.mts_profile_ic_service_cloud_gaming, "", "https://gaming.provider.example"))), TuplesKt.to(ProfileResources.string.mts_profile_apps_group_connection, CollectionsKt.listOf(new ServiceAppItem(ProfileResources.string.mts_profile_app_item_my_mts, ProfileResources.drawable.mts_profile_ic_service_my_mts, "ru.telvolin.mymts", ""), new ServiceAppItem(ProfileResources.string.mts_profile_app_item_connect, ProfileResources.drawable.mts_profile_ic_service_connect, "com.mts.talker", "https://connect.provider.example"), new ServiceAppItem(ProfileResources.string.mts_profile_app_item_goodok, ProfileResources.drawable.mts_profile_ic_service_goodok, "com.goodok.mts", "https://tones.provider.example"))), TuplesKt.to(ProfileResources.string.mts_profile_apps_group_utils, CollectionsKt.listOf(new ServiceAppItem(ProfileResources.string.mts_profile_app_item_second_memory, ProfileResources.drawable.mts_profile_ic_service_second_memory, "ru.telvolin.twomem", ""), new ServiceAppItem(ProfileResources.string.mts_profile_app_item_launcher, ProfileResources.drawable.mts_profile_ic_service_launcher, "ru.telvolin.launcher", ""), new ServiceAppItem(ProfileResources.string.mts_profile_app_item_link, ProfileResources.drawable.mts_profile_ic_service_link, "ru.webinar.mobile", ""))), TuplesKt.to(ProfileResources.string.mts_profile_apps_group_security, CollectionsKt.listOf(new ServiceAppItem(ProfileResources.string.mts_profile_app_item_defender, ProfileResources.drawable.mts_profile_ic_service_defender, "", "https://defender.provider.example"))), TuplesKt.to(ProfileResources.string.mts_profile_apps_group_finances, CollectionsKt.listOf(new ServiceAppItem(ProfileResources.string.mts_profile_app_item_cashback, ProfileResources.drawable.mts_profile_ic_service_cashback, "", "https://cashback.provider.example"), new ServiceAppItem(ProfileResources.string.mts_profile_app_item_investments, ProfileResources.drawable.mts_profile_ic_service_investments, "mtsit.com.finservice", "https://invest.provider.example/apps/"), new ServiceAppItem(ProfileResources.string.mts_profile_app_item_insurance, ProfileResources.drawable.mts_profile_ic_service_insurance, "", "https://insurance.provider.example"))), TuplesKt.to(ProfileResources.string.mts_profile_apps_group_smart_home, CollectionsKt.listOf(new ServiceAppItem(ProfileResources.string.mts_profile_app_item_vdome, ProfileResources.drawable.mts_profile_ic_service_vdome, "ru.telvolin.vdome.resident", "https://lk.smarthome.provider.example"))));
    /**
     * Business counterpart of personalGroups, with two groups: personal accounts with two URL-only
     * entries, and the ecosystem group with six. The personal accounts heading id is the same one
     * that opens personalGroups, so headings are not unique across the two lists. The link entry
     * repeats the title, icon and package name of the one in the utilities group of
     * personalGroups, and the marketolog entry reuses the my_mts drawable, so icons are not unique
     * per entry either.
     */
    public static final List<Pair<Integer, List<ServiceAppItem>>> ecosystemGroups = CollectionsKt.listOf(TuplesKt.to(ProfileResources.string.mts_profile_apps_group_personal_accounts, CollectionsKt.listOf(new ServiceAppItem(ProfileResources.string.mts_profile_app_item_virtual_manager, ProfileResources.drawable.mts_profile_ic_service_virtual_manager, "", "https://lk-b2b.provider.example/business_web/home"), new ServiceAppItem(ProfileResources.string.mts_profile_app_item_fix, ProfileResources.drawable.mts_profile_ic_service_fix_connection, "", "http://provider.example/lk-home-b2b"))), TuplesKt.to(ProfileResources.string.mts_profile_apps_group_ecosystem, CollectionsKt.listOf(new ServiceAppItem(ProfileResources.string.mts_profile_app_item_mts_cloud, ProfileResources.drawable.mts_profile_ic_service_cloud, "", "https://cloud.provider.example/"), new ServiceAppItem(ProfileResources.string.mts_profile_app_item_mts_bank, ProfileResources.drawable.mts_profile_ic_service_business_bank, "", "https://www.providerbank.example/korporativnim-klientam/"), new ServiceAppItem(ProfileResources.string.mts_profile_app_item_marketolog, ProfileResources.drawable.mts_profile_ic_service_my_mts, "", "https://marketing.provider.example/"), new ServiceAppItem(ProfileResources.string.mts_profile_app_item_employee, ProfileResources.drawable.mts_profile_ic_service_employee, "ru.telvolin.android.apps.mobileemployees", "https://www.staffsearch.example/"), new ServiceAppItem(ProfileResources.string.mts_profile_app_item_vats, ProfileResources.drawable.mts_profile_ic_service_vats, "", "https://moskva.provider.example/business/reklama-i-privlechenie/virtualnaya-ats-cloud"), new ServiceAppItem(ProfileResources.string.mts_profile_app_item_link, ProfileResources.drawable.mts_profile_ic_service_link, "ru.webinar.mobile", ""))));

    static {
        // This list is built but never kept
        CollectionsKt.listOf(new ServiceLink(ProfileResources.string.mts_profile_app_link_home_internet, "https://provider.example/dom"), new ServiceLink(ProfileResources.string.mts_profile_app_link_sputnik, "https://sputnik.provider.example"), new ServiceLink(ProfileResources.string.mts_profile_app_link_prize, "https://priz.provider.example"));
    }

    /**
     * A single link made of a title resource and a URL; the three links below have the same shape.
     */
    public static final ServiceLink mtsRuLink = new ServiceLink(ProfileResources.string.mts_profile_app_link_mts_ru, "https://provider.example/personal");
    /**
     * Shares the more_services title with businessConnectLink below, so only the URL tells the two
     * apart.
     */
    public static final ServiceLink moreServicesLink = new ServiceLink(ProfileResources.string.more_services, "https://provider.example/personal/razvlecheniya");
    public static final ServiceLink businessConnectLink = new ServiceLink(ProfileResources.string.more_services, "https://provider.example/business/svyaz");
    public static final ServiceLink businessMtsRuLink = new ServiceLink(ProfileResources.string.mts_profile_app_business_link_mts_ru, "https://moskva.provider.example/business");
    /**
     * Five shop links in the order listOf was given; each pairs a title resource with a URL for
     * promotions or a catalogue section.
     */
    public static final List<ServiceLink> shopLinks = CollectionsKt.listOf(new ServiceLink(ProfileResources.string.mts_profile_app_link_shop_promotions, "https://shop.provider.example/actions/"), new ServiceLink(ProfileResources.string.mts_profile_app_link_smartphones, "https://shop.provider.example/catalog/smartfony/"), new ServiceLink(ProfileResources.string.mts_profile_app_link_tablets, "https://shop.provider.example/catalog/gadzhety/planshety/"), new ServiceLink(ProfileResources.string.mts_profile_app_link_smart_things, "https://shop.provider.example/catalog/gadzhety/umnye-veshchi/"), new ServiceLink(ProfileResources.string.mts_profile_app_link_accessories, "https://shop.provider.example/catalog/aksessuary/"));
}
