/*
 * Holds a fixed table of named int constants and nothing else, with no methods, state or call
 * order. Each value is a literal, so every field is a compile-time constant that the Java compiler
 * copies into any class that reads it. The values rise strictly from top to bottom, in the same
 * order as the names sort character by character, so no two fields share a value.
 */
package ads.viewids;

/**
 * The class is final, so it cannot be extended, and it keeps no instance state. Callers read only
 * its static fields. Because the fields are constant variables, a changed value reaches a caller
 * only after that caller is recompiled. Until then it keeps the old number baked in. The same
 * property lets these fields serve as case labels in a switch.
 */
public final class AdViewIds {
    /**
     * The first three values are not contiguous: 2131296417, then 2131296425 and 2131296426. The
     * numbers between them are not used by any field here. Any value added in those gaps must
     * still keep the table free of duplicates.
     */
    public static final int pangle_banner_root_view = 2131296417;
    /**
     * This field and the next differ only in their final word and hold adjacent values, 2131296425
     * and 2131296426.
     */
    public static final int ratio_frame_layout = 2131296425;
    public static final int ratio_image_view = 2131296426;
    /**
     * From here to the end, each value is one more than the one above, running from 2131296482 to
     * 2131296652. That is 171 fields with no gaps. A name added in sort order inside this run has
     * no spare value to take without renumbering the fields after it.
     */
    public static final int tt_ad_close = 2131296482;
    public static final int tt_ad_logo = 2131296483;
    public static final int tt_ad_website = 2131296484;
    public static final int tt_backup_draw_bg = 2131296485;
    public static final int tt_backup_logoLayout = 2131296486;
    public static final int tt_battery_time_layout = 2131296487;
    public static final int tt_browser_download_btn = 2131296488;
    public static final int tt_browser_download_btn_stub = 2131296489;
    public static final int tt_browser_progress = 2131296490;
    public static final int tt_browser_titlebar_dark_view_stub = 2131296491;
    public static final int tt_browser_titlebar_view_stub = 2131296492;
    public static final int tt_browser_webview = 2131296493;
    public static final int tt_browser_webview_loading = 2131296494;
    public static final int tt_bu_close = 2131296495;
    public static final int tt_bu_desc = 2131296496;
    public static final int tt_bu_dislike = 2131296497;
    public static final int tt_bu_download = 2131296498;
    public static final int tt_bu_icon = 2131296499;
    public static final int tt_bu_img = 2131296500;
    /**
     * The three numbered fields take consecutive values 2131296501 to 2131296503, one after the
     * plain tt_bu_img at 2131296500. Nothing in this class ties them together other than that
     * ordering.
     */
    public static final int tt_bu_img_1 = 2131296501;
    public static final int tt_bu_img_2 = 2131296502;
    public static final int tt_bu_img_3 = 2131296503;
    public static final int tt_bu_img_container = 2131296504;
    public static final int tt_bu_img_content = 2131296505;
    public static final int tt_bu_name = 2131296506;
    public static final int tt_bu_score = 2131296507;
    public static final int tt_bu_score_bar = 2131296508;
    public static final int tt_bu_title = 2131296509;
    public static final int tt_bu_video_container = 2131296510;
    public static final int tt_bu_video_container_inner = 2131296511;
    public static final int tt_bu_video_icon = 2131296512;
    public static final int tt_bu_video_name1 = 2131296513;
    public static final int tt_bu_video_name2 = 2131296514;
    public static final int tt_bu_video_score = 2131296515;
    public static final int tt_bu_video_score_bar = 2131296516;
    public static final int tt_click_lower_non_content_layout = 2131296517;
    public static final int tt_click_upper_non_content_layout = 2131296518;
    public static final int tt_column_line = 2131296519;
    public static final int tt_comment_backup = 2131296520;
    public static final int tt_comment_vertical = 2131296521;
    public static final int tt_dislike_header_back = 2131296522;
    public static final int tt_dislike_header_tv = 2131296523;
    public static final int tt_dislike_line1 = 2131296524;
    public static final int tt_dislike_title_content = 2131296525;
    public static final int tt_filer_words_lv = 2131296526;
    public static final int tt_filer_words_lv_second = 2131296527;
    /**
     * The suffixes 1, 2 and 3 map to 2131296528, 2131296529 and 2131296530. Code that needs one of
     * them by index has to pick the field itself, because the class offers no lookup.
     */
    public static final int tt_group_image1 = 2131296528;
    public static final int tt_group_image2 = 2131296529;
    public static final int tt_group_image3 = 2131296530;
    public static final int tt_image = 2131296531;
    public static final int tt_image_layout = 2131296532;
    public static final int tt_info_layout = 2131296533;
    public static final int tt_insert_ad_img = 2131296534;
    public static final int tt_insert_ad_logo = 2131296535;
    public static final int tt_insert_ad_text = 2131296536;
    public static final int tt_insert_dislike_icon_img = 2131296537;
    public static final int tt_insert_express_ad_fl = 2131296538;
    public static final int tt_install_btn_no = 2131296539;
    public static final int tt_install_btn_yes = 2131296540;
    public static final int tt_install_content = 2131296541;
    public static final int tt_install_title = 2131296542;
    public static final int tt_item_arrow = 2131296543;
    public static final int tt_item_tv = 2131296544;
    public static final int tt_layout_image_group = 2131296545;
    public static final int tt_main_image = 2131296546;
    public static final int tt_message = 2131296547;
    public static final int tt_native_video_container = 2131296548;
    public static final int tt_native_video_frame = 2131296549;
    public static final int tt_native_video_img_cover = 2131296550;
    /**
     * The name with the _viewStub suffix sorts right after its base name and gets the next value,
     * 2131296551 after 2131296550. The same pattern appears elsewhere, as at 2131296650 and
     * 2131296651.
     */
    public static final int tt_native_video_img_cover_viewStub = 2131296551;
    public static final int tt_native_video_img_id = 2131296552;
    public static final int tt_native_video_layout = 2131296553;
    public static final int tt_native_video_play = 2131296554;
    public static final int tt_native_video_titlebar = 2131296555;
    public static final int tt_negtive = 2131296556;
    public static final int tt_pangle_ad_btn = 2131296557;
    public static final int tt_pangle_ad_close_layout = 2131296558;
    public static final int tt_pangle_ad_content = 2131296559;
    public static final int tt_pangle_ad_content_layout = 2131296560;
    public static final int tt_pangle_ad_icon = 2131296561;
    public static final int tt_pangle_ad_icon_adapter = 2131296562;
    public static final int tt_pangle_ad_image_layout = 2131296563;
    public static final int tt_pangle_ad_logo = 2131296564;
    public static final int tt_pangle_ad_main_img = 2131296565;
    public static final int tt_pangle_ad_root = 2131296566;
    public static final int tt_pangle_ad_score = 2131296567;
    public static final int tt_pangle_ad_score_num = 2131296568;
    public static final int tt_pangle_ad_title = 2131296569;
    public static final int tt_playable_ad_close = 2131296570;
    public static final int tt_playable_ad_close_layout = 2131296571;
    public static final int tt_playable_pb_view = 2131296572;
    public static final int tt_playable_play = 2131296573;
    public static final int tt_playable_progress_tip = 2131296574;
    public static final int tt_positive = 2131296575;
    public static final int tt_privacy_accept_btn = 2131296576;
    public static final int tt_privacy_back = 2131296577;
    public static final int tt_privacy_back_layout = 2131296578;
    public static final int tt_privacy_introduce_msg = 2131296579;
    public static final int tt_privacy_reject_btn = 2131296580;
    public static final int tt_privacy_webview = 2131296581;
    /**
     * Names ending in _backup sit directly after their base name because of the sort order. For
     * example, tt_rb_score is 2131296582 and tt_rb_score_backup is 2131296583.
     */
    public static final int tt_rb_score = 2131296582;
    public static final int tt_rb_score_backup = 2131296583;
    /**
     * In this block the order is set by character comparison, not by grouping.
     * tt_reward_ad_appname_backup (2131296585) comes before tt_reward_ad_download (2131296586),
     * which puts the two _backup fields apart from each other.
     */
    public static final int tt_reward_ad_appname = 2131296584;
    public static final int tt_reward_ad_appname_backup = 2131296585;
    public static final int tt_reward_ad_download = 2131296586;
    public static final int tt_reward_ad_download_backup = 2131296587;
    public static final int tt_reward_ad_download_layout = 2131296588;
    public static final int tt_reward_ad_icon = 2131296589;
    public static final int tt_reward_ad_icon_backup = 2131296590;
    public static final int tt_reward_browser_webview = 2131296591;
    public static final int tt_reward_full_endcard_backup = 2131296592;
    public static final int tt_reward_playable_loading = 2131296593;
    public static final int tt_reward_root = 2131296594;
    public static final int tt_rl_download = 2131296595;
    public static final int tt_root_view = 2131296596;
    public static final int tt_score_val = 2131296597;
    public static final int tt_splash_ad_gif = 2131296598;
    public static final int tt_splash_express_container = 2131296599;
    public static final int tt_splash_skip_btn = 2131296600;
    public static final int tt_splash_video_ad_mute = 2131296601;
    public static final int tt_splash_video_container = 2131296602;
    public static final int tt_title = 2131296603;
    public static final int tt_titlebar_back = 2131296604;
    public static final int tt_titlebar_close = 2131296605;
    public static final int tt_titlebar_title = 2131296606;
    public static final int tt_top_countdown = 2131296607;
    public static final int tt_top_dislike = 2131296608;
    /**
     * These five tt_top_ fields run from 2131296607 to 2131296611 in sorted name order. Inserting
     * another tt_top_ name would need a value inside this range.
     */
    public static final int tt_top_layout_proxy = 2131296609;
    public static final int tt_top_mute = 2131296610;
    public static final int tt_top_skip = 2131296611;
    public static final int tt_video_ad_bottom_layout = 2131296612;
    public static final int tt_video_ad_button = 2131296613;
    public static final int tt_video_ad_button_draw = 2131296614;
    public static final int tt_video_ad_close = 2131296615;
    public static final int tt_video_ad_close_layout = 2131296616;
    public static final int tt_video_ad_cover = 2131296617;
    public static final int tt_video_ad_cover_center_layout = 2131296618;
    public static final int tt_video_ad_cover_center_layout_draw = 2131296619;
    /**
     * tt_video_ad_covers comes after tt_video_ad_cover_center_layout_draw because the underscore
     * character sorts before the letter s. So 2131296618 and 2131296619 lie between 2131296617 and
     * 2131296620.
     */
    public static final int tt_video_ad_covers = 2131296620;
    public static final int tt_video_ad_finish_cover_image = 2131296621;
    public static final int tt_video_ad_full_screen = 2131296622;
    public static final int tt_video_ad_logo_image = 2131296623;
    public static final int tt_video_ad_name = 2131296624;
    public static final int tt_video_ad_replay = 2131296625;
    /**
     * tt_video_back (2131296626) follows all the tt_video_ad_ names because the letter a sorts
     * before the letter b at that position. Names sharing a longer prefix do not always stay
     * together when their next characters differ.
     */
    public static final int tt_video_back = 2131296626;
    public static final int tt_video_btn_ad_image_tv = 2131296627;
    public static final int tt_video_close = 2131296628;
    public static final int tt_video_current_time = 2131296629;
    public static final int tt_video_draw_layout_viewStub = 2131296630;
    public static final int tt_video_fullscreen_back = 2131296631;
    public static final int tt_video_loading_cover_image = 2131296632;
    public static final int tt_video_loading_progress = 2131296633;
    public static final int tt_video_loading_retry = 2131296634;
    public static final int tt_video_loading_retry_layout = 2131296635;
    public static final int tt_video_play = 2131296636;
    public static final int tt_video_progress = 2131296637;
    public static final int tt_video_retry = 2131296638;
    public static final int tt_video_retry_des = 2131296639;
    public static final int tt_video_reward_bar = 2131296640;
    public static final int tt_video_reward_container = 2131296641;
    public static final int tt_video_seekbar = 2131296642;
    public static final int tt_video_time_left_time = 2131296643;
    public static final int tt_video_time_play = 2131296644;
    public static final int tt_video_title = 2131296645;
    public static final int tt_video_top_layout = 2131296646;
    public static final int tt_video_top_title = 2131296647;
    public static final int tt_video_traffic_continue_play_btn = 2131296648;
    public static final int tt_video_traffic_continue_play_tv = 2131296649;
    public static final int tt_video_traffic_tip_layout = 2131296650;
    /**
     * The _viewStub name sorts between tt_video_traffic_tip_layout and tt_video_traffic_tip_tv,
     * giving 2131296651 between 2131296650 and 2131296652.
     */
    public static final int tt_video_traffic_tip_layout_viewStub = 2131296651;
    /**
     * This is the largest value in the table, 2131296652. A field appended after it in name order
     * could take 2131296653 without disturbing any existing value.
     */
    public static final int tt_video_traffic_tip_tv = 2131296652;
}
