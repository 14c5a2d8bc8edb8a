package com.albelio.wallpics;

/**
 * Class containing all the resource IDs for the application.
 */
public final class R {
    private R() {
        // To prevent instantiation
    }

    /**
     * Contains IDs for the array resources.
     */
    public static final class array {
        private array() {
            // To prevent instantiation
        }

        public static int set_wallpaper_options = 2130903040;
    }

    /**
     * Contains IDs for the color resources.
     */
    public static final class color {
        private color() {
            // To prevent instantiation
        }

        public static int black = 2131099711;
        public static int bottom_nav = 2131099712;
        public static int orange = 2131100510;
        public static int primary = 2131100511;
        public static int secondary = 2131100522;
        public static int white = 2131100589;
    }

    /**
     * Contains IDs for the dimension resources.
     */
    public static final class dimen {
        private dimen() {
            // To prevent instantiation
        }

        public static int loader_size = 2131165422;
    }

    /**
     * Contains IDs for the drawable resources.
     */
    public static final class drawable {
        private drawable() {
            // To prevent instantiation
        }

        public static int arrow_backward = 2131230981;
        public static int arrow_right = 2131230982;
        public static int arrow_right_circle = 2131230983;
        public static int arrowtriangle_forward = 2131230984;
        public static int bg_ai_gredient = 2131230987;
        public static int bg_ai_unselected = 2131230988;
        public static int bg_buttons = 2131230989;
        public static int bg_category_selected = 2131230990;
        public static int bg_category_unselected = 2131230991;
        public static int bg_grey_border = 2131230992;
        public static int bg_loader = 2131230993;
        public static int category_picture = 2131231002;
        public static int checkmark_shield_fill = 2131231003;
        public static int cover_1 = 2131231023;
        public static int cover_2 = 2131231024;
        public static int crown = 2131231025;
        public static int default_dot = 2131231026;
        public static int drop_circle = 2131231032;
        public static int ic_ads = 2131231114;
        public static int ic_ai = 2131231115;
        public static int ic_arrow_next = 2131231117;
        public static int ic_circle = 2131231124;
        public static int ic_download = 2131231127;
        public static int ic_download_button = 2131231128;
        public static int ic_hd = 2131231129;
        public static int ic_high_quality = 2131231130;
        public static int ic_house = 2131231131;
        public static int ic_launcher_background = 2131231133;
        public static int ic_launcher_foreground = 2131231134;
        public static int ic_livephoto = 2131231135;
        public static int ic_no_ads = 2131231143;
        public static int ic_premium = 2131231144;
        public static int ic_quality = 2131231145;
        public static int ic_safari = 2131231146;
        public static int ic_shuffle_arrows = 2131231148;
        public static int icon = 2131231149;
        public static int icon_notification = 2131231150;
        public static int onboarding_1 = 2131231387;
        public static int onboarding_2 = 2131231388;
        public static int onboarding_3 = 2131231389;
        public static int onboarding_gradient = 2131231390;
        public static int pay_wall_image = 2131231391;
        public static int payment_gradient = 2131231392;
        public static int payment_item_selected = 2131231393;
        public static int payment_item_unselected = 2131231394;
        public static int selected_dot = 2131231395;
        public static int selector_category_bg = 2131231396;
        public static int splash = 2131231397;
        public static int style_anime = 2131231398;
        public static int style_baroque = 2131231399;
        public static int style_cartoon = 2131231400;
        public static int style_comic_book = 2131231401;
        public static int style_fantasy = 2131231402;
        public static int style_futuristic = 2131231403;
        public static int style_mosaic = 2131231404;
        public static int style_oil_painting = 2131231405;
        public static int style_painting = 2131231406;
        public static int style_retro = 2131231407;
        public static int style_sketch = 2131231408;
        public static int style_van_gogh = 2131231409;
        public static int style_video_game = 2131231410;
        public static int tab_selector = 2131231411;
        public static int xmark_circle_fill = 2131231609;
        public static int normal_bg_continue_button2 = 2131231610;
    }

    /**
     * Contains IDs for the font resources.
     */
    public static final class font {
        private font() {
            // To prevent instantiation
        }

        public static int lemon_milk = 2131296256;
        public static int poppins_bold = 2131296257;
        public static int poppins_medium = 2131296258;
        public static int poppins_regular = 2131296259;
        public static int poppins_semi_bold = 2131296260;
        public static int urbanist_bold = 2131296262;
        public static int urbanist_medium = 2131296263;
        public static int urbanist_regular = 2131296264;
        public static int urbanist_sem_bold = 2131296265;
    }

    /**
     * Contains IDs for the id resources.
     */
    public static final class id {
        private id() {
            // To prevent instantiation
        }

        public static int appBarLayout = 2131361923;
        public static int bottomView = 2131361962;
        public static int bottom_navigation = 2131361963;
        public static int btnBack = 2131361973;
        public static int btnBlur = 2131361974;
        public static int btnContinue = 2131361975;
        public static int btnCreate = 2131361976;
        public static int btnEula = 2131361977;
        public static int btnLive = 2131361978;
        public static int btnPrivacy = 2131361979;
        public static int btnRestore = 2131361980;
        public static int btnSaveWallpaper = 2131361981;
        public static int btnSeeAll = 2131361982;
        public static int btnShuffle = 2131361983;
        public static int btnTryForFree = 2131361984;
        public static int btnUnlockContent = 2131361985;
        public static int btnUpgrade = 2131361986;
        public static int btnUpscale = 2131361987;
        public static int btnWatchAd = 2131361988;
        public static int cover1 = 2131362024;
        public static int drag_handle = 2131362060;
        public static int edPrompt = 2131362066;
        public static int image = 2131362172;
        public static int imageView = 2131362173;
        public static int ivCover = 2131362187;
        public static int ivCrown = 2131362188;
        public static int ivImage = 2131362189;
        public static int ivLive = 2131362190;
        public static int ivOption1 = 2131362191;
        public static int ivOption2 = 2131362192;
        public static int ivPlaceHolderWallpaper = 2131362193;
        public static int ivThumbnail = 2131362194;
        public static int ivWallpaper = 2131362195;
        public static int linearLayout = 2131362207;
        public static int linearLayout2 = 2131362208;
        public static int linearLayout4 = 2131362209;
        public static int main = 2131362216;
        public static int navigation_discover = 2131362474;
        public static int navigation_home = 2131362476;
        public static int nestedScrollView = 2131362477;
        public static int note = 2131362486;
        public static int option1 = 2131362511;
        public static int option2 = 2131362512;
        public static int progress = 2131362533;
        public static int progressBar = 2131362534;
        public static int progressBar2 = 2131362535;
        public static int progressView = 2131362536;
        public static int recyclerView = 2131362542;
        public static int rvCovers = 2131362557;
        public static int sliderBlur = 2131362593;
        public static int swipeRefresh = 2131362628;
        public static int tab_layout = 2131362630;
        public static int textView = 2131362651;
        public static int textView3 = 2131362652;
        public static int title = 2131362664;
        public static int topAppBar = 2131362669;
        public static int tvFreeTrial1 = 2131362682;
        public static int tvFreeTrial2 = 2131362683;
        public static int tvName = 2131362684;
        public static int tvOffer = 2131362685;
        public static int tvPrice1 = 2131362686;
        public static int tvPrice2 = 2131362687;
        public static int tvProgress = 2131362688;
        public static int tvSave = 2131362689;
        public static int tvSubTitle1 = 2131362690;
        public static int tvSubTitle2 = 2131362691;
        public static int tvTitle = 2131362692;
        public static int tvTitle1 = 2131362693;
        public static int tvTitle2 = 2131362694;
        public static int videoPlayer = 2131362701;
        public static int view = 2131362703;
        public static int viewPager = 2131362704;
        public static int btnGoBack = 2131362705;
        public static int btnGoNext = 2131362706;
        public static int wallpaperView = 2131362707;
        public static int adBanner = 2131362708;
        public static int downloadTextBox = 2131362709;
        public static int adTextBox = 2131362710;
        public static int wallpaperImage = 2131362711;
        public static int wallpaperBlur = 2131362712;
        public static int ldProgress = 2131362713;
        public static int navigation_ai = 2131362714;
    }

    /**
     * Contains IDs for the layout resources.
     */
    public static final class layout {
        private layout() {
            // To prevent instantiation
        }

        public static int activity_live_wallpaper_details = 2131558428;
        public static int activity_live_wallpapers = 2131558429;
        public static int activity_main = 2131558430;
        public static int activity_onboarding = 2131558431;
        public static int activity_purchase = 2131558432;
        public static int activity_see_all = 2131558433;
        public static int activity_splash = 2131558434;
        public static int activity_wallpaper = 2131558435;
        public static int bottom_sheet_ad = 2131558450;
        public static int fragment_ai_wallpaper = 2131558480;
        public static int fragment_discover = 2131558481;
        public static int fragment_home_screen = 2131558482;
        public static int layout_onboarding_1 = 2131558485;
        public static int layout_onboarding_2 = 2131558486;
        public static int layout_onboarding_3 = 2131558487;
        public static int list_item_ai = 2131558488;
        public static int list_item_categories = 2131558489;
        public static int list_item_cover = 2131558490;
        public static int list_item_homescreen = 2131558491;
        public static int list_item_live_wallpaper = 2131558492;
        public static int list_item_see_all_wallpaper = 2131558493;
        public static int list_item_wallpaper = 2131558494;
        public static int list_item_wallpaper_slider = 2131558495;
        public static int loader_dialog = 2131558496;
    }

    /**
     * Contains IDs for the menu resources.
     */
    public static final class menu {
        private menu() {
            // To prevent instantiation
        }

        public static int bottom_nav_menu = 2131689472;
    }

    /**
     * Contains IDs for the mipmap resources.
     */
    public static final class mipmap {
        private mipmap() {
            // To prevent instantiation
        }

        public static int ic_launcher = 2131755008;
        public static int ic_launcher_round = 2131755009;
    }

    /**
     * Contains IDs for the raw resources.
     */
    public static final class raw {
        private raw() {
            // To prevent instantiation
        }

        public static int paywall = 2131886088;
    }

    /**
     * Contains IDs for the string resources.
     */
    public static final class string {
        private string() {
            // To prevent instantiation
        }

        public static int app_name = 2131951699;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2131951733;
        public static int gcm_defaultSenderId = 2131951836;
        public static int google_api_key = 2131951837;
        public static int google_app_id = 2131951838;
        public static int google_crash_reporting_api_key = 2131951839;
        public static int google_storage_bucket = 2131951840;
        public static int hello_blank_fragment = 2131951841;
        public static int project_id = 2131952004;
        public static int ERROR_MESSAGE = 2131952005;
        public static int ad_id_banner = 2131952006;
        public static int ad_id_interstitial = 2131952007;
        public static int ad_id_reward = 2131952008;
        public static int ad_loading_error = 2131952009;
        public static int ad_rewarded = 2131952010;
        public static int ad_use_ad_banner = 2131952011;
        public static int admod_full_screen_next = 2131952012;
        public static int can_download = 2131952013;
        public static int choose_to_set = 2131952014;
        public static int download = 2131952015;
        public static int download_success = 2131952016;
        public static int error_occurred = 2131952017;
        public static int reward_amount = 2131952018;
        public static int reward_limit = 2131952019;
        public static int set_wallpaper_negative = 2131952020;
        public static int storage_permission_request = 2131952021;
        public static int wait_and_watch = 2131952022;
        public static int wall_applied_success = 2131952023;
        public static int wallpaper_settle = 2131952024;
        public static int watch_ad_confirmation = 2131952025;
        public static int watch_ad_download = 2131952026;
    }

    /**
     * Contains IDs for the style resources.
     */
    public static final class style {
        private style() {
            // To prevent instantiation
        }

        public static int Base_Theme_Wallpics = 2132017306;
        public static int Theme_Wallpics = 2132017854;
        public static int circle = 2132018346;
        public static int loaderStyle = 2132018374;
        public static int toolbar_text = 2132018380;
    }

    /**
     * Contains IDs for the xml resources.
     */
    public static final class xml {
        private xml() {
            // To prevent instantiation
        }

        public static int backup_rules = 2132148224;
        public static int data_extraction_rules = 2132148226;
        public static int wallpaper = 2132148230;
    }
}
