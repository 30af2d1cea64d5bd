package welrivel.common;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int app_number_to_message_color = 2131034141;
        public static final int app_shift_manager_color = 2131034142;
        public static final int app_world_map_color = 2131034143;
        public static final int black = 2131034148;
        public static final int colorAccent = 2131034166;
        public static final int colorPrimary = 2131034167;
        public static final int colorPrimaryDark = 2131034168;
        public static final int darkColor = 2131034180;
        public static final int fabIconColor = 2131034225;
        public static final int primaryColor = 2131034698;
        public static final int secondaryColor = 2131034710;
        public static final int secondaryDarkColor = 2131034711;
        public static final int skv_background_color_end = 2131034716;
        public static final int skv_background_color_start = 2131034717;
        public static final int skv_background_color_start_2 = 2131034718;
        public static final int skv_button_color = 2131034720;
        public static final int skv_paper = 2131034721;
        public static final int skv_separator_color = 2131034722;
        public static final int skv_share_text_color = 2131034723;
        public static final int skv_song_edittext_back_color = 2131034724;
        public static final int transparent_white_10 = 2131034737;
        public static final int white = 2131034738;

        private color() {
        }
    }

    public static final class drawable {
        public static final int back_gradient_gray_white = 2131165272;
        public static final int back_gradient_main = 2131165273;
        public static final int back_gradient_orange = 2131165274;
        public static final int ic_ad_block = 2131165311;
        public static final int ic_copy = 2131165313;
        public static final int ic_delete = 2131165314;
        public static final int ic_edit = 2131165315;
        public static final int ic_eye = 2131165316;
        public static final int ic_globe = 2131165317;
        public static final int ic_google_play_w = 2131165319;
        public static final int ic_hear = 2131165320;
        public static final int ic_launcher_background = 2131165322;
        public static final int ic_left_arrow = 2131165324;
        public static final int ic_notes = 2131165332;
        public static final int ic_plus = 2131165334;
        public static final int ic_right_arrow = 2131165335;
        public static final int ic_search = 2131165336;
        public static final int ic_search_word = 2131165337;
        public static final int ic_share = 2131165338;
        public static final int ic_share_three = 2131165339;
        public static final int ic_shield_checked = 2131165340;
        public static final int ic_shop = 2131165341;
        public static final int ic_sparkling_star = 2131165342;
        public static final int ic_speak = 2131165343;
        public static final int ic_support = 2131165346;
        public static final int icon_facebook = 2131165348;
        public static final int icon_instagram = 2131165349;
        public static final int icon_mail = 2131165350;
        public static final int icon_twitter = 2131165351;
        public static final int icon_whatsapp = 2131165352;
        public static final int img_app_icon_round = 2131165353;
        public static final int img_corner_1 = 2131165354;
        public static final int img_corner_2 = 2131165355;
        public static final int img_corner_3 = 2131165356;
        public static final int img_corner_4 = 2131165357;
        public static final int img_tutorial_1 = 2131165358;
        public static final int img_tutorial_2 = 2131165359;
        public static final int img_tutorial_3 = 2131165360;
        public static final int img_tutorial_4 = 2131165361;
        public static final int img_tutorial_5 = 2131165362;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_settings = 2131296328;
        public static final int buy_IMG_icon = 2131296390;
        public static final int buy_LBL_title = 2131296394;
        public static final int imageView2 = 2131296517;
        public static final int include = 2131296519;
        public static final int lay0 = 2131296534;
        public static final int menu_IMG_side_ad = 2131296575;
        public static final int menu_LAY_side_rate_divider2 = 2131296583;
        public static final int menu_LBL_side_ad = 2131296586;
        public static final int message_text = 2131296590;
        public static final int pageIndicatorView = 2131296649;
        public static final int panel_LAY_left = 2131296653;
        public static final int share_LAY_share = 2131296718;
        public static final int share_LBL_title = 2131296721;
        public static final int textView2 = 2131296791;
        public static final int toolbar = 2131296807;
        public static final int viewPager = 2131296835;
        public static final int action_read = 2131296326;
        public static final int action_send = 2131296327;
        public static final int action_show = 2131296329;
        public static final int action_delete = 2131296317;
        public static final int action_copy = 2131296316;
        public static final int action_eye = 2131296319;
        public static final int app_IMG_icon = 2131296361;
        public static final int app_LBL_title = 2131296363;
        public static final int app_LBL_content = 2131296362;
        public static final int app_IMG_content = 2131296360;
        public static final int app_BTN_store = 2131296359;
        public static final int tutorial_IMG_image = 2131296820;
        public static final int tutorial_LBL_title = 2131296827;
        public static final int tutorial_LBL_content = 2131296826;
        public static final int tutorial_IMG_image_t1 = 2131296821;
        public static final int tutorial_IMG_image_t2 = 2131296822;
        public static final int tutorial_IMG_image_t3 = 2131296823;
        public static final int tutorial_IMG_image_t5 = 2131296825;
        public static final int tutorial_IMG_image_t4 = 2131296824;
        public static final int buy_BTN_back = 2131296388;
        public static final int buy_BTN_buy = 2131296389;
        public static final int buy_LBL_price = 2131296393;
        public static final int buy_LBL_info = 2131296392;
        public static final int buy_LBL_desc = 2131296391;
        public static final int buy_PRG_loading = 2131296395;
        public static final int tutorial_BTN_start = 2131296819;
        public static final int list_LAY_menuSide = 2131296545;
        public static final int menu_LAY_menuOpener = 2131296576;
        public static final int menu_IMG_leftArrow = 2131296573;
        public static final int menu_IMG_rightArrow = 2131296574;
        public static final int list_LBL_appName = 2131296547;
        public static final int menu_LBL_menu = 2131296585;
        public static final int menu_SCR_menu = 2131296588;
        public static final int menu_LAY_shop = 2131296577;
        public static final int menu_LAY_side_ad = 2131296579;
        public static final int menu_LBL_version = 2131296587;
        public static final int menu_LAY_side_privacy = 2131296581;
        public static final int menu_LAY_side_about = 2131296578;
        public static final int menu_LAY_side_apps = 2131296580;
        public static final int menu_LAY_side_rate = 2131296582;
        public static final int menu_LAY_side_share = 2131296584;
        public static final int list_FAB_newSong = 2131296544;
        public static final int panel_LBL_listAd = 2131296654;
        public static final int list_LAY_supporter = 2131296546;
        public static final int panel_EDT_input = 2131296650;
        public static final int panel_FAB_search = 2131296651;
        public static final int panel_LST_wordsList = 2131296655;
        public static final int panel_LAY_ad = 2131296652;
        public static final int song_LBL_time = 2131296738;
        public static final int song_LBL_title = 2131296739;
        public static final int song_LBL_content = 2131296737;
        public static final int song_EDT_title = 2131296736;
        public static final int share_LBL_songContent = 2131296719;
        public static final int share_LBL_songTitle = 2131296720;
        public static final int share_FAB_share = 2131296709;
        public static final int share_FAB_speak = 2131296710;
        public static final int share_BTN_mail = 2131296706;
        public static final int share_IMG_background = 2131296711;
        public static final int share_BTN_instagram = 2131296705;
        public static final int share_IMG_corner4 = 2131296715;
        public static final int share_IMG_corner3 = 2131296714;
        public static final int share_IMG_corner2 = 2131296713;
        public static final int share_IMG_corner1 = 2131296712;
        public static final int share_LAY_fabs = 2131296716;
        public static final int indicator = 2131296521;
        public static final int share_LAY_root = 2131296717;
        public static final int share_BTN_facebook = 2131296704;
        public static final int share_BTN_whatsapp = 2131296708;
        public static final int share_BTN_twitter = 2131296707;
        public static final int splash_IMG_logo = 2131296743;
        public static final int list_LST_songs = 2131296549;
        public static final int list_LBL_language = 2131296548;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_list = 2131492892;
        public static final int activity_myapps = 2131492893;
        public static final int activity_pro = 2131492894;
        public static final int activity_share = 2131492895;
        public static final int activity_splash = 2131492896;
        public static final int activity_tutorial = 2131492897;
        public static final int activity_writing = 2131492898;
        public static final int content_activity__pro = 2131492901;
        public static final int content_activity_list = 2131492902;
        public static final int content_activity_myapps = 2131492903;
        public static final int content_activity_share = 2131492904;
        public static final int content_activity_tutorial = 2131492905;
        public static final int content_activity_writing = 2131492906;
        public static final int fragment_myapp = 2131492924;
        public static final int fragment_side_menu = 2131492925;
        public static final int fragment_tutorial_type1 = 2131492926;
        public static final int fragment_tutorial_type2 = 2131492927;
        public static final int list_item_word = 2131492928;
        public static final int list_song = 2131492929;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_activity__list = 2131558402;
        public static final int menu_song = 2131558403;

        private menu() {
        }
    }

    public static final class string {
        public static final int action_settings = 2131755035;
        public static final int app_name = 2131755037;
        public static final int are_you_sure_you_want_to_delete_this_song = 2131755039;
        public static final int are_you_sure_you_want_to_exit = 2131755040;
        public static final int bonus_congratulations_message = 2131755041;
        public static final int cancel = 2131755044;
        public static final int click_for_bonus = 2131755050;
        public static final int copy = 2131755069;
        public static final int data_not_saved = 2131755070;
        public static final int delete = 2131755071;
        public static final int delete_song = 2131755072;
        public static final int double_bonus_congratulations_message = 2131755073;
        public static final int failed_to_connect_to_ad_server = 2131755078;
        public static final int got_it = 2131755079;
        public static final int loading_words = 2131755083;
        public static final int look_for_rhymes = 2131755084;
        public static final int look_for_rhymes_for_last_word = 2131755085;
        public static final int no = 2131755167;
        public static final int no_keep_it = 2131755168;
        public static final int please_wait_loading_ad = 2131755181;
        public static final int read_it = 2131755182;
        public static final int search = 2131755190;
        public static final int send = 2131755192;
        public static final int settings = 2131755193;
        public static final int share_attached_message = 2131755194;
        public static final int share_using = 2131755195;
        public static final int shop = 2131755196;
        public static final int show = 2131755197;
        public static final int song_writer = 2131755198;
        public static final int song_writer_app = 2131755199;
        public static final int song_writer_app_now_in_play_store = 2131755200;
        public static final int start_writing_the_song = 2131755201;
        public static final int the_bonus_is_valid_for_half_an_hour = 2131755203;
        public static final int tip_for_double_bonus = 2131755204;
        public static final int title_activity__apps = 2131755205;
        public static final int title_activity__tutorial = 2131755206;
        public static final int video_ad_dialog_text = 2131755207;
        public static final int word_bonus_active = 2131755208;
        public static final int word_bonus_inactive = 2131755209;
        public static final int words_bonus = 2131755210;
        public static final int yes = 2131755211;

        private string() {
        }
    }

    public static final class font {
        public static final int josefin_sans_regular = 2131230720;
        public static final int varela_round_regular = 2131230721;

        private font() {
        }
    }

    public static final class dimen {
        public static final int fab_margin = 2131099796;

        private dimen() {
        }
    }

    public static final class style {
        public static final int AppTheme = 2131820552;
        public static final int AppTheme_AppBarOverlay = 2131820553;
        public static final int AppTheme_PopupOverlay = 2131820554;

        private style() {
        }
    }

    public static final class xml {
        public static final int file_paths = 2131951616;

        private xml() {
        }
    }
}
