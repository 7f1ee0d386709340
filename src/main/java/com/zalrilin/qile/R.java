package com.zalrilin.qile;

public final class R {
    public static final class anim {
        public static final int twzw_loading = 2131034122;
    }
    
    
    public static final class color {
        public static final int ww_hintTextColor = 2131099662;
        public static final int ww_inputTextColor = 2131099663;
        public static final int ww_textColorBlack = 2131099656;
        public static final int ww_textColorBlue = 2131099658;
        public static final int ww_textColorGray = 2131099659;
        public static final int ww_textColorWhite = 2131099655;
        public static final int ww_textColorYellow = 2131099657;
        public static final int ww_tipsTextColor = 2131099661;
        public static final int ww_titleTextColor = 2131099660;
        public static final int ww_transparentColor = 2131099664;
    }

    public static final class drawable {
        public static final int deng_lu_jing_du_tiao_01 = 2130837504;
        public static final int deng_lu_jing_du_tiao_02 = 2130837505;
        public static final int deng_lu_jing_du_tiao_03 = 2130837506;
        public static final int dh_ui_loading_loading_1 = 2130837507;
        public static final int dh_ui_loading_loading_2 = 2130837508;
        public static final int dh_ui_loading_xiao_bing_1 = 2130837509;
        public static final int dh_ui_loading_xiao_bing_10 = 2130837510;
        public static final int dh_ui_loading_xiao_bing_2 = 2130837511;
        public static final int dh_ui_loading_xiao_bing_3 = 2130837512;
        public static final int dh_ui_loading_xiao_bing_4 = 2130837513;
        public static final int dh_ui_loading_xiao_bing_5 = 2130837514;
        public static final int dh_ui_loading_xiao_bing_6 = 2130837515;
        public static final int dh_ui_loading_xiao_bing_7 = 2130837516;
        public static final int dh_ui_loading_xiao_bing_8 = 2130837517;
        public static final int dh_ui_loading_xiao_bing_9 = 2130837518;
        public static final int twzw_dh_loading = 2130837550;
        public static final int twzw_loading = 2130837551;
        public static final int version_bg = 2130837552;
        public static final int version_bg_xiyou = 2130837553;
        public static final int video_skip = 2130837554;
    }

    public static final class id {
        public static final int anim_run = 2131362013;
        public static final int currentdetail = 2131362005;
        public static final int currentpercent = 2131362004;
        public static final int currenttip = 2131362003;
        public static final int layout_anim_run = 2131362012;
        public static final int layout_frame = 2131362011;
        public static final int layout_view = 2131362010;
        public static final int linear_updatetext = 2131362002;
        public static final int loading_image = 2131361997;
        public static final int percent = 2131361998;
        public static final int progress = 2131361983;
        public static final int rel_updateImage = 2131362006;
        public static final int size = 2131361999;
        public static final int splash = 2131362001;
        public static final int tips = 2131362000;
        public static final int updateima1 = 2131362007;
        public static final int updateima2 = 2131362008;
        public static final int updateima3 = 2131362009;
    }

    public static final class layout {
        public static final int twzw_background = 2130968627;
        public static final int twzw_background_sdk_logo = 2130968628;
        public static final int twzw_loading = 2130968629;
        public static final int twzw_progress = 2130968630;
        public static final int twzw_splash = 2130968631;
        public static final int twzw_versioncontroller = 2130968632;
        public static final int twzw_versioncontroller_xiyou = 2130968633;
    }

    public static final class string {
        public static final int permission_activity_title_default = 2131230738;
        public static final int permission_activity_content_default = 2131230739;
        public static final int permission_activity_cancle_default = 2131230740;
        public static final int permission_activity_ensure_default = 2131230741;
        public static final int permission_activity_title_set = 2131230742;
        public static final int permission_activity_content_set = 2131230743;
        public static final int permission_activity_cancle_set = 2131230744;
        public static final int permission_activity_ensure_set = 2131230745;

        public static final int login_error = 2131230746;
        public static final int check_config_error = 2131230747;
        public static final int check_server_error = 2131230748;
        public static final int init_success = 2131230749;
        public static final int init_fail = 2131230750;

        public static final int crashhandler_show = 2131230751;

        public static final int push_title = 2131230752;
        public static final int push_content = 2131230753;
        public static final int push_content_xiyou = 2131230754;

        public static final int exection_init_title = 2131230755;
        public static final int exection_init_content = 2131230756;
        public static final int exection_init_bt = 2131230757;
        public static final int exection_network_title = 2131230758;
        public static final int exection_network_content = 2131230759;
        public static final int exection_network_bt = 2131230760;
        public static final int exection_updatelist_title = 2131230761;
        public static final int exection_updatelist_content = 2131230762;
        public static final int exection_updatelist_bt = 2131230763;
        public static final int exection_downloadfile_title = 2131230764;
        public static final int exection_downloadfile_content = 2131230765;
        public static final int exection_downloadfile_bt = 2131230766;
        public static final int exection_updatelist_version_title = 2131230767;
        public static final int exection_updatelist_version_content = 2131230768;
        public static final int exection_updatelist_version_bt = 2131230769;
        public static final int exection_updateprogress_title = 2131230770;
        public static final int exection_updateprogress_content = 2131230771;
        public static final int exection_updateprogress_bt = 2131230772;

        public static final int version_update_tip = 2131230773;
        public static final int version_percent_default = 2131230774;
        public static final int version_checkserver = 2131230775;
        public static final int version_checkfile = 2131230776;
        public static final int version_downloadfile_tip = 2131230777;
        public static final int version_downloadfile_name = 2131230778;
        public static final int version_downloadfile_size = 2131230779;

        public static final int unzip_error_not_exist_zipfile = 2131230780;
        public static final int unzip_error_not_equal_zip = 2131230781;
        public static final int unzip_error_unzipfile_fail = 2131230782;
        public static final int unzip_error_unzipfile_exection = 2131230783;
        public static final int unzip_error_dialog_title = 2131230784;
        public static final int unzip_error_dialog_bt = 2131230785;
        public static final int unzip_file_tip = 2131230786;
        public static final int unzip_file_success = 2131230787;

        public static final int basekot_kotcrash_title = 2131230788;
        public static final int basekot_kotcrash_bt = 2131230789;

        public static final int update_package_title = 2131230790;
        public static final int update_package_bt = 2131230791;
        public static final int update_show_percent = 2131230792;
        public static final int update_show_size = 2131230793;
        public static final int update_show_fail_tips = 2131230794;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296262;
        public static final int twzwBlackTheme = 2131296264;
        public static final int twzwDialog = 2131296265;
        public static final int twzwLightTheme = 2131296263;
        public static final int twzwTransDialog = 2131296266;
    }
}
