package brileza.brileza;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int Button01=0x7f060002;
        public static final int Button02=0x7f060004;
        public static final int EditText01=0x7f060000;
        public static final int btn1=0x7f060001;
        public static final int btn2=0x7f060003;
        public static final int password=0x7f060005;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f050000;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int savescore=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
    }
}
