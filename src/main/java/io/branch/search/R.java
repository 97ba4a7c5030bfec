package io.branch.search;

public final class R {
    public static final class color {
        public static final int branch_deepview_background = 2131099754;
        public static final int branch_deepview_button_background = 2131099755;
        public static final int branch_deepview_button_text = 2131099756;
        public static final int branch_deepview_divider = 2131099757;
        public static final int branch_deepview_image_background = 2131099758;
        public static final int branch_deepview_loading = 2131099759;
        public static final int notification_action_color_filter = 2131101022;
        public static final int notification_icon_bg_color = 2131101023;
        public static final int notification_material_background_media_default_color = 2131101025;
        public static final int primary_text_default_material_dark = 2131101033;
        public static final int ripple_material_light = 2131101062;
        public static final int secondary_text_default_material_dark = 2131101096;
        public static final int secondary_text_default_material_light = 2131101097;
    }

    public static final class dimen {
        public static final int branch_deepview_app_icon_corners = 2131165318;
        public static final int branch_deepview_app_icon_size = 2131165319;
        public static final int branch_deepview_app_name_text = 2131165320;
        public static final int branch_deepview_button_corners = 2131165321;
        public static final int branch_deepview_button_description_text = 2131165322;
        public static final int branch_deepview_button_elevation = 2131165323;
        public static final int branch_deepview_button_margin_bottom = 2131165324;
        public static final int branch_deepview_button_margin_horizontal = 2131165325;
        public static final int branch_deepview_button_margin_top = 2131165326;
        public static final int branch_deepview_button_text = 2131165327;
        public static final int branch_deepview_corners = 2131165328;
        public static final int branch_deepview_description_text = 2131165329;
        public static final int branch_deepview_image_corners = 2131165330;
        public static final int branch_deepview_image_padding = 2131165331;
        public static final int branch_deepview_loading_radius = 2131165332;
        public static final int branch_deepview_loading_stroke = 2131165333;
        public static final int branch_deepview_title_text = 2131165334;
        public static final int compat_button_inset_horizontal_material = 2131165351;
        public static final int compat_button_inset_vertical_material = 2131165352;
        public static final int compat_button_padding_horizontal_material = 2131165353;
        public static final int compat_button_padding_vertical_material = 2131165354;
        public static final int compat_control_corner_material = 2131165355;
        public static final int compat_notification_large_icon_max_height = 2131165356;
        public static final int compat_notification_large_icon_max_width = 2131165357;
        public static final int notification_action_icon_size = 2131166771;
        public static final int notification_action_text_size = 2131166772;
        public static final int notification_big_circle_margin = 2131166773;
        public static final int notification_content_margin_start = 2131166774;
        public static final int notification_large_icon_height = 2131166775;
        public static final int notification_large_icon_width = 2131166776;
        public static final int notification_main_column_padding_top = 2131166777;
        public static final int notification_media_narrow_margin = 2131166778;
        public static final int notification_right_icon_size = 2131166779;
        public static final int notification_right_side_padding_top = 2131166780;
        public static final int notification_small_icon_background_padding = 2131166781;
        public static final int notification_small_icon_size_as_large = 2131166782;
        public static final int notification_subtext_size = 2131166783;
        public static final int notification_top_pad = 2131166784;
        public static final int notification_top_pad_large_text = 2131166785;
    }

    public static final class drawable {
        public static final int branch_deepview_background = 2131231157;
        public static final int branch_deepview_button_background = 2131231158;
        public static final int branch_deepview_close = 2131231159;
        public static final int notification_action_background = 2131232371;
        public static final int notification_bg = 2131232373;
        public static final int notification_bg_low = 2131232374;
        public static final int notification_bg_low_normal = 2131232375;
        public static final int notification_bg_low_pressed = 2131232376;
        public static final int notification_bg_normal = 2131232377;
        public static final int notification_bg_normal_pressed = 2131232378;
        public static final int notification_icon_background = 2131232379;
        public static final int notification_template_icon_bg = 2131232380;
        public static final int notification_template_icon_low_bg = 2131232381;
        public static final int notification_tile_bg = 2131232382;
        public static final int notify_panel_notification_icon_bg = 2131232384;
    }

    public static final class id {
        public static final int action0 = 2131361840;
        public static final int action_container = 2131361860;
        public static final int action_divider = 2131361863;
        public static final int action_image = 2131361864;
        public static final int action_text = 2131361872;
        public static final int actions = 2131361873;
        public static final int async = 2131361916;
        public static final int blocking = 2131361941;
        public static final int bottom = 2131361943;
        public static final int branch_deepview_app_icon = 2131361945;
        public static final int branch_deepview_app_name = 2131361946;
        public static final int branch_deepview_button = 2131361947;
        public static final int branch_deepview_close = 2131361949;
        public static final int branch_deepview_description = 2131361950;
        public static final int branch_deepview_extra = 2131361951;
        public static final int branch_deepview_image = 2131361952;
        public static final int branch_deepview_title = 2131361953;
        public static final int branch_url_id = 2131361955;
        public static final int cancel_action = 2131361968;
        public static final int chronometer = 2131361994;
        public static final int end = 2131362117;
        public static final int end_padder = 2131362120;
        public static final int forever = 2131362174;
        public static final int glide_custom_view_target_tag = 2131362186;
        public static final int icon = 2131362219;
        public static final int icon_group = 2131362223;
        public static final int info = 2131362240;
        public static final int italic = 2131362245;
        public static final int left = 2131362281;
        public static final int line1 = 2131362284;
        public static final int line3 = 2131362285;
        public static final int media_actions = 2131362326;
        public static final int none = 2131362416;
        public static final int normal = 2131362417;
        public static final int notification_background = 2131362418;
        public static final int notification_main_column = 2131362419;
        public static final int notification_main_column_container = 2131362420;
        public static final int right = 2131362502;
        public static final int right_icon = 2131362504;
        public static final int right_side = 2131362505;
        public static final int start = 2131362631;
        public static final int status_bar_latest_event_content = 2131362638;
        public static final int tag_transition_group = 2131362666;
        public static final int tag_unhandled_key_event_manager = 2131362667;
        public static final int tag_unhandled_key_listeners = 2131362668;
        public static final int text = 2131362685;
        public static final int text2 = 2131362686;
        public static final int time = 2131362705;
        public static final int title = 2131362709;
        public static final int top = 2131362717;
    }

    public static final class layout {
        public static final int branch_deepview = 2131558474;
        public static final int branch_deepview_button = 2131558475;
        public static final int branch_deepview_content = 2131558476;
        public static final int branch_deepview_toolbar = 2131558477;
        public static final int notification_action = 2131558719;
        public static final int notification_action_tombstone = 2131558720;
        public static final int notification_media_action = 2131558721;
        public static final int notification_media_cancel_action = 2131558722;
        public static final int notification_template_big_media = 2131558723;
        public static final int notification_template_big_media_custom = 2131558724;
        public static final int notification_template_big_media_narrow = 2131558725;
        public static final int notification_template_big_media_narrow_custom = 2131558726;
        public static final int notification_template_custom_big = 2131558727;
        public static final int notification_template_icon_group = 2131558728;
        public static final int notification_template_lines_media = 2131558729;
        public static final int notification_template_media = 2131558730;
        public static final int notification_template_media_custom = 2131558731;
        public static final int notification_template_part_chronometer = 2131558732;
        public static final int notification_template_part_time = 2131558733;
    }

    public static final class style {
        public static final int BranchDeepViewFragment = 2131886372;
        public static final int TextAppearance_Compat_Notification = 2131886712;
        public static final int TextAppearance_Compat_Notification_Info = 2131886713;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131886714;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131886715;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131886716;
        public static final int TextAppearance_Compat_Notification_Media = 2131886717;
        public static final int TextAppearance_Compat_Notification_Time = 2131886718;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131886719;
        public static final int TextAppearance_Compat_Notification_Title = 2131886720;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131886721;
        public static final int Widget_Compat_NotificationActionContainer = 2131887213;
        public static final int Widget_Compat_NotificationActionText = 2131887214;
        public static final int Widget_Support_CoordinatorLayout = 2131887591;
    }
}
