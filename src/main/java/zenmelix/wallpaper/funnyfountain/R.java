package zenmelix.wallpaper.funnyfountain;

/** Automatically generated file. DO NOT MODIFY
 * 
 */
public final class R {
    public static final class anim {
        public static final int fadein=0x7f040000;
    }
    public static final class array {
        public static final int back_entries_list_preference=0x7f060008;
        public static final int back_entryvalues_list_preference=0x7f060009;
        public static final int back_palette=0x7f060004;
        public static final int bolleduedpointsh=0x7f060010;
        public static final int bolleduedpointsl=0x7f060012;
        public static final int bolleduedpointsm=0x7f060011;
        public static final int bollepoints=0x7f06000f;
        public static final int cube2_shapenames=0x7f060000;
        public static final int cube2_shapeprefix=0x7f060001;
        public static final int cubelines=0x7f06000d;
        public static final int cubepoints=0x7f06000c;
        public static final int dodecahedronlines=0x7f060013;
        public static final int dodecahedronpoints=0x7f06000e;
        public static final int landpipi=0x7f060015;
        public static final int landpipih=0x7f06001a;
        public static final int landpipih800=0x7f06001b;
        public static final int landpipil=0x7f060019;
        public static final int num_entries_list_preference=0x7f060006;
        public static final int num_entries_sky=0x7f060002;
        public static final int num_entryvalues_list_preference=0x7f060007;
        public static final int num_entryvalues_sky=0x7f060003;
        public static final int pipi=0x7f060014;
        public static final int pipi432=0x7f060020;
        public static final int pipigalaxy=0x7f060017;
        public static final int pipigalaxyl=0x7f060018;
        public static final int pipih=0x7f06001c;
        public static final int pipih960=0x7f06001d;
        public static final int pipil=0x7f060016;
        public static final int pipitablet=0x7f06001e;
        public static final int pipitabletl=0x7f06001f;
        public static final int speed_entries_list_preference=0x7f06000a;
        public static final int speed_entryvalues_list_preference=0x7f06000b;
        public static final int value_back_palette=0x7f060005;
    }
    public static final class attr {
    }
    public static final class bool {
        public static final int isTablet=0x7f080000;
    }
    public static final class dimen {
        public static final int ambilwarna_blockHeight=0x7f070002;
        public static final int ambilwarna_hsvHeight=0x7f070000;
        public static final int ambilwarna_hsvWidth=0x7f070001;
        public static final int ambilwarna_hueWidth=0x7f070003;
        public static final int ambilwarna_spacer=0x7f070004;
        public static final int h_cursor=0x7f070007;
        public static final int w_color=0x7f070009;
        public static final int w_cursor=0x7f070006;
        public static final int w_target=0x7f070008;
        public static final int width=0x7f070005;
    }
    public static final class drawable {
        public static final int acqua01=0x7f020000;
        public static final int acqua02=0x7f020001;
        public static final int acqua03=0x7f020002;
        public static final int acqua04=0x7f020003;
        public static final int acqua05=0x7f020004;
        public static final int acqua06=0x7f020005;
        public static final int ads_bloody=0x7f020006;
        public static final int ads_bloom=0x7f020007;
        public static final int ads_bombslite=0x7f020008;
        public static final int ads_bubble_lite=0x7f020009;
        public static final int ads_butterfly=0x7f02000a;
        public static final int ads_discoball=0x7f02000b;
        public static final int ads_fantasia=0x7f02000c;
        public static final int ads_levity_plus=0x7f02000d;
        public static final int ads_make_a_wish=0x7f02000e;
        public static final int ads_my_valentine=0x7f02000f;
        public static final int ads_rain=0x7f020010;
        public static final int ads_shamrock=0x7f020011;
        public static final int ads_shooter=0x7f020012;
        public static final int ads_valentine_lite=0x7f020013;
        public static final int back_toast=0x7f020014;
        public static final int backall=0x7f020015;
        public static final int backfondseek=0x7f020016;
        public static final int buttgreen=0x7f020017;
        public static final int buttgreen_p=0x7f020018;
        public static final int buttonface=0x7f020019;
        public static final int calmo_0001=0x7f02001a;
        public static final int calmo_0002=0x7f02001b;
        public static final int calmo_0003=0x7f02001c;
        public static final int calmo_0004=0x7f02001d;
        public static final int credits=0x7f02001e;
        public static final int gradient12=0x7f02001f;
        public static final int gradientforest45=0x7f020020;
        public static final int gradientgold=0x7f020021;
        public static final int ic_launcher_wallpaper=0x7f020022;
        public static final int icon=0x7f020023;
        public static final int logo=0x7f020024;
        public static final int logo_gimp=0x7f020025;
        public static final int moon=0x7f020026;
        public static final int palette1=0x7f020027;
        public static final int paletteblu=0x7f020028;
        public static final int palettegreen=0x7f020029;
        public static final int palettegreenstart=0x7f02002a;
        public static final int palettered=0x7f02002b;
        public static final int paletteredstart=0x7f02002c;
        public static final int palla=0x7f02002d;
        public static final int pozzo=0x7f02002e;
        public static final int putto=0x7f02002f;
        public static final int scintillio=0x7f020030;
        public static final int scintilliop=0x7f020031;
        public static final int sparkle=0x7f020032;
        public static final int stellina=0x7f020033;
    }
    public static final class id {
        public static final int ScrollView01=0x7f0b0000;
        public static final int buttDialog=0x7f0b0015;
        public static final int buttonclose=0x7f0b0008;
        public static final int buttongoto=0x7f0b000e;
        public static final int buttonok=0x7f0b0012;
        public static final int custom_list_view_row_radio_button=0x7f0b000c;
        public static final int custom_list_view_row_table_layout=0x7f0b0009;
        public static final int custom_list_view_row_table_row=0x7f0b000a;
        public static final int custom_list_view_row_text_view=0x7f0b000b;
        public static final int iconshape=0x7f0b0002;
        public static final int iconshapegimp=0x7f0b0004;
        public static final int iconshapetwo=0x7f0b0007;
        public static final int iconsparkle=0x7f0b0016;
        public static final int image=0x7f0b0018;
        public static final int layout_back=0x7f0b0001;
        public static final int layout_root=0x7f0b0013;
        public static final int main_view=0x7f0b000d;
        public static final int seekrotate=0x7f0b0011;
        public static final int text=0x7f0b0019;
        public static final int textDialog=0x7f0b0014;
        public static final int textLabelNumber=0x7f0b0010;
        public static final int textLabelRotateIcon=0x7f0b000f;
        public static final int textLabelone=0x7f0b0003;
        public static final int textLabelthree=0x7f0b0006;
        public static final int textLabeltwo=0x7f0b0005;
        public static final int toast_layout_root=0x7f0b0017;
    }
    public static final class layout {
        public static final int credits=0x7f030000;
        public static final int custom_list_row=0x7f030001;
        public static final int info=0x7f030002;
        public static final int my_preference_category=0x7f030003;
        public static final int my_preference_category2=0x7f030004;
        public static final int seekbarproperties=0x7f030005;
        public static final int simpledialog=0x7f030006;
        public static final int sparkle_list_row=0x7f030007;
        public static final int toast_layout=0x7f030008;
    }
    public static final class string {
        
        public static final int wallpaper_cube1=0x7f090001;
        
        
        public static final int wallpaper_cube2=0x7f090002;
        public static final int wallpaper_cube3=0x7f090003;
        public static final int wallpapers=0x7f090000;
        public static final int dialog_based_back_preferences=0x7f090017;
        public static final int credits=0x7f090025;
        public static final int buy_app=0x7f090023;
        public static final int shamrock_desc=0x7f09001d;
        public static final int dialog_based_preferences=0x7f09000b;
        public static final int messhelpexteso=0x7f090020;
        public static final int inline_preferences=0x7f09000a;
        public static final int messhelpgimp=0x7f090024;
        public static final int gotolw=0x7f090022;
        public static final int launch_preferences=0x7f09000c;
        public static final int messhelpapp=0x7f090021;
        public static final int dialog_based_num_preferences=0x7f090016;
        public static final int summary_checkbox_preference=0x7f090011;
        public static final int summary_list_preference=0x7f090014;
        public static final int title_checkbox_preference=0x7f090010;
        public static final int summary_toggle_preference=0x7f09000f;
        public static final int preference_attributes=0x7f09000d;
        public static final int title_list_preference=0x7f090013;
        public static final int num_cube2_settings=0x7f090007;
        public static final int cube2_settings_summary=0x7f090006;
        public static final int cube2_settings_title=0x7f090005;
        public static final int cube2_settings=0x7f090004;
        public static final int title_toggle_preference=0x7f09000e;
        public static final int summary_intent_preference=0x7f09001f;
        public static final int title_intent_preference=0x7f09001e;
        public static final int dialog_title_list_preference=0x7f090015;
        public static final int num_title_list_preference=0x7f090012;
        public static final int num_dialog_title_list_preference=0x7f090019;
        public static final int num_cube2_settings_summary=0x7f090009;
        public static final int num_cube2_settings_title=0x7f090008;
        public static final int num_summary_list_preference=0x7f090018;
        public static final int speed_summary_list_preference=0x7f09001a;
        public static final int speed_title_list_preference=0x7f09001c;
        public static final int speed_dialog_title_list_preference=0x7f09001b;
    }
    public static final class style {
        public static final int CustomSettingTheme=0x7f0a0008;
        public static final int LayoutPaginaHelp=0x7f0a0005;
        public static final int LabelNoteText=0x7f0a0002;
        public static final int listText=0x7f0a0006;
        public static final int LabelWarningText=0x7f0a0007;
        public static final int ButtonText=0x7f0a0003;
        public static final int LabelIntText=0x7f0a0001;
        public static final int LabelText=0x7f0a0000;
        public static final int ButtonTextSmall=0x7f0a0004;
    }
    public static final class xml {
        public static final int cube2=0x7f050000;
        public static final int cube2_settings=0x7f050001;
    }
}
