package androidx.viewpager;

public final class R {
  private R() {}

  public static final class attr {
    private attr() {}

    public static final int alpha = 0x7f040031;

    public static final int font = 0x7f04013f;

    public static final int fontProviderAuthority = 0x7f040141;

    public static final int fontProviderCerts = 0x7f040142;

    public static final int fontProviderFetchStrategy = 0x7f040143;

    public static final int fontProviderFetchTimeout = 0x7f040144;

    public static final int fontProviderPackage = 0x7f040145;

    public static final int fontProviderQuery = 0x7f040146;

    public static final int fontStyle = 0x7f040147;

    public static final int fontVariationSettings = 0x7f040148;

    public static final int fontWeight = 0x7f040149;

    public static final int ttcIndex = 0x7f0402f4;
  }

  public static final class color {
    private color() {}

    public static final int notification_action_color_filter = 0x7f0600a8;

    public static final int notification_icon_bg_color = 0x7f0600a9;

    public static final int ripple_material_light = 0x7f0600b4;

    public static final int secondary_text_default_material_light = 0x7f0600b6;
  }

  public static final class dimen {
    private dimen() {}

    public static final int compat_button_inset_horizontal_material = 0x7f07006a;

    public static final int compat_button_inset_vertical_material = 0x7f07006b;

    public static final int compat_button_padding_horizontal_material = 0x7f07006c;

    public static final int compat_button_padding_vertical_material = 0x7f07006d;

    public static final int compat_control_corner_material = 0x7f07006e;

    public static final int compat_notification_large_icon_max_height = 0x7f07006f;

    public static final int compat_notification_large_icon_max_width = 0x7f070070;

    public static final int notification_action_icon_size = 0x7f0700ef;

    public static final int notification_action_text_size = 0x7f0700f0;

    public static final int notification_big_circle_margin = 0x7f0700f1;

    public static final int notification_content_margin_start = 0x7f0700f2;

    public static final int notification_large_icon_height = 0x7f0700f3;

    public static final int notification_large_icon_width = 0x7f0700f4;

    public static final int notification_main_column_padding_top = 0x7f0700f5;

    public static final int notification_media_narrow_margin = 0x7f0700f6;

    public static final int notification_right_icon_size = 0x7f0700f7;

    public static final int notification_right_side_padding_top = 0x7f0700f8;

    public static final int notification_small_icon_background_padding = 0x7f0700f9;

    public static final int notification_small_icon_size_as_large = 0x7f0700fa;

    public static final int notification_subtext_size = 0x7f0700fb;

    public static final int notification_top_pad = 0x7f0700fc;

    public static final int notification_top_pad_large_text = 0x7f0700fd;
  }

  public static final class drawable {
    private drawable() {}

    public static final int notification_action_background = 0x7f0800a8;

    public static final int notification_bg = 0x7f0800a9;

    public static final int notification_bg_low = 0x7f0800aa;

    public static final int notification_bg_low_normal = 0x7f0800ab;

    public static final int notification_bg_low_pressed = 0x7f0800ac;

    public static final int notification_bg_normal = 0x7f0800ad;

    public static final int notification_bg_normal_pressed = 0x7f0800ae;

    public static final int notification_icon_background = 0x7f0800af;

    public static final int notification_template_icon_bg = 0x7f0800b0;

    public static final int notification_template_icon_low_bg = 0x7f0800b1;

    public static final int notification_tile_bg = 0x7f0800b2;

    public static final int notify_panel_notification_icon_bg = 0x7f0800b3;
  }

  public static final class id {
    private id() {}

    public static final int action_container = 0x7f09003f;

    public static final int action_divider = 0x7f090041;

    public static final int action_image = 0x7f090043;

    public static final int action_text = 0x7f09004b;

    public static final int actions = 0x7f09004c;

    public static final int async = 0x7f09005b;

    public static final int blocking = 0x7f090071;

    public static final int chronometer = 0x7f0900ac;

    public static final int forever = 0x7f0900fa;

    public static final int icon = 0x7f09010f;

    public static final int icon_group = 0x7f090110;

    public static final int info = 0x7f090121;

    public static final int italic = 0x7f090127;

    public static final int line1 = 0x7f090141;

    public static final int line3 = 0x7f090142;

    public static final int normal = 0x7f090162;

    public static final int notification_background = 0x7f090164;

    public static final int notification_main_column = 0x7f090165;

    public static final int notification_main_column_container = 0x7f090166;

    public static final int right_icon = 0x7f090199;

    public static final int right_side = 0x7f09019a;

    public static final int tag_transition_group = 0x7f0901e5;

    public static final int tag_unhandled_key_event_manager = 0x7f0901e6;

    public static final int tag_unhandled_key_listeners = 0x7f0901e7;

    public static final int text = 0x7f0901e8;

    public static final int text2 = 0x7f0901e9;

    public static final int time = 0x7f0901f2;

    public static final int title = 0x7f0901f3;
  }

  public static final class integer {
    private integer() {}

    public static final int status_bar_notification_info_maxnum = 0x7f0a0014;
  }

  public static final class layout {
    private layout() {}

    public static final int notification_action = 0x7f0c004a;

    public static final int notification_action_tombstone = 0x7f0c004b;

    public static final int notification_template_custom_big = 0x7f0c0052;

    public static final int notification_template_icon_group = 0x7f0c0053;

    public static final int notification_template_part_chronometer = 0x7f0c0057;

    public static final int notification_template_part_time = 0x7f0c0058;
  }

  public static final class string {
    private string() {}

    public static final int status_bar_notification_info_overflow = 0x7f0f0bc9;
  }

  public static final class style {
    private style() {}

    public static final int TextAppearance_Compat_Notification = 0x7f10011f;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f100120;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f100122;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f100125;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f100127;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f1001d7;

    public static final int Widget_Compat_NotificationActionText = 0x7f1001d8;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] ColorStateListItem = { 0x010101a5, 0x0101031f, 0x7f040031 };

    public static int ColorStateListItem_android_color = 0;

    public static int ColorStateListItem_android_alpha = 1;

    public static int ColorStateListItem_alpha = 2;

    public static final int[] FontFamily = {
      0x7f040141, 0x7f040142, 0x7f040143, 0x7f040144,
      0x7f040145, 0x7f040146
    };

    public static int FontFamily_fontProviderAuthority = 0;

    public static int FontFamily_fontProviderCerts = 1;

    public static int FontFamily_fontProviderFetchStrategy = 2;

    public static int FontFamily_fontProviderFetchTimeout = 3;

    public static int FontFamily_fontProviderPackage = 4;

    public static int FontFamily_fontProviderQuery = 5;

    public static final int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f,
      0x01010570, 0x7f04013f, 0x7f040147, 0x7f040148,
      0x7f040149, 0x7f0402f4
    };

    public static int FontFamilyFont_android_font = 0;

    public static int FontFamilyFont_android_fontWeight = 1;

    public static int FontFamilyFont_android_fontStyle = 2;

    public static int FontFamilyFont_android_ttcIndex = 3;

    public static int FontFamilyFont_android_fontVariationSettings = 4;

    public static int FontFamilyFont_font = 5;

    public static int FontFamilyFont_fontStyle = 6;

    public static int FontFamilyFont_fontVariationSettings = 7;

    public static int FontFamilyFont_fontWeight = 8;

    public static int FontFamilyFont_ttcIndex = 9;

    public static final int[] GradientColor = {
      0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2,
      0x010101a3, 0x010101a4, 0x01010201, 0x0101020b,
      0x01010510, 0x01010511, 0x01010512, 0x01010513
    };

    public static int GradientColor_android_startColor = 0;

    public static int GradientColor_android_endColor = 1;

    public static int GradientColor_android_type = 2;

    public static int GradientColor_android_centerX = 3;

    public static int GradientColor_android_centerY = 4;

    public static int GradientColor_android_gradientRadius = 5;

    public static int GradientColor_android_tileMode = 6;

    public static int GradientColor_android_centerColor = 7;

    public static int GradientColor_android_startX = 8;

    public static int GradientColor_android_startY = 9;

    public static int GradientColor_android_endX = 10;

    public static int GradientColor_android_endY = 11;

    public static final int[] GradientColorItem = {
      0x010101a5, 0x01010514
    };

    public static int GradientColorItem_android_color = 0;

    public static int GradientColorItem_android_offset = 1;
  }
}
