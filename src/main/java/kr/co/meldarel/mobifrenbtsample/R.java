package kr.co.meldarel.mobifrenbtsample;

public final class R {

    public static final class attr {
    }

    public static final class color {
        public static final int BgGray = 2130968588;
        public static final int Black = 2130968583;
        public static final int ControlBgColor = 2130968601;
        public static final int DMode = 2130968605;
        public static final int DarkGray = 2130968587;
        public static final int DarkGreen = 2130968597;
        public static final int Darkblue = 2130968593;
        public static final int Gray = 2130968589;
        public static final int Green = 2130968585;
        public static final int IntensityNMode = 2130968610;
        public static final int IntensitySMode = 2130968611;
        public static final int IntensityWMode = 2130968609;
        public static final int LMode = 2130968606;
        public static final int LightGray = 2130968586;
        public static final int LightOrange = 2130968595;
        public static final int LightWhite = 2130968598;
        public static final int Magenta = 2130968599;
        public static final int Orange = 2130968594;
        public static final int Pastelblue = 2130968592;
        public static final int RMode = 2130968607;
        public static final int Red = 2130968584;
        public static final int SMode = 2130968608;
        public static final int TeaGreen = 2130968591;
        public static final int ThemeColor = 2130968600;
        public static final int Transparent = 2130968590;
        public static final int White = 2130968582;
        public static final int appwidget_text = 2130968602;
        public static final int atransparent = 2130968580;
        public static final int bgColor = 2130968576;
        public static final int bgTransparent = 2130968577;
        public static final int black_Transparent = 2130968579;
        public static final int black_overlay = 2130968578;
        public static final int btransparent = 2130968581;
        public static final int expanding_child_background = 2130968604;
        public static final int hookup_positive = 2130968596;
        public static final int transparent = 2130968603;
    }

    public static final class drawable {
        public static final int btn_add = 2130837504;
        public static final int btn_bg = 2130837505;
        public static final int btn_check = 2130837506;
        public static final int btn_down = 2130837507;
        public static final int btn_mode = 2130837508;
        public static final int btn_ok = 2130837509;
        public static final int btn_tab_bar = 2130837510;
        public static final int btn_tab_text_color = 2130837511;
        public static final int btn_title = 2130837512;
        public static final int btn_up = 2130837513;
        public static final int btn_vibinfo = 2130837514;
        public static final int ic_launcher = 2130837515;
        public static final int img_add_nonpressed = 2130837516;
        public static final int img_add_pressed = 2130837517;
        public static final int img_bg_nonpressed = 2130837518;
        public static final int img_bg_pressed = 2130837519;
        public static final int img_d = 2130837520;
        public static final int img_down_nonpressed = 2130837521;
        public static final int img_down_pressed = 2130837522;
        public static final int img_l = 2130837523;
        public static final int img_mode_bg = 2130837524;
        public static final int img_ok_nonpressed = 2130837525;
        public static final int img_ok_pressed = 2130837526;
        public static final int img_p = 2130837527;
        public static final int img_r = 2130837528;
        public static final int img_s = 2130837529;
        public static final int img_seekbar_bg_progress = 2130837530;
        public static final int img_seekbar_progress = 2130837531;
        public static final int img_seekbar_thumb = 2130837532;
        public static final int img_settings_ckeck_off = 2130837533;
        public static final int img_settings_ckeck_on = 2130837534;
        public static final int img_tab_bar = 2130837535;
        public static final int img_title_nonpressed = 2130837536;
        public static final int img_title_pressed = 2130837537;
        public static final int img_up_nonpressed = 2130837538;
        public static final int img_up_pressed = 2130837539;
        public static final int img_vib_intensity_normal = 2130837540;
        public static final int img_vib_intensity_strong = 2130837541;
        public static final int img_vib_intensity_weak = 2130837542;
        public static final int img_vib_pos = 2130837543;
        public static final int img_vibinfo_nonpressed = 2130837544;
        public static final int img_vibinfo_pressed = 2130837545;
        public static final int seekbar_progress = 2130837546;
        public static final int seekbar_thumb = 2130837547;
        public static final int shape_d = 2130837548;
        public static final int shape_l = 2130837549;
        public static final int shape_r = 2130837550;
        public static final int shape_s = 2130837551;
    }

    public static final class id {
        public static final int initPattern = 2131165187;
        public static final int inputVib = 2131165196;
        public static final int inputVibIntensity = 2131165201;
        public static final int inputVibMode = 2131165199;
        public static final int inputVibModeL = 2131165198;
        public static final int inputVibModeR = 2131165200;
        public static final int inputVibSet = 2131165207;
        public static final int inputVibTime = 2131165204;
        public static final int inputVibTimeDown = 2131165203;
        public static final int inputVibTimeLabel = 2131165206;
        public static final int inputVibTimeSeekBar = 2131165202;
        public static final int inputVibTimeUp = 2131165205;
        public static final int llVibInfo = 2131165186;
        public static final int llinputVibMode = 2131165197;
        public static final int multiPattern1 = 2131165189;
        public static final int multiPattern2 = 2131165192;
        public static final int pattern1Title = 2131165188;
        public static final int pattern2Title = 2131165191;
        public static final int pattern_view = 2131165194;
        public static final int setMultiPattern1 = 2131165190;
        public static final int setMultiPattern2 = 2131165193;
        public static final int startMultiPattern = 2131165195;
        public static final int title = 2131165184;
        public static final int vibInfoShow = 2131165185;
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
    }

    public static final class string {
        public static final int add = 2131034113;
        public static final int app_name = 2131034112;
        public static final int base_pattern = 2131034115;
        public static final int dialog_delete_message = 2131034125;
        public static final int dialog_delete_title = 2131034124;
        public static final int main_info = 2131034120;
        public static final int start = 2131034119;
        public static final int str_pattern1 = 2131034116;
        public static final int str_pattern2 = 2131034117;
        public static final int str_vib_graph = 2131034118;
        public static final int vib_intensity = 2131034121;
        public static final int vib_max_time = 2131034123;
        public static final int vib_min_time = 2131034122;
        public static final int vib_setting_info = 2131034114;
    }

    public static final class style {
        public static final int BaseTheme = 2131099648;
        public static final int MyAlertDialogStyle = 2131099655;
        public static final int MyAlertDialogTheme = 2131099654;
        public static final int MyAlertDialogTitle = 2131099650;
        public static final int MyBorderlessButton = 2131099649;
        public static final int TextAppearanceLarge = 2131099651;
        public static final int TextAppearanceMedium = 2131099652;
        public static final int TextAppearanceSmall = 2131099653;
    }
}
