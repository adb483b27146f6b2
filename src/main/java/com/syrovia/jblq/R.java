package com.syrovia.jblq;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class raw {
        public static final int applause=0x7f030000;
        public static final int balldrop=0x7f030001;
        public static final int balldropmp3=0x7f030002;
        public static final int ballwall=0x7f030003;
        public static final int basketballbounce2=0x7f030004;
        public static final int bg0=0x7f030005;
        public static final int bg1=0x7f030006;
        public static final int bg2=0x7f030007;
        public static final int bg3=0x7f030008;
        public static final int bg4=0x7f030009;
        public static final int board=0x7f03000a;
        public static final int bonusactivate=0x7f03000b;
        public static final int endtime=0x7f03000c;
        public static final int fail=0x7f03000d;
        public static final int ka=0x7f03000e;
        public static final int levelmodepass=0x7f03000f;
        public static final int timeout=0x7f030010;
        public static final int victory=0x7f030011;
        public static final int victorymp3=0x7f030012;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
}
