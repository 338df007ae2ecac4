package com.melbenor.starwarsfree;

public final class R {
    public static final class array {
        public static final int barscolors=0x7f060003;
        public static final int ebucolors=0x7f060004;
        public static final int livewallpaper_testpattern_names=0x7f060000;
        public static final int livewallpaper_testpattern_prefix=0x7f060001;
        public static final int smptecolors=0x7f060002;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int ButtonOk=0x7f080004;
        public static final int EditTextNick=0x7f080002;
        public static final int LinearLayout03=0x7f080000;
        public static final int LinearLayoutAd1=0x7f080005;
        public static final int LinearLayoutAd2=0x7f080006;
        public static final int TextView03=0x7f080001;
        public static final int about=0x7f080008;
        public static final int quit=0x7f08000a;
        public static final int resultString=0x7f080003;
        public static final int toggleSound=0x7f080009;
        public static final int widgetBtn=0x7f080007;
    }
    public static final class layout {
        public static final int profile=0x7f030000;
        public static final int widget=0x7f030001;
    }
    public static final class menu {
        public static final int menu=0x7f070000;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int app_name2=0x7f050000;
    }
    public static final class xml {
        public static final int app_widget=0x7f040000;
        public static final int livewallpaper=0x7f040001;
    }
}
