package com.d3p.menyoshi2_en;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int custom_dialog_background=0x7f050001;
        public static final int custom_dialog_title_background=0x7f050002;
        public static final int custom_dialog_title_foreground=0x7f050003;
        public static final int custom_dialog_button_foreground=0x7f050004;
        public static final int custom_dialog_text_background=0x7f050005;
        public static final int custom_dialog_text_foreground=0x7f050006;
        public static final int optlist_line=0x7f050000;
        public static final int scroll_dialog_background=0x7f050007;
        public static final int scroll_dialog_title_background=0x7f050008;
        public static final int scroll_dialog_title_foreground=0x7f050009;
        public static final int scroll_dialog_button_foreground=0x7f05000a;
        public static final int scroll_dialog_text_background=0x7f05000b;
        public static final int scroll_dialog_text_foreground=0x7f05000c;
    }
    public static final class drawable {
        public static final int bg_dialog=0x7f020000;
        public static final int bg_dialog_title=0x7f020001;
        public static final int custom_dialog_button_background=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int icon_en=0x7f020004;
    }
    public static final class id {
        public static final int DIALOG_TEXT=0x7f080000;
        public static final int DIALOG2_TITLE=0x7f080001;
        public static final int DIALOG2_TEXT=0x7f080002;
        public static final int DIALOG2_BTN=0x7f080003;
        public static final int parseview=0x7f080004;
        public static final int scroll_dialog_title=0x7f080005;
        public static final int scroll_dialog_scroll=0x7f080006;
        public static final int scroll_dialog_text=0x7f080007;
        public static final int scroll_dialog_btn=0x7f080008;
        public static final int scrolltext_scroll=0x7f080009;
        public static final int scrolltext_text=0x7f08000a;
        public static final int SELDIALOG2_TITLE=0x7f08000b;
        public static final int SELDIALOG2_TEXT=0x7f08000c;
        public static final int SELDIALOG2_BTN1=0x7f08000d;
        public static final int SELDIALOG2_BTN2=0x7f08000e;
        public static final int parse=0x7f08000f;
        public static final int showview=0x7f080010;
        public static final int WEBVIEWDIALOG_WEBVIEW=0x7f080011;
    }
    public static final class layout {
        public static final int dialog=0x7f030000;
        public static final int dialog2=0x7f030001;
        public static final int main=0x7f030002;
        public static final int parseview=0x7f030003;
        public static final int scrolldialog=0x7f030004;
        public static final int scrolltext=0x7f030005;
        public static final int seldialog2=0x7f030006;
        public static final int showview=0x7f030007;
        public static final int webviewdialog=0x7f030008;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int app_name_en=0x7f060001;
        public static final int app_name_raku=0x7f060002;
        public static final int app_kill_msg=0x7f060003;
    }
    public static final class style {
        public static final int Theme_CustomDialog=0x7f070000;
    }
    public static final class raw {
        public static final int bgm_000=0x7f040000;
        public static final int bgm_001=0x7f040001;
        public static final int bgm_002=0x7f040002;
        public static final int bgm_003=0x7f040003;
        public static final int bgm_004=0x7f040004;
        public static final int bgm_005=0x7f040005;
        public static final int bgm_010=0x7f040006;
        public static final int bgm_011=0x7f040007;
        public static final int bgm_012=0x7f040008;
        public static final int bgm_013=0x7f040009;
        public static final int bgm_014=0x7f04000a;
        public static final int bgm_015=0x7f04000b;
        public static final int can=0x7f04000c;
        public static final int ok=0x7f04000d;
    }
}
