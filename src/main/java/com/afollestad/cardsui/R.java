package com.afollestad.cardsui;

public final class R {

	public static final class array {
		public static final int months = 0x7f060000;
	}

	public static final class color {
		public static final int card_gray = 0x7f080003;
        public static final int card_pressed = 0x7f080000;
        public static final int card_pressed_header = 0x7f080001;
        public static final int header_button_default = 0x7f080002;
	}

	public static final class dimen {
		public static final int card_action_touchdelegate = 0x7f050019;
		public static final int card_header_button_margin_left = 0x7f050018;
        public static final int card_header_button_padding_side = 0x7f050016;
        public static final int card_header_button_padding_top = 0x7f050017;
        public static final int card_header_button_text = 0x7f050015;
        public static final int card_header_padding_horizontal = 0x7f050014;
        public static final int card_header_padding_top = 0x7f050013;
        public static final int card_header = 0x7f050011;
        public static final int card_shadow = 0x7f050010;
        public static final int card_content = 0x7f05000f;
		public static final int card_inner_padding_left = 0x7f050007;
		public static final int card_inner_padding_right = 0x7f050008;
		public static final int card_inner_padding_vertical = 0x7f050006;
		public static final int card_inner_padding_vertical_large = 0x7f05001a;
		public static final int card_inner_padding_horizontal_large = 0x7f05001b;
        public static final int card_x_small_title = 0x7f05000e;
        public static final int card_outer_padding_bottom = 0x7f050004;
        public static final int card_outer_padding_firstlast = 0x7f050002;
        public static final int card_outer_padding_horizontal = 0x7f050005;
        public static final int card_outer_padding_top = 0x7f050003;
        public static final int card_small_title = 0x7f05000d;
        public static final int card_subheader = 0x7f050012;
        public static final int card_thumbnail = 0x7f050009;
        public static final int card_thumbnail_margin = 0x7f05000a;
        public static final int card_title = 0x7f05000c;
        public static final int card_title_margin_left = 0x7f05000b;
        public static final int empty_text_size = 0x7f050000;
        public static final int spinner_item_text = 0x7f050001;
	}

	public static final class drawable {
		public static final int card_header_selector = 0x7f020001;
		public static final int card_menu_button = 0x7f020002;
        public static final int card_shadow = 0x7f020004;
        public static final int card_selector = 0x7f020003;
        public static final int ic_launcher = 0x7f020008;
        public static final int ic_menu_moreoverflow_card_dark_normal = 0x7f020009;
        public static final int ic_menu_moreoverflow_card_dark_pressed = 0x7f02000a;
        public static final int list_focused = 0x7f02000b;
        public static final int pressed_background = 0x7f02000c;
        public static final int pressed_background_header = 0x7f02000d;
        public static final int unpressed_background = 0x7f02000e;
	}

	public static final class id {
		public static final int inner_frame = 0x7f0b0015;
		public static final int day = 0x7f0b0033;
		public static final int year = 0x7f0b0034;
		public static final int month = 0x7f0b0032;
        public static final int titleFrame = 0x7f0b0016;
	}

	public static final class layout {
		public static final int list_item_card = 0x7f030008;
        public static final int list_item_card_compressed = 0x7f030009;
        public static final int list_item_card_nocontent = 0x7f03000a;
        public static final int list_item_header = 0x7f03000b;
        public static final int list_item_header_centered = 0x7f03000c;

        public static final int fragment_list = 0x7f030005;
        public static final int silk_date_picker = 0x7f03000e;
        public static final int spinner_item = 0x7f03000f;
        public static final int spinner_item_dropdown = 0x7f030010;
	}

	public static final class string {
		public static final int see_more = 0x7f090000;
	}

	public static final class style {
		public static final int AppBaseTheme = 0x7f070000;
        public static final int AppTheme = 0x7f070001;
        public static final int header_button = 0x7f070002;
        public static final int card_popup_anchor = 0x7f070003;
        public static final int card_header_outer = 0x7f07000d;
        public static final int card_header_inner = 0x7f07000e;
        public static final int card_header_title = 0x7f07000f;
        public static final int card_header_summary = 0x7f070010;
        public static final int card_shadow = 0x7f070004;
        public static final int card_outer = 0x7f070005;
        public static final int card_inner = 0x7f070006;
        public static final int card_title_frame = 0x7f070008;
        public static final int card_title = 0x7f070009;
        public static final int card_title_small = 0x7f07000a;
        public static final int card_thumbnail = 0x7f070007;
        public static final int card_content = 0x7f07000b;
        public static final int card_content_small = 0x7f07000c;
        public static final int card_inner_compressed = 0x7f070011;
	}
}
