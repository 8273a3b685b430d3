package com.priviro.myvoicerecorder;

public final class R {
    private R() {}

    public static final class array {
        public static final int format=0x7f030000;

        private array() {}
    }

    public static final class attr {
        public static final int backgroundcolor=0x7f040048;
        public static final int bardisabled=0x7f04004d;
        public static final int bartextcolor=0x7f040051;
        public static final int buttoncolor=0x7f04007d;
        public static final int headertextcolor=0x7f040183;
        public static final int listbackgroundcolor=0x7f040222;
        public static final int progressbackgroundcolor=0x7f040299;
        public static final int textViewbackgroundcolor=0x7f040332;
        public static final int textcolor=0x7f040333;
        public static final int viewbackgroundcolor=0x7f040374;

        private attr() {}
    }

    public static final class color {
        public static final int black=0x7f060021;
        public static final int colorAccent=0x7f060033;
        public static final int colorBg=0x7f060034;
        public static final int colorBlack=0x7f060035;
        public static final int colorBlue=0x7f060036;
        public static final int colorGrayAlpha=0x7f060037;
        public static final int colorGridLine=0x7f060038;
        public static final int colorPlaybackIndicator=0x7f060039;
        public static final int colorPrimary=0x7f06003a;
        public static final int colorPrimaryDark=0x7f06003b;
        public static final int colorSelectionBorder=0x7f06003c;
        public static final int colorTextGray=0x7f06003d;
        public static final int colorTimeCode=0x7f06003e;
        public static final int colorTimeCodeShadow=0x7f06003f;
        public static final int colorWaveformBg=0x7f060040;
        public static final int darkgray=0x7f06004c;
        public static final int gray=0x7f06007b;
        public static final int ic_launcher_background=0x7f06007e;
        public static final int lightgray=0x7f06007f;
        public static final int purple_200=0x7f0600df;
        public static final int purple_500=0x7f0600e0;
        public static final int purple_700=0x7f0600e1;
        public static final int teal_200=0x7f0600ef;
        public static final int teal_700=0x7f0600f0;
        public static final int waveformSelected=0x7f0600f5;
        public static final int waveformUnselected=0x7f0600f6;
        public static final int waveformUnselectedBackground=0x7f0600f7;
        public static final int white=0x7f0600f8;

        private color() {}
    }

    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f07004f;
        public static final int activity_vertical_margin=0x7f070050;

        private dimen() {}
    }

    public static final class drawable {
        public static final int ic_action_check=0x7f080085;
        public static final int ic_action_del=0x7f080086;
        public static final int ic_action_delete=0x7f080087;
        public static final int ic_action_delmenu=0x7f080088;
        public static final int ic_action_edit=0x7f080089;
        public static final int ic_action_list=0x7f08008a;
        public static final int ic_action_modify=0x7f08008b;
        public static final int ic_action_rename=0x7f08008c;
        public static final int ic_action_setting=0x7f08008d;
        public static final int ic_action_share=0x7f08008e;
        public static final int ic_audiohandle=0x7f08008f;
        public static final int ic_launcher_background=0x7f080092;
        public static final int ic_launcher_foreground=0x7f080093;
        public static final int marker_left=0x7f080098;
        public static final int marker_right=0x7f080099;
        public static final int more_white=0x7f0800a4;
        public static final int pause=0x7f0800bd;
        public static final int play=0x7f0800be;
        public static final int rate_white=0x7f0800bf;
        public static final int rec=0x7f0800c0;
        public static final int refreshing=0x7f0800c1;
        public static final int scissor=0x7f0800c2;
        public static final int search_white=0x7f0800c3;
        public static final int share_white=0x7f0800c4;
        public static final int stop=0x7f0800c5;
        public static final int video_red=0x7f0800c9;

        private drawable() {}
    }

    public static final class id {
        public static final int audioWaveform=0x7f09004e;
        public static final int chronometerTimer=0x7f09006f;
        public static final int container_toolbar=0x7f090078;
        public static final int datatext=0x7f090083;
        public static final int delBtn=0x7f090089;
        public static final int deleteAll=0x7f09008a;
        public static final int editBtn=0x7f0900a3;
        public static final int edit_txtimg=0x7f0900a5;
        public static final int empty=0x7f0900a7;
        public static final int endmarker=0x7f0900aa;
        public static final int endtext=0x7f0900ab;
        public static final int ffwd=0x7f0900b2;
        public static final int headtxtvw=0x7f0900c6;
        public static final int histlistView=0x7f0900c8;
        public static final int imageViewDelete=0x7f0900d3;
        public static final int imageViewPause=0x7f0900d4;
        public static final int imageViewRecord=0x7f0900d5;
        public static final int imageViewResume=0x7f0900d6;
        public static final int imageViewSave=0x7f0900d7;
        public static final int info=0x7f0900d8;
        public static final int linearLayoutRecorder=0x7f0900e9;
        public static final int list=0x7f0900ea;
        public static final int listView=0x7f0900ec;
        public static final int llAudioBottom=0x7f0900ee;
        public static final int llAudioVisual=0x7f0900ef;
        public static final int mark_end=0x7f0900f0;
        public static final int mark_start=0x7f0900f1;
        public static final int markerEnd=0x7f0900f2;
        public static final int markerStart=0x7f0900f3;
        public static final int play=0x7f090145;
        public static final int renameLayout=0x7f09014d;
        public static final int rew=0x7f09014f;
        public static final int rlAudioEdit=0x7f090154;
        public static final int setting=0x7f09016e;
        public static final int shareLayout=0x7f09016f;
        public static final int startmarker=0x7f09018a;
        public static final int starttext=0x7f09018b;
        public static final int subtxtName=0x7f090192;
        public static final int sw_setting=0x7f090193;
        public static final int txtAudioDone=0x7f0901c6;
        public static final int txtAudioPlay=0x7f0901c7;
        public static final int txtAudioReset=0x7f0901c8;
        public static final int txtEndPosition=0x7f0901c9;
        public static final int txtName=0x7f0901ca;
        public static final int txtStartPosition=0x7f0901cb;
        public static final int videoimage=0x7f0901d1;
        public static final int waveform=0x7f0901d5;

        private id() {}
    }

    public static final class layout {
        public static final int activity_audio_trimmer=0x7f0c001c;
        public static final int activity_main=0x7f0c001d;
        public static final int activity_recordings=0x7f0c001e;
        public static final int activity_setting=0x7f0c001f;
        public static final int alertdialog=0x7f0c0021;
        public static final int fragment_bottom_sheet_dialog=0x7f0c0034;
        public static final int fragment_waveform=0x7f0c0035;
        public static final int list_item=0x7f0c0036;
        public static final int setting_list_row_item=0x7f0c006b;

        private layout() {}
    }

    public static final class menu {
        public static final int menu=0x7f0d0000;
        public static final int record_menu=0x7f0d0001;

        private menu() {}
    }

    public static final class mipmap {
        public static final int ic_launcher=0x7f0e0000;
        public static final int ic_launcher_foreground=0x7f0e0001;
        public static final int ic_launcher_round=0x7f0e0002;

        private mipmap() {}
    }

    public static final class string {
        public static final int adunit_id_interstitial=0x7f10001b;
        public static final int app_name=0x7f10001d;
        public static final int cancel=0x7f100021;
        public static final int end_label=0x7f10003a;
        public static final int end_marker=0x7f10003b;
        public static final int ffwd=0x7f100043;
        public static final int play=0x7f10008c;
        public static final int progress_dialog_loading=0x7f10008d;
        public static final int rewind=0x7f10008e;
        public static final int start_label=0x7f100097;
        public static final int start_marker=0x7f100098;
        public static final int stop=0x7f10009a;
        public static final int test_adunit_id_interstitial=0x7f10009b;
        public static final int time_seconds=0x7f10009c;
        public static final int upload=0x7f10009d;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme=0x7f110008;
        public static final int AudioFileInfoOverlayText=0x7f110009;
        public static final int HorizontalDividerBottom=0x7f1100e8;
        public static final int HorizontalDividerTop=0x7f1100e9;
        public static final int Theme_MyVoiceRecorder=0x7f1101d5;
        public static final int Theme_Transparent=0x7f1101d6;
        public static final int ToolbarBackground=0x7f110209;

        private style() {}
    }

    public static final class styleable {
        public static final int ds_backgroundcolor=0x00000000;
        public static final int ds_bardisabled=0x00000001;
        public static final int ds_bartextcolor=0x00000002;
        public static final int ds_buttoncolor=0x00000003;
        public static final int ds_headertextcolor=0x00000004;
        public static final int ds_listbackgroundcolor=0x00000005;
        public static final int ds_progressbackgroundcolor=0x00000006;
        public static final int ds_textViewbackgroundcolor=0x00000007;
        public static final int ds_textcolor=0x00000008;
        public static final int ds_viewbackgroundcolor=0x00000009;
        public static final int[] ds={
                0x7f040048, 0x7f04004d, 0x7f040051, 0x7f04007d,
                0x7f040183, 0x7f040222, 0x7f040299, 0x7f040332,
                0x7f040333, 0x7f040374
        };

        private styleable() {}
    }

    public static final class xml {
        public static final int file_provider_paths=0x7f130000;

        private xml() {}
    }
}
