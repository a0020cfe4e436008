package com.prirerel.landlubbers;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int background=0x7f020000;
        public static final int highscore=0x7f020001;
        public static final int icon=0x7f020002;
        public static final int lifelost=0x7f020003;
        public static final int number0=0x7f020004;
        public static final int number1=0x7f020005;
        public static final int number2=0x7f020006;
        public static final int number3=0x7f020007;
        public static final int number4=0x7f020008;
        public static final int number5=0x7f020009;
        public static final int number6=0x7f02000a;
        public static final int number7=0x7f02000b;
        public static final int number8=0x7f02000c;
        public static final int number9=0x7f02000d;
        public static final int optionsoff=0x7f02000e;
        public static final int optionson=0x7f02000f;
        public static final int pirate_jump01a=0x7f020010;
        public static final int pirate_jump01b=0x7f020011;
        public static final int pirate_jump01c=0x7f020012;
        public static final int pirate_jump02left=0x7f020013;
        public static final int pirate_jump02right=0x7f020014;
        public static final int pirate_jump03left=0x7f020015;
        public static final int pirate_jump03right=0x7f020016;
        public static final int pirate_jump04left=0x7f020017;
        public static final int pirate_jump04right=0x7f020018;
        public static final int pirate_jump05splash=0x7f020019;
        public static final int pirate_land01_left=0x7f02001a;
        public static final int pirate_land01_right=0x7f02001b;
        public static final int pirate_land02_left=0x7f02001c;
        public static final int pirate_land02_right=0x7f02001d;
        public static final int rowboat01_full=0x7f02001e;
        public static final int rowboat01_none=0x7f02001f;
        public static final int rowboat01_one=0x7f020020;
        public static final int rowboat02_full=0x7f020021;
        public static final int rowboat02_none=0x7f020022;
        public static final int rowboat02_one=0x7f020023;
        public static final int rowboat03_full=0x7f020024;
        public static final int rowboat03_none=0x7f020025;
        public static final int rowboat03_one=0x7f020026;
        public static final int rowboat04_full=0x7f020027;
        public static final int rowboat04_none=0x7f020028;
        public static final int rowboat04_one=0x7f020029;
        public static final int rowboat05_full=0x7f02002a;
        public static final int rowboat05_none=0x7f02002b;
        public static final int rowboat05_one=0x7f02002c;
        public static final int rowboat06_full=0x7f02002d;
        public static final int rowboat06_none=0x7f02002e;
        public static final int rowboat06_one=0x7f02002f;
        public static final int rowboat07_full=0x7f020030;
        public static final int rowboat07_none=0x7f020031;
        public static final int rowboat07_one=0x7f020032;
        public static final int rowboat08_full=0x7f020033;
        public static final int rowboat08_none=0x7f020034;
        public static final int rowboat08_one=0x7f020035;
        public static final int sb_boom0=0x7f020036;
        public static final int sb_boom1=0x7f020037;
        public static final int sb_boom2=0x7f020038;
        public static final int sb_boom3=0x7f020039;
        public static final int sb_boom4=0x7f02003a;
        public static final int sb_bullet=0x7f02003b;
        public static final int sb_fire0=0x7f02003c;
        public static final int sb_fire1=0x7f02003d;
        public static final int sb_meteor=0x7f02003e;
        public static final int sb_ship=0x7f02003f;
        public static final int sb_ship2=0x7f020040;
        public static final int score=0x7f020041;
        public static final int screenshot_for_app_store=0x7f020042;
        public static final int settings=0x7f020043;
        public static final int sinksave=0x7f020044;
        public static final int title=0x7f020045;
        public static final int title_screen=0x7f020046;
    }
    public static final class id {
        public static final int ll_absolute=0x7f060000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
    }
    public static final class raw {
        public static final int landlubbers=0x7f040000;
        public static final int sb_blast=0x7f040001;
        public static final int sb_collisn=0x7f040002;
        public static final int sb_mdestr=0x7f040003;
        public static final int step=0x7f040004;
        public static final int stepalternative=0x7f040005;
        public static final int timertick=0x7f040006;
        public static final int timertick_small=0x7f040007;
        public static final int timertickalternate=0x7f040008;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
