/*
 * Maps resource names to the integer ids Android uses to find each resource at run time, sorted
 * into nested holders by kind: animations, animators, theme attributes, colors, dimensions,
 * drawables, view ids, integers, layouts, strings, styles, styleable sets and XML. Code takes a
 * constant from one holder and passes it to an Android API such as Resources, LayoutInflater or
 * findViewById, which returns the real value or view. The constants hold no sizes, colors or text
 * themselves. The styleable holder ties attr ids to array positions, so attr, the arrays and their
 * index constants have to stay in step for custom views to read their XML attributes.
 */
package ru.telvolin.profile;

/**
 * Every int field in the nested holders is a constant variable, initialised with a literal, so
 * Java copies its value into each class that reads it. A changed value reaches a caller only after
 * that caller is recompiled. The int[] fields in styleable are not constants in that sense and are
 * read at run time.
 */
public final class ProfileResources {

    /**
     * The two view animation ids are adjacent, 2130772000 and 2130772001. Either can go to
     * AnimationUtils.loadAnimation, which loads and parses the resource behind the id.
     */
    public static final class anim {
        public static final int fade_in = 2130772000;
        public static final int fade_out = 2130772001;

        /**
         * The private constructor blocks instances, since every member is static and an instance
         * would carry nothing.
         */
        private anim() {
        }
    }

    /**
     * Holds one id, anim_press, at 2130837504. That lies in a range apart from the anim ids above,
     * so the two holders never share a value.
     */
    public static final class animator {
        public static final int anim_press = 2130837504;

        private animator() {
        }
    }

    /**
     * Attribute ids. A theme attribute is looked up at run time, for example with
     * Theme.resolveAttribute, which returns whatever the current theme assigns to it. The int here
     * names the attribute, not its value. Many of these ids appear again in the styleable arrays
     * below, and that is how a custom view knows which attributes to read from its XML.
     */
    public static final class attr {
        /**
         * background, 2130968667, is the first entry of styleable.MtsProfileMenuList, which makes
         * MtsProfileMenuList_background equal 0.
         */
        public static final int background = 2130968667;
        /**
         * The color* attributes run from 2130968925 to 2130968945 with gaps. None of them is in
         * any styleable array here, so a view's TypedArray built from those arrays carries no slot
         * for them, and they are resolved through the theme instead.
         */
        public static final int colorAccentPositive = 2130968925;
        public static final int colorBackground = 2130968926;
        public static final int colorBackgroundElevated = 2130968927;
        public static final int colorBackgroundSecondary = 2130968929;
        public static final int colorBackgroundSecondaryInverted = 2130968930;
        public static final int colorControlsTertiaryActive = 2130968936;
        public static final int colorHeadline = 2130968939;
        public static final int colorIconPrimary = 2130968940;
        public static final int colorIconSecondary = 2130968941;
        public static final int colorIconTertiary = 2130968942;
        public static final int colorModalBackground = 2130968943;
        public static final int colorOnBackgroundSecondary = 2130968945;
        /**
         * The block from mtsButtonPrimaryStyle to mtsToolbarStyle has no gaps: 51 ids from
         * 2130969632 to 2130969682, one per line in declaration order. A value can be found by
         * counting, for example mtsProfileBackgroundColor is 2130969632 + 2 = 2130969634.
         */
        public static final int mtsButtonPrimaryStyle = 2130969632;
        public static final int mtsButtonSecondaryStyle = 2130969633;
        /**
         * mtsProfileBackgroundColor through mtsProfileButtonTitleColor, 2130969634 to 2130969639,
         * are the first six entries of styleable.MtsProfilePremiumButton, in this same order.
         */
        public static final int mtsProfileBackgroundColor = 2130969634;
        public static final int mtsProfileButtonBtnTitle = 2130969635;
        public static final int mtsProfileButtonDescription = 2130969636;
        public static final int mtsProfileButtonSize = 2130969637;
        public static final int mtsProfileButtonTitle = 2130969638;
        public static final int mtsProfileButtonTitleColor = 2130969639;
        public static final int mtsProfileCashbackIcon = 2130969640;
        public static final int mtsProfileColorBackgroundOverlay = 2130969641;
        public static final int mtsProfileColorControlInactive = 2130969642;
        public static final int mtsProfileColorControlSecondaryActive = 2130969643;
        public static final int mtsProfileColorPremiumButtonBackground = 2130969644;
        public static final int mtsProfileColorPremiumButtonBackgroundActive = 2130969645;
        public static final int mtsProfileColorPremiumButtonDescriptionColor = 2130969646;
        public static final int mtsProfileColorPremiumDetailViewTitleColor = 2130969647;
        public static final int mtsProfileDescriptionColor = 2130969648;
        public static final int mtsProfileDividerColor = 2130969649;
        /**
         * mtsProfileLinksViewTitle, 2130969650, and mtsProfileLogoutViewType, 2130969651, sit side
         * by side here. Each one is the only entry of its own one-entry styleable array.
         */
        public static final int mtsProfileLinksViewTitle = 2130969650;
        public static final int mtsProfileLogoutViewType = 2130969651;
        public static final int mtsProfileMenuListTitle = 2130969652;
        public static final int mtsProfilePremiumBackground = 2130969653;
        public static final int mtsProfilePremiumButton = 2130969654;
        public static final int mtsProfilePremiumButtonBig = 2130969655;
        public static final int mtsProfilePremiumDescription = 2130969656;
        public static final int mtsProfilePremiumIcon = 2130969657;
        public static final int mtsProfilePremiumIcons = 2130969658;
        public static final int mtsProfilePremiumTitle = 2130969659;
        public static final int mtsProfilePremiumWidgetBackground = 2130969660;
        public static final int mtsProfileProgressBarStyle = 2130969661;
        public static final int mtsProfileServiceDescription = 2130969662;
        public static final int mtsProfileServiceIcon = 2130969663;
        public static final int mtsProfileServiceIcons = 2130969664;
        public static final int mtsProfileServicePremiumIcon = 2130969665;
        public static final int mtsProfileServicePremiumViewTitle = 2130969666;
        public static final int mtsProfileServiceTitle = 2130969667;
        public static final int mtsProfileStartIcon = 2130969668;
        public static final int mtsProfileState = 2130969669;
        public static final int mtsProfileTextColorLink = 2130969670;
        public static final int mtsProfileTextColorNegative = 2130969671;
        public static final int mtsProfileTextColorPrimary = 2130969672;
        public static final int mtsProfileTextInverted = 2130969673;
        public static final int mtsProfileTheme = 2130969674;
        public static final int mtsProfileTitle = 2130969675;
        public static final int mtsProfileToolbarBackground = 2130969676;
        public static final int mtsProfileViewArrowColor = 2130969677;
        public static final int mtsProfileViewType = 2130969678;
        public static final int mtsProfileWebViewTheme = 2130969679;
        public static final int mtsProfileWelcomeScreenImage = 2130969680;
        public static final int mtsTabsStyle = 2130969681;
        public static final int mtsToolbarStyle = 2130969682;
        /**
         * The eight state_* ids are the members of styleable.PremiumButtonState, in the same
         * order. Their values skip numbers (2130969995, 2130969998, 2130970000, 2130970001 and so
         * on), so unlike the mts* block they cannot be found by counting from the first.
         */
        public static final int state_active = 2130969995;
        public static final int state_default = 2130969998;
        public static final int state_error = 2130970000;
        public static final int state_inactive = 2130970001;
        public static final int state_inprogress = 2130970003;
        public static final int state_inverted = 2130970004;
        public static final int state_junior = 2130970005;
        public static final int state_no_subscription = 2130970008;

        private attr() {
        }
    }

    /**
     * Color resource ids for Resources.getColor or ContextCompat.getColor, which return the packed
     * ARGB int. The field holds only the id. Passing it straight to a method that expects a color
     * int compiles and runs, but it draws whatever color those bits happen to encode.
     */
    public static final class color {
        public static final int alabaster = 2131099689;
        public static final int black = 2131099710;
        public static final int dodger_blue = 2131099910;
        public static final int gray_chateau = 2131099952;
        public static final int heliotrope_junior = 2131099972;
        public static final int heliotrope_premium = 2131099973;
        public static final int link_selector = 2131100013;
        public static final int nevada = 2131100686;
        public static final int nevada_25 = 2131100687;
        public static final int pomegranate = 2131100709;
        public static final int premium_button_bg_selector = 2131100712;
        public static final int premium_button_description_selector = 2131100713;
        public static final int premium_button_description_selector_dark = 2131100714;
        public static final int regent_gray_35 = 2131100732;
        public static final int transparent = 2131100819;
        public static final int true_blue = 2131100820;
        public static final int vivid_tangerine = 2131100825;
        public static final int white = 2131100833;

        private color() {
        }
    }

    /**
     * Dimension ids. Resources.getDimensionPixelSize turns the stored dimension into pixels for
     * the current display, so a size has to be read through it. For example mts_profile_btn_height
     * is 2131166293, which is an id, not a height.
     */
    public static final class dimen {
        /**
         * The twelve dimension ids run without gaps from 2131166291 to 2131166302 in declaration
         * order.
         */
        public static final int mts_profile_avatar_size = 2131166291;
        public static final int mts_profile_border_radius_12 = 2131166292;
        public static final int mts_profile_btn_height = 2131166293;
        public static final int mts_profile_dialog_radius = 2131166294;
        public static final int mts_profile_mts_button_height_large = 2131166295;
        public static final int mts_profile_mts_button_height_standard = 2131166296;
        public static final int mts_profile_mts_button_width_large = 2131166297;
        public static final int mts_profile_mts_text_input_border_width = 2131166298;
        public static final int mts_profile_mts_text_input_radius = 2131166299;
        public static final int mts_profile_progressbar_margin_top = 2131166300;
        public static final int mts_profile_spacing_normal = 2131166301;
        public static final int mts_profile_spacing_small = 2131166302;

        private dimen() {
        }
    }

    /**
     * Drawable ids for ContextCompat.getDrawable or ImageView.setImageResource. Several come as
     * separate dark and light (or night) ids, such as mts_profile_bg_premium_light and
     * mts_profile_bg_premium_night. Nothing in this holder picks between them, so the choice rests
     * with the caller.
     */
    public static final class drawable {
        /**
         * The block has no gaps: 83 ids from 2131235473 to 2131235555, one per line in declaration
         * order.
         */
        public static final int mts_profile_badge_premium_bg = 2131235473;
        public static final int mts_profile_bg_junior = 2131235474;
        public static final int mts_profile_bg_premium_light = 2131235475;
        public static final int mts_profile_bg_premium_night = 2131235476;
        public static final int mts_profile_bg_radius_16 = 2131235477;
        public static final int mts_profile_bg_secondary_content = 2131235478;
        public static final int mts_profile_bg_welcome_dark = 2131235479;
        public static final int mts_profile_bg_welcome_light = 2131235480;
        public static final int mts_profile_ic_all_services = 2131235481;
        public static final int mts_profile_ic_all_services_button = 2131235482;
        public static final int mts_profile_ic_apps = 2131235483;
        public static final int mts_profile_ic_arrow = 2131235484;
        public static final int mts_profile_ic_attention = 2131235485;
        public static final int mts_profile_ic_avatar_default = 2131235486;
        public static final int mts_profile_ic_back_wide = 2131235487;
        public static final int mts_profile_ic_cashback = 2131235488;
        public static final int mts_profile_ic_close_modal = 2131235489;
        public static final int mts_profile_ic_close_toolbar = 2131235490;
        public static final int mts_profile_ic_info_gear = 2131235491;
        public static final int mts_profile_ic_mobile = 2131235492;
        public static final int mts_profile_ic_mts_arrow = 2131235493;
        public static final int mts_profile_ic_premium_badge = 2131235494;
        public static final int mts_profile_ic_service_abonent = 2131235495;
        public static final int mts_profile_ic_service_always_online = 2131235496;
        public static final int mts_profile_ic_service_bank = 2131235497;
        public static final int mts_profile_ic_service_business_bank = 2131235498;
        public static final int mts_profile_ic_service_cashback = 2131235499;
        public static final int mts_profile_ic_service_cloud = 2131235500;
        public static final int mts_profile_ic_service_cloud_gaming = 2131235501;
        public static final int mts_profile_ic_service_connect = 2131235502;
        public static final int mts_profile_ic_service_defender = 2131235503;
        public static final int mts_profile_ic_service_employee = 2131235504;
        public static final int mts_profile_ic_service_fix_connection = 2131235505;
        public static final int mts_profile_ic_service_geo = 2131235506;
        public static final int mts_profile_ic_service_giga = 2131235507;
        public static final int mts_profile_ic_service_goodok = 2131235508;
        public static final int mts_profile_ic_service_home_internet = 2131235509;
        public static final int mts_profile_ic_service_insurance = 2131235510;
        public static final int mts_profile_ic_service_internet_security = 2131235511;
        public static final int mts_profile_ic_service_investments = 2131235512;
        public static final int mts_profile_ic_service_kion = 2131235513;
        public static final int mts_profile_ic_service_launcher = 2131235514;
        public static final int mts_profile_ic_service_library = 2131235515;
        public static final int mts_profile_ic_service_link = 2131235516;
        public static final int mts_profile_ic_service_live = 2131235517;
        public static final int mts_profile_ic_service_music = 2131235518;
        public static final int mts_profile_ic_service_my_mts = 2131235519;
        public static final int mts_profile_ic_service_nuum = 2131235520;
        public static final int mts_profile_ic_service_order_status = 2131235521;
        public static final int mts_profile_ic_service_remote_play = 2131235522;
        public static final int mts_profile_ic_service_search = 2131235523;
        public static final int mts_profile_ic_service_second_memory = 2131235524;
        public static final int mts_profile_ic_service_sputnik = 2131235525;
        public static final int mts_profile_ic_service_travel = 2131235526;
        public static final int mts_profile_ic_service_unknown_1 = 2131235527;
        public static final int mts_profile_ic_service_urent = 2131235528;
        public static final int mts_profile_ic_service_vats = 2131235529;
        public static final int mts_profile_ic_service_vdome = 2131235530;
        public static final int mts_profile_ic_service_virtual_manager = 2131235531;
        public static final int mts_profile_ic_service_who_calls = 2131235532;
        public static final int mts_profile_ic_support = 2131235533;
        public static final int mts_profile_ic_toolbar_back = 2131235534;
        public static final int mts_profile_icon_services_round_background = 2131235535;
        public static final int mts_profile_junior_banner = 2131235536;
        public static final int mts_profile_modal_bg = 2131235537;
        public static final int mts_profile_modal_indicator = 2131235538;
        public static final int mts_profile_mts_logo = 2131235539;
        public static final int mts_profile_no_internet = 2131235540;
        public static final int mts_profile_premium_background = 2131235541;
        public static final int mts_profile_premium_banner = 2131235542;
        public static final int mts_profile_premium_banner_logo = 2131235543;
        public static final int mts_profile_premium_big_banner = 2131235544;
        public static final int mts_profile_premium_button_big = 2131235545;
        public static final int mts_profile_premium_button_ic_cashback_dark = 2131235546;
        public static final int mts_profile_premium_button_ic_cashback_light = 2131235547;
        public static final int mts_profile_premium_button_ic_premium_dark = 2131235548;
        public static final int mts_profile_premium_button_ic_premium_light = 2131235549;
        public static final int mts_profile_premium_logo = 2131235550;
        public static final int mts_profile_rv_menu_bg_default = 2131235551;
        public static final int mts_profile_rv_menu_bg_first = 2131235552;
        public static final int mts_profile_rv_menu_bg_nav = 2131235553;
        public static final int mts_profile_view_background_dark = 2131235554;
        public static final int mts_profile_view_background_light = 2131235555;

        private drawable() {
        }
    }

    /**
     * View ids, the ints that findViewById matches against the ids set on views. All values in
     * this holder are distinct. Two names differ only in style: contentContainer (2131362196) and
     * content_container (2131362198) are separate ids. Looking up one where the layout uses the
     * other makes findViewById return null, not the wanted view.
     */
    public static final class ViewIds {
        public static final int accountContainer = 2131361849;
        public static final int active = 2131361882;
        public static final int active_premium_widget = 2131361888;
        public static final int authContainer = 2131361937;
        public static final int avatar = 2131361944;
        public static final int avatar_view = 2131361950;
        public static final int badge_premium = 2131361969;
        public static final int badge_progress = 2131361970;
        public static final int big = 2131361982;
        public static final int blockTitle = 2131361984;
        public static final int btn_login = 2131362029;
        public static final int btn_update = 2131362030;
        public static final int connectionRecyclerView = 2131362179;
        public static final int container = 2131362192;
        public static final int contentContainer = 2131362196;
        public static final int content_container = 2131362198;
        public static final int dark = 2131362221;
        public static final int editText = 2131362278;
        public static final int entertainmentsRecyclerView = 2131362293;
        public static final int et_mts_site = 2131362298;
        public static final int financeRecyclerView = 2131362367;
        public static final int fl_image_container = 2131362377;
        public static final int fragment_container = 2131362385;
        public static final int ic_arrow = 2131362498;
        public static final int ic_close = 2131362499;
        public static final int ic_mts = 2131362500;
        public static final int ic_mts_arrow = 2131362501;
        public static final int in_active = 2131362575;
        public static final int indicator = 2131362580;
        public static final int internetShopLinksView = 2131362588;
        public static final int iv_back_wide = 2131362601;
        public static final int iv_badge_logo = 2131362602;
        public static final int iv_badge_premium = 2131362603;
        public static final int iv_close = 2131362604;
        public static final int iv_id = 2131362605;
        public static final int iv_logo = 2131362606;
        public static final int iv_picture = 2131362607;
        public static final int iv_stub = 2131362608;
        public static final int layout = 2131362618;
        public static final int light = 2131362658;
        public static final int linkTextView = 2131362668;
        public static final int linksRecyclerView = 2131362669;
        public static final int linksTitleTextView = 2131362670;
        public static final int ll = 2131362674;
        public static final int logout_button = 2131362681;
        public static final int loyalty = 2131362683;
        public static final int main_link = 2131362688;
        public static final int main_link_business = 2131362689;
        public static final int main_progress = 2131362690;
        public static final int menu_list = 2131362723;
        public static final int modalTextInput = 2131362729;
        public static final int moreServicesButton = 2131362737;
        public static final int mtsProfileContent = 2131362781;
        public static final int mtsServiceImageView = 2131362783;
        public static final int mtsServiceSheetRecyclerView = 2131362784;
        public static final int mtsServiceTextView = 2131362785;
        public static final int mtsServiceTitleTextView = 2131362786;
        public static final int mts_id_wide = 2131362796;
        public static final int mts_logo_wide = 2131362797;
        public static final int mts_profile_layout = 2131362798;
        public static final int mts_profile_navbar = 2131362799;
        public static final int mts_profile_title = 2131362800;
        public static final int navigation = 2131362831;
        public static final int no_internet_view = 2131362852;
        public static final int personalAccountsRecyclerView = 2131362914;
        public static final int personalInfoView = 2131362915;
        public static final int phoneTextView = 2131362917;
        public static final int profile_container = 2131362940;
        public static final int progress = 2131362941;
        public static final int rv_business_personal_cabinet = 2131363024;
        public static final int rv_business_services = 2131363025;
        public static final int searchResultRecyclerView = 2131363063;
        public static final int searchView = 2131363064;
        /**
         * Declaration order here follows neither value nor name. securityRecyclerView (2131363084)
         * is declared before search_ll (2131363072), so position in the list cannot be used to
         * find a value.
         */
        public static final int securityRecyclerView = 2131363084;
        public static final int search_ll = 2131363072;
        public static final int services_ll = 2131363095;
        public static final int shortInfoView = 2131363101;
        public static final int small = 2131363114;
        public static final int smartHomeRecyclerView = 2131363115;
        public static final int tabs = 2131363187;
        public static final int toolbar_profile = 2131363383;
        public static final int tv_description = 2131363412;
        public static final int tv_page_title = 2131363414;
        public static final int tv_premium_score = 2131363415;
        public static final int tv_profile_title = 2131363416;
        public static final int tv_profile_title_wide = 2131363417;
        public static final int tv_subtitle = 2131363418;
        public static final int tv_title = 2131363419;
        public static final int userName = 2131363431;
        public static final int utilsRecyclerView = 2131363432;
        public static final int viewDefault = 2131363439;
        public static final int viewNavigation = 2131363440;
        public static final int view_pager = 2131363462;

        private ViewIds() {
        }
    }

    /**
     * Holds one integer resource id. Resources.getInteger returns the configured number, so
     * mts_profile_address_alias_max_length (2131427408) is an id and cannot serve as a length
     * limit by itself.
     */
    public static final class integer {
        public static final int mts_profile_address_alias_max_length = 2131427408;

        private integer() {
        }
    }

    /**
     * Layout ids for LayoutInflater.inflate or Activity.setContentView. The 19 ids run without
     * gaps from 2131558715 to 2131558733 in declaration order.
     */
    public static final class layout {
        public static final int mts_profile_about_app_view = 2131558715;
        public static final int mts_profile_fragment_all_services = 2131558716;
        public static final int mts_profile_fragment_bottom_sheet_container = 2131558717;
        public static final int mts_profile_fragment_business_services = 2131558718;
        public static final int mts_profile_fragment_personal_services = 2131558719;
        public static final int mts_profile_fragment_webview = 2131558720;
        public static final int mts_profile_item_link = 2131558721;
        public static final int mts_profile_item_mts_service = 2131558722;
        public static final int mts_profile_item_mts_services = 2131558723;
        public static final int mts_profile_layout_block = 2131558724;
        public static final int mts_profile_logout_view = 2131558725;
        public static final int mts_profile_menu_list = 2131558726;
        public static final int mts_profile_no_internet_view = 2131558727;
        public static final int mts_profile_premium_badge = 2131558728;
        public static final int mts_profile_premium_widget = 2131558729;
        public static final int mts_profile_rv_service_item = 2131558730;
        public static final int mts_profile_toolbar = 2131558731;
        public static final int mts_profile_view_links = 2131558732;
        public static final int mts_profile_view_mts_profile = 2131558733;

        private layout() {
        }
    }

    /**
     * String ids for Context.getString, which returns the text for the current configuration. The
     * getString overload that takes format arguments also fills placeholders when the resource has
     * them.
     */
    public static final class string {
        public static final int mts_profile_about_app = 2131952405;
        public static final int mts_profile_action_watch = 2131952406;
        public static final int mts_profile_activity_browser_not_found = 2131952407;
        public static final int mts_profile_address_apartment = 2131952408;
        public static final int mts_profile_address_apartment_is_missing = 2131952409;
        public static final int mts_profile_address_house = 2131952410;
        public static final int mts_profile_all_apps_internet_shop = 2131952411;
        public static final int mts_profile_all_services = 2131952412;
        public static final int mts_profile_all_services_business = 2131952413;
        public static final int mts_profile_all_services_mts = 2131952414;
        public static final int mts_profile_all_services_personal = 2131952415;
        public static final int mts_profile_app_business_link_mts_ru = 2131952416;
        public static final int mts_profile_app_cloud_gaming = 2131952417;
        public static final int mts_profile_app_item_abonent = 2131952418;
        public static final int mts_profile_app_item_cashback = 2131952419;
        public static final int mts_profile_app_item_connect = 2131952420;
        public static final int mts_profile_app_item_defender = 2131952421;
        public static final int mts_profile_app_item_employee = 2131952422;
        public static final int mts_profile_app_item_fix = 2131952423;
        public static final int mts_profile_app_item_goodok = 2131952424;
        public static final int mts_profile_app_item_insurance = 2131952425;
        public static final int mts_profile_app_item_internet_control = 2131952426;
        public static final int mts_profile_app_item_internet_security = 2131952427;
        public static final int mts_profile_app_item_investments = 2131952428;
        public static final int mts_profile_app_item_launcher = 2131952429;
        public static final int mts_profile_app_item_library = 2131952430;
        public static final int mts_profile_app_item_link = 2131952431;
        public static final int mts_profile_app_item_marketolog = 2131952432;
        public static final int mts_profile_app_item_mts_bank = 2131952433;
        public static final int mts_profile_app_item_mts_cloud = 2131952434;
        public static final int mts_profile_app_item_mts_live = 2131952435;
        public static final int mts_profile_app_item_mts_music = 2131952436;
        public static final int mts_profile_app_item_mts_tv = 2131952437;
        public static final int mts_profile_app_item_my_mts = 2131952438;
        public static final int mts_profile_app_item_nuum = 2131952439;
        public static final int mts_profile_app_item_personal_account_bank = 2131952440;
        public static final int mts_profile_app_item_personal_account_internet = 2131952441;
        public static final int mts_profile_app_item_personal_account_mobile = 2131952442;
        public static final int mts_profile_app_item_personal_account_order = 2131952443;
        public static final int mts_profile_app_item_personal_account_sputnik = 2131952444;
        public static final int mts_profile_app_item_search = 2131952445;
        public static final int mts_profile_app_item_second_memory = 2131952446;
        public static final int mts_profile_app_item_travel = 2131952447;
        public static final int mts_profile_app_item_vats = 2131952448;
        public static final int mts_profile_app_item_vdome = 2131952449;
        public static final int mts_profile_app_item_virtual_manager = 2131952450;
        public static final int mts_profile_app_item_your_business = 2131952451;
        public static final int mts_profile_app_link_accessories = 2131952452;
        public static final int mts_profile_app_link_home_internet = 2131952453;
        public static final int mts_profile_app_link_mts_ru = 2131952454;
        public static final int mts_profile_app_link_prize = 2131952455;
        public static final int mts_profile_app_link_shop_header = 2131952456;
        public static final int mts_profile_app_link_shop_promotions = 2131952457;
        public static final int mts_profile_app_link_smart_things = 2131952458;
        public static final int mts_profile_app_link_smartphones = 2131952459;
        public static final int mts_profile_app_link_sputnik = 2131952460;
        public static final int mts_profile_app_link_tablets = 2131952461;
        public static final int mts_profile_app_remote_play = 2131952462;
        /**
         * The eight mts_profile_apps_group_* strings are consecutive ids, 2131952463 through
         * 2131952470.
         */
        public static final int mts_profile_apps_group_connection = 2131952463;
        public static final int mts_profile_apps_group_ecosystem = 2131952464;
        public static final int mts_profile_apps_group_entertainment = 2131952465;
        public static final int mts_profile_apps_group_finances = 2131952466;
        public static final int mts_profile_apps_group_personal_accounts = 2131952467;
        public static final int mts_profile_apps_group_security = 2131952468;
        public static final int mts_profile_apps_group_smart_home = 2131952469;
        public static final int mts_profile_apps_group_utils = 2131952470;
        public static final int mts_profile_btn_enter = 2131952471;
        public static final int mts_profile_button_cancel = 2131952472;
        public static final int mts_profile_cashback_error = 2131952473;
        public static final int mts_profile_choose_action = 2131952474;
        public static final int mts_profile_empty_alias = 2131952475;
        /**
         * The mts_profile_error_* strings form one consecutive run of fourteen ids, 2131952476 to
         * 2131952489.
         */
        public static final int mts_profile_error_50x = 2131952476;
        public static final int mts_profile_error_description_is_not_set_for_this_slave = 2131952477;
        public static final int mts_profile_error_mail_is_already_using = 2131952478;
        public static final int mts_profile_error_network = 2131952479;
        public static final int mts_profile_error_network_timeout = 2131952480;
        public static final int mts_profile_error_new_password = 2131952481;
        public static final int mts_profile_error_new_password_matches_old = 2131952482;
        public static final int mts_profile_error_old_password = 2131952483;
        public static final int mts_profile_error_password_not_set = 2131952484;
        public static final int mts_profile_error_phone_value = 2131952485;
        public static final int mts_profile_error_protocol_exception = 2131952486;
        public static final int mts_profile_error_reserved_msisdn_input_same_as_current = 2131952487;
        public static final int mts_profile_error_reserved_phone_equals_master = 2131952488;
        public static final int mts_profile_error_value_contains_profanity = 2131952489;
        public static final int mts_profile_fragment_menu_title = 2131952490;
        public static final int mts_profile_id_title = 2131952491;
        public static final int mts_profile_junior_add_child = 2131952492;
        public static final int mts_profile_junior_manage = 2131952493;
        public static final int mts_profile_junior_title_caps = 2131952494;
        public static final int mts_profile_logout = 2131952495;
        public static final int mts_profile_no_internet = 2131952496;
        public static final int mts_profile_no_internet_description = 2131952497;
        public static final int mts_profile_premium_banner_description = 2131952498;
        public static final int mts_profile_premium_connect_text = 2131952499;
        public static final int mts_profile_premium_status_active = 2131952500;
        public static final int mts_profile_premium_status_connecting = 2131952501;
        public static final int mts_profile_premium_status_no_subscription = 2131952502;
        public static final int mts_profile_premium_status_not_paid = 2131952503;
        public static final int mts_profile_premium_text_connect = 2131952504;
        public static final int mts_profile_profile_title = 2131952505;
        public static final int mts_profile_search_active_hint = 2131952506;
        public static final int mts_profile_search_hint = 2131952507;
        public static final int mts_profile_sing_in_text = 2131952508;
        public static final int mts_profile_ssolog_credential = 2131952509;
        public static final int mts_profile_support = 2131952510;
        public static final int mts_profile_update_app = 2131952511;
        public static final int mts_profile_webview_file_download_description = 2131952512;
        public static final int mts_profile_webview_file_download_error = 2131952513;
        public static final int mts_profile_webview_go_to_settings = 2131952514;
        public static final int mts_profile_webview_permission_camera_description = 2131952515;
        public static final int mts_profile_webview_permission_camera_title = 2131952516;
        public static final int mts_profile_widget_title = 2131952517;
        public static final int mts_profile_wrong_inn_format = 2131952518;
        public static final int mts_profile_wrong_snils_format = 2131952519;
        /**
         * All other strings here run without gaps from 2131952405 to 2131952519. more_services is
         * 2131952336, below all of them though declared last, and it lacks their shared name
         * prefix, so it cannot be found by counting from that block.
         */
        public static final int more_services = 2131952336;

        private string() {
        }
    }

    /**
     * Style and theme ids. A theme id goes to Activity.setTheme or a ContextThemeWrapper and
     * affects views inflated after that, so it has to be set before setContentView or inflation. A
     * text appearance id goes to TextView.setTextAppearance.
     */
    public static final class style {
        public static final int AppBottomSheetDialogTheme = 2132017163;
        public static final int Base = 2132017166;
        public static final int Base_ProfileServicePrivateBannerStyle = 2132017178;
        public static final int Base_TextAppearance = 2132017179;
        public static final int Base_TextAppearance_H0 = 2132017225;
        public static final int Base_TextAppearance_H1 = 2132017226;
        public static final int Base_TextAppearance_H2 = 2132017227;
        public static final int Base_TextAppearance_H3 = 2132017228;
        public static final int Base_TextAppearance_P1 = 2132017234;
        public static final int Base_TextAppearance_P2 = 2132017235;
        public static final int Base_TextAppearance_P3 = 2132017236;
        public static final int Base_Theme_MtsProfile_Dark = 2132017285;
        public static final int Base_Theme_MtsProfile_Light = 2132017286;
        public static final int Base_Widget = 2132017361;
        public static final int MtsMenuItem_Badge = 2132017941;
        public static final int MtsMenuItem_SubTitle = 2132017942;
        public static final int MtsMenuItem_Title = 2132017943;
        /**
         * Values mostly rise in declaration order, but not here. MtsProfileTabLayout (2132017946)
         * is declared before MtsProfile_RoundedCardBackground (2132017944) and
         * MtsProfile_TextAppearance_Tab (2132017945), and MtsTextStyle picks up again at
         * 2132017947.
         */
        public static final int MtsProfileTabLayout = 2132017946;
        public static final int MtsProfile_RoundedCardBackground = 2132017944;
        public static final int MtsProfile_TextAppearance_Tab = 2132017945;
        public static final int MtsTextStyle = 2132017947;
        public static final int MtsTextStyle_H3 = 2132017948;
        public static final int MtsTextStyle_H3_Bold = 2132017949;
        public static final int MtsTextStyle_H3_Medium = 2132017950;
        public static final int MtsTextStyle_Headline = 2132017951;
        public static final int MtsTextStyle_P1 = 2132017952;
        public static final int MtsTextStyle_P1_Bold = 2132017953;
        public static final int MtsTextStyle_P1_Link = 2132017954;
        public static final int MtsTextStyle_P1_Medium = 2132017955;
        public static final int MtsTextStyle_P1_Regular = 2132017956;
        public static final int MtsTextStyle_P1_Wide = 2132017957;
        public static final int MtsTextStyle_P2 = 2132017958;
        public static final int MtsTextStyle_P2_Bold = 2132017959;
        public static final int MtsTextStyle_P2_Medium = 2132017960;
        public static final int MtsTextStyle_P2_Regular = 2132017961;
        public static final int MtsTextStyle_P2_Wide = 2132017962;
        public static final int MtsTextStyle_P3 = 2132017963;
        public static final int MtsTextStyle_P3_Bold = 2132017964;
        public static final int MtsTextStyle_P3_Medium = 2132017965;
        public static final int MtsTextStyle_P3_Regular = 2132017966;
        public static final int Override = 2132017967;
        public static final int Override_Mts_Button_Primary = 2132017968;
        public static final int Override_Mts_Button_Secondary = 2132017969;
        public static final int Override_Mts_TabLayout = 2132017970;
        public static final int Override_Mts_Toolbar = 2132017971;
        public static final int ProfileServicePrivateBannerStyle = 2132017986;
        public static final int ProgressFormRed = 2132017987;
        public static final int ShapeAppearanceOverlay_App_CornerSize36Percent = 2132018093;
        public static final int ShapeAppearanceOverlay_App_CornerSize50Percent = 2132018094;
        public static final int TextAppearance = 2132018114;
        public static final int TextAppearance_H0_Ultra = 2132018184;
        public static final int TextAppearance_H1 = 2132018185;
        public static final int TextAppearance_H1_Bold = 2132018186;
        public static final int TextAppearance_H2 = 2132018187;
        public static final int TextAppearance_H2_Bold = 2132018188;
        public static final int TextAppearance_H3 = 2132018189;
        public static final int TextAppearance_H3_Bold = 2132018190;
        public static final int TextAppearance_H3_Medium = 2132018191;
        public static final int TextAppearance_P1 = 2132018245;
        public static final int TextAppearance_P1_Bold = 2132018246;
        public static final int TextAppearance_P1_Medium = 2132018247;
        public static final int TextAppearance_P1_Regular = 2132018248;
        public static final int TextAppearance_P1_Wide = 2132018249;
        public static final int TextAppearance_P2 = 2132018250;
        public static final int TextAppearance_P2_Bold = 2132018251;
        public static final int TextAppearance_P2_Medium = 2132018252;
        public static final int TextAppearance_P2_Regular = 2132018253;
        public static final int TextAppearance_P2_Wide = 2132018254;
        public static final int TextAppearance_P3 = 2132018255;
        public static final int TextAppearance_P3_Bold = 2132018256;
        public static final int TextAppearance_P3_Medium = 2132018257;
        public static final int Theme_MtsProfile = 2132018366;

        private style() {
        }
    }

    /**
     * Attribute sets for custom views. Each int[] lists attr ids, and each int beside it is a
     * position in that array. Context.obtainStyledAttributes(set, MtsProfilePremiumButton) returns
     * a TypedArray whose index i holds the value for MtsProfilePremiumButton[i]; for example index
     * 4, MtsProfilePremiumButton_mtsProfileButtonTitle, holds the title. The TypedArray is
     * recycled after reading. Each array here is in ascending value order, and the index constants
     * follow it.
     */
    public static final class styleable {
        /**
         * MtsProfileLinksView holds only attr.mtsProfileLinksViewTitle (2130969650), so its single
         * index is 0. MtsProfileLogoutView below has the same shape for mtsProfileLogoutViewType
         * (2130969651).
         */
        public static final int[] MtsProfileLinksView = {2130969650};
        public static final int MtsProfileLinksView_mtsProfileLinksViewTitle = 0;
        public static final int[] MtsProfileLogoutView = {2130969651};
        public static final int MtsProfileLogoutView_mtsProfileLogoutViewType = 0;
        /**
         * MtsProfileMenuList pairs attr.background (2130968667) with attr.mtsProfileMenuListTitle
         * (2130969652). background comes first, in line with ascending order, which gives
         * MtsProfileMenuList_background the value 0 and the title the value 1.
         */
        public static final int[] MtsProfileMenuList = {2130968667, 2130969652};
        public static final int MtsProfileMenuList_background = 0;
        public static final int MtsProfileMenuList_mtsProfileMenuListTitle = 1;
        /**
         * Nine entries. Positions 0 to 5 hold attr ids 2130969634 to 2130969639, then 2130969648
         * (mtsProfileDescriptionColor) is at 6, 2130969668 (mtsProfileStartIcon) at 7 and
         * 2130969669 (mtsProfileState) at 8. An added attribute whose id falls between existing
         * ones shifts every later index, so the array and all index constants after that point
         * must change together.
         */
        public static final int[] MtsProfilePremiumButton = {2130969634, 2130969635, 2130969636, 2130969637, 2130969638, 2130969639, 2130969648, 2130969668, 2130969669};
        public static final int MtsProfilePremiumButton_mtsProfileBackgroundColor = 0;
        public static final int MtsProfilePremiumButton_mtsProfileButtonBtnTitle = 1;
        public static final int MtsProfilePremiumButton_mtsProfileButtonDescription = 2;
        public static final int MtsProfilePremiumButton_mtsProfileButtonSize = 3;
        public static final int MtsProfilePremiumButton_mtsProfileButtonTitle = 4;
        public static final int MtsProfilePremiumButton_mtsProfileButtonTitleColor = 5;
        public static final int MtsProfilePremiumButton_mtsProfileDescriptionColor = 6;
        public static final int MtsProfilePremiumButton_mtsProfileStartIcon = 7;
        public static final int MtsProfilePremiumButton_mtsProfileState = 8;
        public static final int[] MtsProfilePremiumWidget = {2130969660};
        public static final int MtsProfilePremiumWidget_mtsProfilePremiumWidgetBackground = 0;
        /**
         * Five entries in ascending order: mtsProfilePremiumDescription 2130969656 at 0,
         * mtsProfilePremiumIcons 2130969658 at 1, mtsProfilePremiumTitle 2130969659 at 2,
         * mtsProfileServicePremiumIcon 2130969665 at 3 and mtsProfileServicePremiumViewTitle
         * 2130969666 at 4. attr.mtsProfilePremiumIcon (2130969657) lies between the first two by
         * value but is not in the set, so a TypedArray from this array has no slot for it.
         */
        public static final int[] MtsProfileServiceConnectPremiumView = {2130969656, 2130969658, 2130969659, 2130969665, 2130969666};
        public static final int MtsProfileServiceConnectPremiumView_mtsProfilePremiumDescription = 0;
        public static final int MtsProfileServiceConnectPremiumView_mtsProfilePremiumIcons = 1;
        public static final int MtsProfileServiceConnectPremiumView_mtsProfilePremiumTitle = 2;
        public static final int MtsProfileServiceConnectPremiumView_mtsProfileServicePremiumIcon = 3;
        public static final int MtsProfileServiceConnectPremiumView_mtsProfileServicePremiumViewTitle = 4;
        /**
         * Four entries at 0 to 3: description 2130969662, icon 2130969663, icons 2130969664 and
         * title 2130969667. The jump from 2130969664 to 2130969667 leaves out 2130969665 and
         * 2130969666, which belong to the premium set above.
         */
        public static final int[] MtsProfileServiceConnectView = {2130969662, 2130969663, 2130969664, 2130969667};
        public static final int MtsProfileServiceConnectView_mtsProfileServiceDescription = 0;
        public static final int MtsProfileServiceConnectView_mtsProfileServiceIcon = 1;
        public static final int MtsProfileServiceConnectView_mtsProfileServiceIcons = 2;
        public static final int MtsProfileServiceConnectView_mtsProfileServiceTitle = 3;
        /**
         * MtsProfileToolbar reads only attr.mtsProfileToolbarBackground (2130969676), at index 0.
         * A TypedArray from this array has a slot for that attribute alone.
         */
        public static final int[] MtsProfileToolbar = {2130969676};
        public static final int MtsProfileToolbar_mtsProfileToolbarBackground = 0;
        /**
         * Title (2130969675) and view type (2130969678) sit at 0 and 1. The two ids between them
         * by value, 2130969676 and 2130969677, are left out, so MtsProfileView_mtsProfileViewType
         * is 1, not 3.
         */
        public static final int[] MtsProfileView = {2130969675, 2130969678};
        public static final int MtsProfileView_mtsProfileTitle = 0;
        public static final int MtsProfileView_mtsProfileViewType = 1;
        /**
         * Holds 16842972, which is not one of the attr values in this class. The index constant
         * names it android_visibility, and it is read at position 0 like the other one-entry sets.
         */
        public static final int[] NameClarificationView = {16842972};
        public static final int NameClarificationView_android_visibility = 0;
        /**
         * Eight state attributes at positions 0 to 7 in ascending value order, active first and
         * no_subscription last. A view reading this set gets one TypedArray slot per state. For
         * example PremiumButtonState_state_error is 2 because 2130970000 is the third-smallest
         * value in the array.
         */
        public static final int[] PremiumButtonState = {2130969995, 2130969998, 2130970000, 2130970001, 2130970003, 2130970004, 2130970005, 2130970008};
        public static final int PremiumButtonState_state_active = 0;
        public static final int PremiumButtonState_state_default = 1;
        public static final int PremiumButtonState_state_error = 2;
        public static final int PremiumButtonState_state_inactive = 3;
        public static final int PremiumButtonState_state_inprogress = 4;
        public static final int PremiumButtonState_state_inverted = 5;
        public static final int PremiumButtonState_state_junior = 6;
        public static final int PremiumButtonState_state_no_subscription = 7;

        private styleable() {
        }
    }

    /**
     * One XML resource id. Resources.getXml(mts_profile_files) returns an XmlResourceParser over
     * the compiled file, and the int itself is only the id.
     */
    public static final class xml {
        public static final int mts_profile_files = 2132148231;

        private xml() {
        }
    }

    /**
     * The outer class is closed the same way, so ProfileResources serves only as a namespace for
     * the nested holders.
     */
    private ProfileResources() {
    }
}
