/*
 * Groups integer Android resource identifiers into nested holder classes, one per resource kind:
 * view ids, strings, animators, colors, dimensions, drawables, attributes, fonts, layouts, XML,
 * arrays, styles and styleables. This follows the nested-class shape of Android's generated R
 * class. Every int field is a compile-time constant, so Java copies its number into each class
 * that reads it, and an edited value reaches existing callers only after they are recompiled.
 * Nothing here keeps state or runs code, so there is no call order to respect. The styleable group
 * is the one place where values depend on each other, because its arrays list attr ids and its int
 * fields are positions inside those arrays.
 */
package ru.telvolin.sso;

/**
 * Final with a private constructor, so it works only as a namespace. Every nested class below
 * repeats the same pattern, so none of them can be instantiated or subclassed from outside.
 */
public final class SsoResources {

    private SsoResources() {}

    /**
     * View ids, each with a distinct value in this group, so a value maps back to one name.
     * Declaration order is not value order, so neighbouring fields are not neighbouring ids.
     */
    public static final class SsoViewIds {
        private SsoViewIds() {}

        /**
         * The sdkSso-prefixed ids form one unbroken run from 2131363040 to 2131363060. Values rise
         * with the names in ASCII order, and uppercase sorts first: sdkSSOCancelText is
         * 2131363040, sdkSsoAccountItemRoot is 2131363042, and sdkssoDialogRoot and sdkssoSnackbar
         * end the run at 2131363059 and 2131363060.
         */
        public static final int sdkSsoDialogLine = 2131363047;
        public static final int sdkSsoRvSwipeId = 2131363054;
        public static final int sdkSsoProfileAvatar = 2131363051;
        /**
         * progress and progressBar are two separate ids, 2131362941 and 2131362942, so a lookup
         * with one never finds a view tagged with the other.
         */
        public static final int progress = 2131362941;
        public static final int progressBar = 2131362942;
        /**
         * medium, large, small, extraLarge and extraSmall are plain view ids in the same space as
         * the widget ids. Their values are not ordered by size (small is 2131363114, which is
         * above large at 2131362615), so no size ranking can be drawn from the numbers.
         */
        public static final int medium = 2131362721;
        public static final int large = 2131362615;
        public static final int small = 2131363114;
        public static final int badgePremium = 2131361961;
        public static final int badgePay = 2131361960;
        /**
         * authFormInternalUseOnly and ssoAuthForm are unrelated ids, 2131361938 and 2131363137, so
         * each names its own view.
         */
        public static final int authFormInternalUseOnly = 2131361938;
        public static final int ssoAuthForm = 2131363137;
        public static final int icon = 2131362502;
        public static final int sdkSsoUserPhone = 2131363057;
        public static final int sdkSsoId = 2131363050;
        public static final int sdkSsoHeader = 2131363049;
        /**
         * female, male, gender and unknown are view ids like the rest. Nothing in this class ties
         * them to the ssoGender attribute declared in attr.
         */
        public static final int female = 2131362359;
        /**
         * The btnSdkSso ids run without gaps from AddAccount at 2131362012 through Cancel, Del,
         * Delete and Icon to Text at 2131362017, rising in name order. btnSdkSsoDel and
         * btnSdkSsoDelete are therefore two distinct ids.
         */
        public static final int btnSdkSsoText = 2131362017;
        public static final int btnSdkSsoIcon = 2131362016;
        public static final int btnSdkSsoAddAccount = 2131362012;
        public static final int title = 2131363359;
        public static final int male = 2131362691;
        public static final int sdkSsoBadge = 2131363044;
        public static final int avatarPlaceholderImageView = 2131361947;
        public static final int avatarOutline = 2131361946;
        public static final int text = 2131363205;
        public static final int extraLarge = 2131362353;
        public static final int extraSmall = 2131362354;
        public static final int unknown = 2131363425;
        /**
         * rootLayout (2131363017) and sdkssoDialogRoot (2131363059) are different ids, so code
         * that looks up one root will not match a view carrying the other.
         */
        public static final int rootLayout = 2131363017;
        public static final int sdkssoSnackbar = 2131363060;
        public static final int sdkSsoErrorMessage = 2131363048;
        public static final int borderSdkSso = 2131361988;
        public static final int gender = 2131362402;
        public static final int description = 2131362234;
        public static final int business = 2131362032;
        public static final int avatarTextView = 2131361949;
        public static final int avatarPremiumBackground = 2131361948;
        public static final int avatarFrameWrapper = 2131361945;
        public static final int sdkSsoProgress = 2131363052;
        public static final int sdkSsoContentBarrier = 2131363045;
        public static final int sdkSsoDialogHeader = 2131363046;
        public static final int sdkssoDialogRoot = 2131363059;
        public static final int btnSdkSsoDel = 2131362014;
        public static final int btnSdkSsoDelete = 2131362015;
        public static final int btnSdkSsoCancel = 2131362013;
        public static final int sdkSsoUserName = 2131363056;
        public static final int sdkSsoAccounts = 2131363043;
        public static final int sdkSsoAccountItemRoot = 2131363042;
        public static final int sdkSSODeleteText = 2131363041;
        public static final int sdkSSOCancelText = 2131363040;
        public static final int sdkSsoThreeDots = 2131363055;
        public static final int itemName = 2131362594;
        public static final int cardLayout = 2131362070;
        public static final int sdkSsoProgressForm = 2131363053;
        public static final int sdkSsoWebLoginForm = 2131363058;
        public static final int badgeContainer = 2131361957;
        // The "С" in this name is Cyrillic
        public static final int ssoСontainer = 2131363139;
    }

    /**
     * String resource ids, lowercase like the other kind groups apart from SsoViewIds. Within each
     * prefix the values rise with the names: the avatar strings run from business at 2131951694 to
     * text_value at 2131951700, and the sdk_sso strings run from 2131952580 to 2131952593.
     */
    public static final class string {
        private string() {}

        public static final int sdk_sso_login_error = 2131952588;
        public static final int sdk_sso_adapter_tag = 2131952581;
        public static final int sdk_sso_account_deleted = 2131952580;
        public static final int sdk_sso_lbsv_mask = 2131952586;
        public static final int sdk_sso_login = 2131952587;
        public static final int sdk_sso_delete = 2131952585;
        /**
         * sdk_sso_login (2131952587), sdk_sso_login_error (2131952588) and sdk_sso_login_with
         * (2131952589) sit next to each other but are three separate entries.
         */
        public static final int sdk_sso_login_with = 2131952589;
        public static final int avatar_default_value_no_gender_description = 2131951698;
        public static final int avatar_default_value_female_description = 2131951696;
        public static final int sdk_sso_remove_account_dialog_message = 2131952592;
        public static final int avatar_default_value_description = 2131951695;
        public static final int sdk_sso_remove_account_dialog_cancel = 2131952590;
        public static final int sdk_sso_add_account = 2131952582;
        public static final int sdk_sso_authenticator_label = 2131952583;
        public static final int avatar_text_value_description = 2131951700;
        public static final int sdk_sso_cancel = 2131952584;
        public static final int sdk_sso_select_account = 2131952593;
        public static final int avatar_default_value_business_description = 2131951694;
        public static final int avatar_default_value_male_description = 2131951697;
        public static final int avatar_photo_without_description = 2131951699;
        public static final int sdk_sso_remove_account_dialog_confirm = 2131952591;
        /**
         * Like every field here, this holds the int id of a string resource, not the version text
         * itself. The text has to be read by resolving this id.
         */
        public static final int SDK_VERSION = 2131951620;
    }

    /**
     * Animator ids. Only anim_press is declared.
     */
    public static final class animator {
        private animator() {}

        public static final int anim_press = 2130837504;
    }

    /**
     * Color ids. Those with the sso_ds prefix share one block, from sso_ds_accent_active at
     * 2131100764 to sso_ds_transparent at 2131100779, and the unprefixed sso colors fall on both
     * sides of it.
     */
    public static final class color {
        private color() {}

        public static final int sso_add_pure_white = 2131100758;
        public static final int sso_ds_accent_active = 2131100764;
        public static final int sso_ds_scrollbar = 2131100774;
        public static final int sso_background_inverted = 2131100759;
        public static final int sso_background_secondary = 2131100761;
        public static final int sso_ds_text_headline = 2131100775;
        public static final int sso_icon_primary = 2131100781;
        public static final int sso_ds_mts_red = 2131100772;
        public static final int sso_accent_negative_inverted = 2131100753;
        public static final int sso_ds_mts_red_pressed = 2131100773;
        public static final int sso_icon_secondary = 2131100782;
        public static final int sso_ds_text_primary = 2131100777;
        public static final int sso_text_inverted = 2131100784;
        public static final int sso_ds_text_secondary = 2131100778;
        public static final int sso_ds_text_negative = 2131100776;
        public static final int sso_account_progress = 2131100756;
        public static final int sso_ds_accent_negative = 2131100765;
        public static final int sso_brand = 2131100762;
        public static final int sso_account_done = 2131100754;
        public static final int sso_greyscale_0 = 2131100780;
        public static final int sso_ds_control_tertiary_active = 2131100771;
        public static final int sso_control_blur = 2131100763;
        public static final int sso_ds_background_modal = 2131100768;
        public static final int sso_text_primary_link = 2131100785;
        public static final int sso_ds_background_mts_id_badge = 2131100769;
        public static final int sso_account_done_accent = 2131100755;
        public static final int sso_background_overlay = 2131100760;
        public static final int sso_ds_transparent = 2131100779;
        public static final int sso_ds_control_inactive = 2131100770;
        public static final int sso_ds_background_bottom_sheet_line = 2131100766;
        public static final int sso_icon_tertiary = 2131100783;
        public static final int sso_ds_background_hover = 2131100767;
        public static final int sso_add_account_icon_bg_color = 2131100757;
    }

    /**
     * Dimension ids. The value behind each one is stored in the resource table, not in this class.
     */
    public static final class dimen {
        private dimen() {}

        /**
         * mts_avatar_padding_premium and mts_avatar_padding_premium_extra_size are neighbouring
         * ids, 2131166138 and 2131166139, and each refers to its own dimension.
         */
        public static final int mts_avatar_padding_premium = 2131166138;
        public static final int mts_avatar_corner_radius_large = 2131166129;
        public static final int mts_avatar_diameter_large = 2131166135;
        public static final int sdk_sso_button_radius = 2131166481;
        public static final int sdk_sso_dialog_radius = 2131166483;
        public static final int sdk_sso_dialog_padding = 2131166482;
        public static final int mts_avatar_padding_premium_extra_size = 2131166139;
    }

    /**
     * Drawable ids. Several images come as a normal and a pressed pair, for example
     * sdk_sso_shape_button at 2131235645 and sdk_sso_shape_button_pressed at 2131235647, and each
     * half has its own id.
     */
    public static final class drawable {
        private drawable() {}

        public static final int sdk_sso_mts_logo = 2131235637;
        public static final int bg_mts_premium_rounded_medium = 2131230972;
        public static final int sdk_sso_ic_warning = 2131235635;
        public static final int sdk_sso_ic_avatar = 2131235627;
        public static final int sdk_sso_selector_delete = 2131235639;
        public static final int bg_mts_premium_rounded_large = 2131230971;
        public static final int sdk_sso_ic_done = 2131235629;
        public static final int sdk_sso_ic_add_user = 2131235625;
        public static final int sdk_sso_selector_red_button = 2131235641;
        public static final int sdk_sso_bottom_sheet_line = 2131235624;
        public static final int sdk_sso_shape_bg_account_pressed = 2131235643;
        public static final int sdk_sso_shape_scrollbar = 2131235654;
        public static final int sdk_sso_shape_button = 2131235645;
        public static final int sdk_sso_border = 2131235623;
        public static final int sdk_sso_ic_bullet = 2131235628;
        public static final int sdk_sso_toast_background = 2131235656;
        public static final int sdk_sso_selector_gray_button = 2131235640;
        public static final int sdk_sso_shape_dialog_delete = 2131235652;
        public static final int ic_avatar_gender_male_large = 2131231506;
        public static final int sdk_sso_badge_premium = 2131235621;
        public static final int sdk_sso_shape_progress = 2131235653;
        public static final int sdk_sso_mts_id_badge = 2131235636;
        public static final int sdk_sso_shape_button_red = 2131235648;
        public static final int sdk_sso_ic_error = 2131235631;
        public static final int sdk_sso_badge_pay = 2131235620;
        public static final int sdk_sso_shape_delete_pressed = 2131235651;
        public static final int sdk_sso_spinner = 2131235655;
        public static final int ic_avatar_gender_female_large = 2131231501;
        public static final int sdk_sso_bg_round_avatar = 2131235622;
        public static final int sdk_sso_shape_button_pressed = 2131235647;
        public static final int sdk_sso_shape_delete_normal = 2131235650;
        public static final int sdk_sso_shape_button_disabled = 2131235646;
        public static final int sdk_sso_selector_bg_account = 2131235638;
        public static final int sdk_sso_ic_arrow_back = 2131235626;
        public static final int sdk_sso_ic_egg = 2131235630;
        public static final int sdk_sso_shape_button_red_pressed = 2131235649;
        public static final int ic_avatar_gender_business_large = 2131231496;
        public static final int sdk_sso_shape_bottom_sheet_bg = 2131235644;
        public static final int mask_premium = 2131235372;
        public static final int sdk_sso_ic_three_dots = 2131235633;
        public static final int sdk_sso_avatar_outline = 2131235619;
        public static final int sdk_sso_ic_trash = 2131235634;
        public static final int sdk_sso_ic_switch_account = 2131235632;
        public static final int ic_avatar_gender_unknown_large = 2131231511;
        public static final int sdk_sso_shape_bg_account_normal = 2131235642;
    }

    /**
     * Custom attribute ids. Their values reappear inside the styleable arrays, so changing a value
     * here also means changing the matching array entry.
     */
    public static final class attr {
        private attr() {}

        /**
         * ssoAvatarIsPremium (2130969975) is the second element of styleable.SSOAvatar, which is
         * why SSOAvatar_ssoAvatarIsPremium is 1.
         */
        public static final int ssoAvatarIsPremium = 2130969975;
        public static final int ssoAvatarSize = 2130969977;
        public static final int ssoGender = 2130969980;
        public static final int ssoAvatarPlaceholder = 2130969976;
        public static final int ssoShowBySecondary = 2130969981;
        public static final int ssoAvatarBackgroundColor = 2130969974;
        /**
         * ssoBlurOverlayColor (2130969979) lies between ssoAvatarText and ssoGender by value but
         * belongs to SSOBlurView, not SSOAvatar.
         */
        public static final int ssoBlurOverlayColor = 2130969979;
        public static final int ssoAvatarText = 2130969978;
    }

    /**
     * Font ids. The sso_font_* entries (2131296303 to 2131296305) are separate from the
     * mts_compact_* and mts_wide_* ones.
     */
    public static final class font {
        private font() {}

        public static final int mts_wide_bold = 2131296286;
        public static final int mts_compact_medium = 2131296264;
        public static final int sso_font_medium = 2131296304;
        public static final int sso_font_regular = 2131296305;
        public static final int mts_compact_black = 2131296262;
        public static final int mts_compact_regular = 2131296265;
        public static final int mts_compact_bold = 2131296263;
        public static final int mts_wide_medium = 2131296288;
        public static final int sso_font_bold = 2131296303;
    }

    /**
     * Layout ids. Each one names a layout resource to inflate, not a view inside it.
     */
    public static final class layout {
        private layout() {}

        public static final int sdk_sso_fragment_mts_toast = 2131558763;
        public static final int sdk_sso_activity_seamless = 2131558759;
        public static final int sdk_sso_layout_acc_dialog = 2131558766;
        public static final int sdk_sso_mts_avatar = 2131558769;
        public static final int sdk_sso_fragment_auth = 2131558761;
        public static final int sdk_sso_itm_acc_account = 2131558764;
        public static final int sdk_sso_fragment_main = 2131558762;
        public static final int sdk_sso_itm_acc_button = 2131558765;
        public static final int sdk_sso_layout_passp_auth = 2131558767;
        public static final int sdk_sso_rv_list_item = 2131558770;
        public static final int sdk_sso_loader_fragment = 2131558768;
        public static final int sdk_sso_dialog_delete = 2131558760;
    }

    /**
     * XML resource ids. Only authenticator is declared.
     */
    public static final class xml {
        private xml() {}

        public static final int authenticator = 2132148226;
    }

    /**
     * Array resource ids. Look-alike names are separate entries: sdk_sso_scope_identitydoc
     * (2130903052) and sdk_sso_scope_identity_doc (2130903051) are different ids, as are
     * sdk_sso_scope_slavesall and sdk_sso_scope_slaves_all, so each resolves on its own.
     */
    public static final class array {
        private array() {}

        public static final int sdk_sso_white_list = 2130903063;
        public static final int sdk_sso_scope_identitydoc = 2130903052;
        public static final int sdk_sso_scope_junior = 2130903054;
        public static final int sdk_sso_scope_profile = 2130903059;
        public static final int sdk_sso_scope_identity_doc = 2130903051;
        public static final int sdk_sso_scope_user_address = 2130903062;
        public static final int sdk_sso_scope_gr_user_address = 2130903050;
        public static final int sdk_sso_scope_gr_personal_data = 2130903049;
        public static final int sdk_sso_scope_slavesall = 2130903061;
        public static final int sdk_sso_scope_email = 2130903048;
        public static final int sdk_sso_scope_autoconvergent = 2130903045;
        public static final int sdk_sso_scope_account = 2130903044;
        public static final int sdk_sso_scope_info = 2130903053;
        public static final int sdk_sso_scope_lbsv = 2130903055;
        public static final int sdk_sso_scope_slaves_all = 2130903060;
        public static final int sdk_sso_scope_personal_data = 2130903057;
        public static final int sdk_sso_scope_phone = 2130903058;
        public static final int sdk_sso_scope_dbo = 2130903046;
        public static final int sdk_sso_scope_mgts = 2130903056;
        public static final int sdk_sso_scope_documents = 2130903047;
    }

    /**
     * Style ids. The names keep their casing as written, with underscores between the parts.
     */
    public static final class style {
        private style() {}

        public static final int SDKSSOText_Header = 2132018019;
        public static final int SDKSSOText_C1_MediumComp = 2132018014;
        public static final int SDKSSOText_HeaderBlack17 = 2132018020;
        public static final int SDKSSOText_P3 = 2132018023;
        public static final int SDKSSOText_P4 = 2132018028;
        public static final int SdkSsoProgressFormRedNew = 2132018047;
        public static final int SDKSSOText_ParagraphGray14 = 2132018030;
        public static final int SDKSSOText_C1 = 2132018011;
        public static final int SDKSSOText_P3_MediumCompact = 2132018025;
        public static final int SDKSSOBottomSheet = 2132018008;
        public static final int SDKSSOVerticalList = 2132018031;
        public static final int SDKSSOText_P2 = 2132018021;
        public static final int SDKSSOText_P2_Medium = 2132018022;
        public static final int SDKSSOText_H4 = 2132018017;
        public static final int SDKSSOText_P4_RegularCompact = 2132018029;
        public static final int SDKSSOText_H4_Wide = 2132018018;
        public static final int SDKSSOText_H3 = 2132018016;
        public static final int SDKSSOBaseRoundedBottomSheetDialog = 2132018007;
        public static final int SDKSSOText_C1_Bold_Uppercase = 2132018013;
        public static final int SDKSSOText_P3_RegularCompact = 2132018027;
        public static final int SDKSSSOFlatButton = 2132018032;
        public static final int SDKSSOCustomDialog = 2132018009;
        public static final int SDKSSOText_Error = 2132018015;
        public static final int SDKSSOText = 2132018010;
        public static final int SDKSSOText_P3_Regular = 2132018026;
        public static final int SDKSSOText_P3_Medium = 2132018024;
        public static final int SDKSSOText_C1_Bold = 2132018012;
    }

    /**
     * Styleable data. The int[] fields list attr ids in ascending order, as Android's
     * obtainStyledAttributes expects. Each int field is an index into the TypedArray that such a
     * call returns, and that index follows the position of the attr in the array.
     */
    public static final class styleable {
        private styleable() {}

        /**
         * Index 3 of SSOAvatar is 2130969977, which is attr.ssoAvatarSize. Reading index 3 from a
         * TypedArray built from SSOAvatar therefore gives the size attribute.
         */
        public static final int SSOAvatar_ssoAvatarSize = 3;
        /**
         * Holds one element, attr.ssoBlurOverlayColor, which is why
         * SSOBlurView_ssoBlurOverlayColor is 0.
         */
        public static final int[] SSOBlurView = new int[]{2130969979};
        public static final int SSOAvatar_ssoAvatarPlaceholder = 2;
        /**
         * Index 5 points at 2130969980, attr.ssoGender. The index is 5, not 6, because
         * ssoBlurOverlayColor (2130969979) is left out of SSOAvatar, so the gender attr follows
         * ssoAvatarText directly.
         */
        public static final int SSOAvatar_ssoGender = 5;
        public static final int SSOAvatar_ssoShowBySecondary = 6;
        /**
         * The seven attrs are sorted by value, and the index constants around it must stay in
         * step: 0 is BackgroundColor, 1 IsPremium, 2 Placeholder, 3 Size, 4 Text, 5 Gender and 6
         * ShowBySecondary. Inserting an attr in the middle shifts every index after it.
         */
        public static final int[] SSOAvatar = new int[]{2130969974, 2130969975, 2130969976, 2130969977, 2130969978, 2130969980, 2130969981};
        /**
         * Index into SSOBlurView. It is 0 because that array holds a single attr.
         */
        public static final int SSOBlurView_ssoBlurOverlayColor = 0;
        public static final int SSOAvatar_ssoAvatarIsPremium = 1;
        public static final int SSOAvatar_ssoAvatarText = 4;
        /**
         * Index 0 is 2130969974, attr.ssoAvatarBackgroundColor, which is the smallest attr value
         * in SSOAvatar and so comes first.
         */
        public static final int SSOAvatar_ssoAvatarBackgroundColor = 0;
    }
}
