package com.dalbetia.fueltrack;

public final class R {

    public static final class array {
        public static final int months = 2131099648;
        public static final int pref_length_units = 2131099649;
        public static final int pref_length_units_values = 2131099650;
        public static final int pref_volume_units = 2131099651;
        public static final int pref_volume_units_values = 2131099652;
        public static final int pref_fuel_efficiency_units = 2131099653;
        public static final int pref_fuel_efficiency_units_values = 2131099654;
    }

    public static final class attr {
    }

    public static final class dimen {
        public static final int empty_text_size = 2131034112;
        public static final int spinner_item_text = 2131034113;
        public static final int card_outer_padding_firstlast = 2131034114;
        public static final int card_outer_padding_top = 2131034115;
        public static final int card_outer_padding_bottom = 2131034116;
        public static final int card_outer_padding_horizontal = 2131034117;
        public static final int card_inner_padding_vertical = 2131034118;
        public static final int card_inner_padding_left = 2131034119;
        public static final int card_inner_padding_right = 2131034120;
        public static final int card_thumbnail = 2131034121;
        public static final int card_thumbnail_margin = 2131034122;
        public static final int card_title_margin_left = 2131034123;
        public static final int card_title = 2131034124;
        public static final int card_small_title = 2131034125;
        public static final int card_x_small_title = 2131034126;
        public static final int card_content = 2131034127;
        public static final int card_shadow = 2131034128;
        public static final int card_header = 2131034129;
        public static final int card_subheader = 2131034130;
        public static final int card_header_padding_top = 2131034131;
        public static final int card_header_padding_horizontal = 2131034132;
        public static final int card_header_button_text = 2131034133;
        public static final int card_header_button_padding_side = 2131034134;
        public static final int card_header_button_padding_top = 2131034135;
        public static final int card_header_button_margin_left = 2131034136;
        public static final int card_action_touchdelegate = 2131034137;
        public static final int card_inner_padding_vertical_large = 2131034138;
        public static final int card_inner_padding_horizontal_large = 2131034139;
        public static final int activity_horizontal_margin = 2131034140;
        public static final int activity_vertical_margin = 2131034141;
    }

    public static final class color {
        public static final int card_pressed = 2131230720;
        public static final int card_pressed_header = 2131230721;
        public static final int header_button_default = 2131230722;
        public static final int card_gray = 2131230723;
        public static final int background = 2131230724;
        public static final int holo_orange_light = 2131230725;
    }

    public static final class drawable {
        public static final int bg_card = 2130837504;
        public static final int card_header_selector = 2130837505;
        public static final int card_menu_button = 2130837506;
        public static final int card_selector = 2130837507;
        public static final int card_shadow = 2130837508;
        public static final int ic_action_fuel = 2130837509;
        public static final int ic_action_new = 2130837510;
        public static final int ic_action_save = 2130837511;
        public static final int ic_launcher = 2130837512;
        public static final int ic_menu_moreoverflow_card_dark_normal = 2130837513;
        public static final int ic_menu_moreoverflow_card_dark_pressed = 2130837514;
        public static final int list_focused = 2130837515;
        public static final int pressed_background = 2130837516;
        public static final int pressed_background_header = 2130837517;
        public static final int unpressed_background = 2130837518;
    }

    public static final class id {
        public static final int scrollView1 = 2131427328;
        public static final int action_save_entry = 2131427391;
        public static final int action_settings = 2131427392;
        public static final int reference_images = 2131427329;
        public static final int form_date_text = 2131427334;
        public static final int form_date = 2131427335;
        public static final int form_odometer_text = 2131427336;
        public static final int form_odometer = 2131427337;
        public static final int form_volume_text = 2131427338;
        public static final int form_volume = 2131427339;
        public static final int form_price_text = 2131427340;
        public static final int form_price = 2131427341;
        public static final int form_total_cost_text = 2131427342;
        public static final int form_total_cost = 2131427343;
        public static final int form_full_tank = 2131427344;
        public static final int form_missed_previous = 2131427345;
        public static final int pager = 2131427346;
        public static final int pager_title_strip = 2131427347;
        public static final int container = 2131427348;
        public static final int inner_frame = 2131427349;
        public static final int titleFrame = 2131427350;
        public static final int entry_log = 2131427351;
        public static final int empty_entry_log = 2131427352;
        public static final int empty_overview = 2131427353;
        public static final int last_entry_card_header = 2131427354;
        public static final int last_entry_date = 2131427355;
        public static final int last_entry_card = 2131427356;
        public static final int last_entry_odometer_text = 2131427357;
        public static final int last_entry_odometer = 2131427358;
        public static final int last_entry_volume_text = 2131427359;
        public static final int last_entry_volume = 2131427360;
        public static final int last_entry_price_text = 2131427361;
        public static final int last_entry_price = 2131427362;
        public static final int last_entry_total_cost_text = 2131427363;
        public static final int last_entry_total_cost = 2131427364;
        public static final int last_entry_full_tank_text = 2131427365;
        public static final int last_entry_full_tank = 2131427366;
        public static final int brief_stats_header = 2131427367;
        public static final int stat_since = 2131427368;
        public static final int brief_stats_card = 2131427369;
        public static final int stat_average_fuel_efficiency_text = 2131427370;
        public static final int stat_average_fuel_efficiency = 2131427371;
        public static final int stat_average_price_text = 2131427372;
        public static final int stat_average_price = 2131427373;
        public static final int stat_fill_ups_text = 2131427374;
        public static final int stat_fill_ups = 2131427375;
        public static final int statistics = 2131427376;
        public static final int empty_statistics = 2131427377;
        public static final int month = 2131427378;
        public static final int day = 2131427379;
        public static final int year = 2131427380;
        public static final int title_line_1 = 2131427381;
        public static final int desc_line_1 = 2131427382;
        public static final int title_line_2 = 2131427383;
        public static final int desc_line_2 = 2131427384;
        public static final int title_line_3 = 2131427385;
        public static final int desc_line_3 = 2131427386;
        public static final int title_line_4 = 2131427387;
        public static final int desc_line_4 = 2131427388;
        public static final int title_line_5 = 2131427389;
        public static final int desc_line_5 = 2131427390;
        public static final int odometer_image_container = 2131427330;
        public static final int odometer_image = 2131427331;
        public static final int transaction_image_container = 2131427332;
        public static final int transaction_image = 2131427333;
        public static final int action_add_entry = 2131427396;
        public static final int action_add_entry_now = 2131427397;
        public static final int action_add_entry_later = 2131427398;
        public static final int share = 2131427395;
        public static final int delete = 2131427394;
        public static final int edit = 2131427393;
    }

    public static final class layout {
        public static final int fragment_list = 2130903045;
        public static final int list_item_header_centered = 2130903052;
        public static final int silk_date_picker = 2130903054;
        public static final int spinner_item = 2130903055;
        public static final int spinner_item_dropdown = 2130903056;
        public static final int activity_home = 2130903042;
        public static final int fragment_entry_log = 2130903044;
        public static final int fragment_overview = 2130903046;
        public static final int list_item_card = 2130903048;
        public static final int list_item_card_compressed = 2130903049;
        public static final int list_item_card_nocontent = 2130903050;
        public static final int list_item_header = 2130903051;
        public static final int entry_card_layout = 2130903043;
        public static final int fragment_statistics = 2130903047;
        public static final int stat_card_layout = 2130903057;
        public static final int activity_add_edit_entry = 2130903040;
        public static final int activity_add_entry_later = 2130903041;
        public static final int missing_entry_card_layout = 2130903053;
    }

    public static final class menu {
        public static final int add_edit_entry = 2131361792;
        public static final int add_entry_later = 2131361793;
        public static final int entry_popup = 2131361794;
        public static final int home = 2131361795;
    }

    public static final class string {
        public static final int see_more = 2131296256;
        public static final int app_name = 2131296257;
        public static final int action_settings = 2131296258;
        public static final int action_add_entry = 2131296259;
        public static final int action_add_entry_now = 2131296260;
        public static final int action_add_entry_later = 2131296261;
        public static final int action_save_entry = 2131296262;
        public static final int title_section1 = 2131296263;
        public static final int title_section2 = 2131296264;
        public static final int title_section3 = 2131296265;
        public static final int title_activity_add_entry = 2131296266;
        public static final int form_date = 2131296267;
        public static final int form_odometer = 2131296268;
        public static final int form_price = 2131296269;
        public static final int form_volume = 2131296270;
        public static final int form_total_cost = 2131296271;
        public static final int form_full_tank = 2131296272;
        public static final int form_missed_previous = 2131296273;
        public static final int form_notes = 2131296274;
        public static final int form_add_entry = 2131296275;
        public static final int form_odometer_no_unit = 2131296276;
        public static final int form_price_no_unit = 2131296277;
        public static final int form_volume_no_unit = 2131296278;
        public static final int form_total_cost_no_unit = 2131296279;
        public static final int menu_edit_entry = 2131296280;
        public static final int menu_delete_entry = 2131296281;
        public static final int menu_share_entry = 2131296282;
        public static final int fuel_efficiency = 2131296283;
        public static final int add_entry_general_section = 2131296284;
        public static final int add_entry_specifics_section = 2131296285;
        public static final int add_entry_odometer_section = 2131296286;
        public static final int add_entry_transaction_section = 2131296287;
        public static final int hello_blank_fragment = 2131296288;
        public static final int title_activity_add_entry_later = 2131296289;
        public static final int hello_world = 2131296290;
        public static final int legal = 2131296291;
        public static final int reference_images = 2131296292;
        public static final int no_fuel_entries = 2131296293;
        public static final int not_available_data = 2131296294;
        public static final int most_recent_entry = 2131296295;
        public static final int brief_stats = 2131296296;
        public static final int average_fuel_efficiency = 2131296297;
        public static final int average_fuel_price = 2131296298;
        public static final int fill_ups = 2131296299;
        public static final int title_activity_settings = 2131296300;
        public static final int pref_header_units = 2131296301;
        public static final int pref_length_unit = 2131296302;
        public static final int pref_volume_unit = 2131296303;
        public static final int pref_fuel_efficiency_unit = 2131296304;
        public static final int pref_currency = 2131296305;
        public static final int pref_header_vehicle = 2131296306;
        public static final int pref_vehicle_year = 2131296307;
        public static final int pref_vehicle_make = 2131296308;
        public static final int pref_vehicle_model = 2131296309;
        public static final int pref_header_log = 2131296310;
        public static final int pref_hide_missing = 2131296311;
        public static final int pref_header_other = 2131296312;
        public static final int pref_about = 2131296313;
        public static final int pref_delete_data = 2131296314;
        public static final int pref_licenses = 2131296315;
        public static final int pref_header_backup = 2131296316;
        public static final int pref_import = 2131296317;
        public static final int pref_export = 2131296318;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
        public static final int header_button = 2131165186;
        public static final int card_popup_anchor = 2131165187;
        public static final int card_shadow = 2131165188;
        public static final int card_outer = 2131165189;
        public static final int card_inner = 2131165190;
        public static final int card_thumbnail = 2131165191;
        public static final int card_title_frame = 2131165192;
        public static final int card_title = 2131165193;
        public static final int card_title_small = 2131165194;
        public static final int card_content = 2131165195;
        public static final int card_content_small = 2131165196;
        public static final int card_header_outer = 2131165197;
        public static final int card_header_inner = 2131165198;
        public static final int card_header_title = 2131165199;
        public static final int card_header_summary = 2131165200;
        public static final int card_inner_compressed = 2131165201;
        public static final int card_custom = 2131165202;
        public static final int card_custom_bare = 2131165203;
        public static final int card_title_custom = 2131165204;
        public static final int card_title_parallel_custom = 2131165205;
        public static final int empty_list_view = 2131165206;
    }

    public static final class xml {
        public static final int pref_backup = 2130968576;
        public static final int pref_log = 2130968577;
        public static final int pref_other = 2130968578;
        public static final int pref_units = 2130968579;
        public static final int pref_vehicle = 2130968580;
    }
}
