/*
 * Holds int constants grouped into nested classes by resource kind: attributes, animations,
 * drawables, colors, dimensions, view ids, layouts, strings, styles and styleables. Code uses them
 * to look up resources by number. The class has no methods or state beyond these constants. Each
 * scalar field is a static final int with a constant initializer, so javac copies its value into
 * every class that reads it. A number changed here takes effect in those classes only after they
 * are recompiled.
 */
package unnamed;

public final class Resources2 {
    /**
     * Attr.bmpNomal and Attr.bmpSelect hold the same two values that make up
     * Styleable.EmoticonsIndicatorView, in that order. Editing one side without the other breaks
     * that match.
     */
    public static final class Attr {
        public static final int bmpNomal = 2130772272;
        public static final int bmpSelect = 2130772273;
    }

    /**
     * Like every nested class here, Anim serves only as a namespace for its constants; no instance
     * of it is created in this code.
     */
    public static final class Anim {
        public static final int down_out = 2131034139;
        public static final int up_in = 2131034163;
    }

    /**
     * Names may repeat across nested classes, as btn_voice does here and in Id, because each field
     * is qualified by its class; two fields in the same class cannot share a name.
     */
    public static final class Drawable2 {
        public static final int bg_emoticon = 2130837598;
        public static final int bg_emoticon_pressed = 2130837599;
        public static final int btn_multi_bg = 2130837609;
        public static final int btn_send_bg = 2130837610;
        public static final int btn_send_bg_disable = 2130837611;
        public static final int btn_toolbtn_bg = 2130837614;
        public static final int btn_voice = 2130837615;
        public static final int btn_voice_nomal = 2130837616;
        public static final int btn_voice_or_text = 2130837617;
        public static final int btn_voice_or_text_keyboard = 2130837618;
        public static final int btn_voice_press = 2130837619;
        public static final int icon_add_nomal = 2130837756;
        public static final int icon_add_press = 2130837758;
        public static final int icon_face_nomal = 2130837765;
        public static final int icon_face_pop = 2130837766;
        public static final int icon_softkeyboard_nomal = 2130837775;
        public static final int icon_softkeyboard_press = 2130837776;
        public static final int icon_voice_nomal = 2130837777;
        public static final int icon_voice_press = 2130837778;
        public static final int indicator_point_nomal = 2130837783;
        public static final int indicator_point_select = 2130837784;
        public static final int input_bg_gray = 2130837786;
        public static final int input_bg_green = 2130837787;
    }

    public static final class Color2 {
        public static final int base_middle_gray = 2131623952;
        public static final int base_middle_gray_light = 2131623953;
        public static final int btn_select = 2131623964;
        public static final int btn_send_textcolor = 2131623965;
        public static final int common_bg = 2131624059;
        public static final int qq_bg = 2131624118;
        public static final int spilt_line = 2131624130;
        public static final int toolbar_btn_nomal = 2131624136;
        public static final int toolbar_btn_select = 2131624137;
        public static final int toolbar_spilt_line = 2131624138;
        public static final int white = 2131624156;
    }

    public static final class Dimen {
        public static final int activity_horizontal_margin = 2131296281;
        public static final int activity_vertical_margin = 2131296338;
        public static final int bar_height = 2131296340;
        public static final int bar_tool_btn_width = 2131296343;
        public static final int horizontalspit_view_height = 2131296408;
        public static final int indicator_margin = 2131296410;
        public static final int item_emoticon_size_default = 2131296415;
        public static final int verticalspit_view_width = 2131296485;
    }

    /**
     * Ids are listed alphabetically by name, not by value, so their numbers are not in ascending
     * order; nothing within this class depends on that ordering.
     */
    public static final class Id {
        public static final int btn_face = 2131690540;
        public static final int btn_multimedia = 2131690541;
        public static final int btn_send = 2131690542;
        public static final int btn_voice = 2131690537;
        public static final int btn_voice_or_text = 2131690536;
        public static final int et_chat = 2131690539;
        public static final int gv_emotion = 2131690243;
        public static final int hsv_toolbar = 2131690529;
        public static final int id_autolayout = 2131689481;
        public static final int id_tag_pageset = 2131689482;
        public static final int id_toolbar_left = 2131689483;
        public static final int id_toolbar_right = 2131689484;
        public static final int iv_emoticon = 2131690242;
        public static final int iv_icon = 2131690231;
        public static final int ly_kvml = 2131690543;
        public static final int ly_root = 2131690241;
        public static final int ly_tool = 2131690530;
        public static final int rl_input = 2131690544;
        public static final int rl_multi_and_send = 2131690538;
        public static final int view_eiv = 2131690532;
        public static final int view_epv = 2131690531;
        public static final int view_etv = 2131690534;
        public static final int view_spit = 2131690533;
    }

    public static final class Layout {
        public static final int ic_spitview_horizontal = 2130968770;
        public static final int ic_spitview_vertical = 2130968771;
        public static final int item_emoticon = 2130968806;
        public static final int item_emoticonpage = 2130968807;
        public static final int item_toolbtn = 2130968809;
        public static final int view_emoticonstoolbar = 2130968967;
        public static final int view_func_emoticon = 2130968968;
        public static final int view_keyboard_xhs = 2130968970;
    }

    public static final class StringRes2 {
        public static final int btn_text_send = 2131230957;
        public static final int btn_text_speak = 2131230958;
        public static final int btn_text_speak_over = 2131230959;
    }

    public static final class Style {
        public static final int PopupAnimation = 2131362013;
        public static final int keyboard_dialog = 2131362207;
    }

    /**
     * The array field is not a constant expression. Unlike the int fields, it is created once when
     * Styleable is initialized and is read at run time rather than inlined into callers.
     */
    public static final class Styleable {
        public static final int[] EmoticonsIndicatorView = new int[]{2130772272, 2130772273};
        /**
         * This is an index into EmoticonsIndicatorView. With value 0 it selects element 0, which
         * equals Attr.bmpNomal, so the index constants and the array order must change together.
         */
        public static final int EmoticonsIndicatorView_bmpNomal = 0;
        /**
         * Value 1 selects element 1, which equals Attr.bmpSelect. An attribute added to the array
         * needs its own index constant matching its position.
         */
        public static final int EmoticonsIndicatorView_bmpSelect = 1;
    }
}
