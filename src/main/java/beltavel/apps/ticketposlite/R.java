package beltavel.apps.ticketposlite;

public final class R {
    private R() {}

    public static final class color {
        public static final int black = 2131034145;
        public static final int blue_200 = 2131034146;
        public static final int purple_200 = 2131034703;
        public static final int purple_500 = 2131034704;
        public static final int purple_700 = 2131034705;
        public static final int teal_200 = 2131034718;
        public static final int teal_700 = 2131034719;
        public static final int white = 2131034722;

        private color() {}
    }

    public static final class drawable {
        public static final int checkticket = 2131165308;
        public static final int greencm = 2131165314;
        public static final int greencm_225x225 = 2131165315;
        public static final int ic_launcher_background = 2131165318;
        public static final int ic_launcher_foreground = 2131165319;
        public static final int japainlogo = 2131165327;
        public static final int qrreader = 2131165396;
        public static final int qrreader2 = 2131165397;
        public static final int redx = 2131165398;
        public static final int redx_225x225 = 2131165399;

        private drawable() {}
    }

    public static final class id {
        public static final int btn_Scan = 2131230818;
        public static final int et_MainInput = 2131230898;
        public static final int iv_Logo1 = 2131230948;
        public static final int iv_Logo2 = 2131230949;
        public static final int tv_VersionName = 2131231177;

        private id() {}
    }

    public static final class layout {
        public static final int activity_main = 2131427356;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131558400;
        public static final int ic_launcher_round = 2131558401;

        private mipmap() {}
    }

    public static final class raw {
        public static final int beep = 2131689472;
        public static final int beep10 = 2131689473;
        public static final int beep8 = 2131689474;
        public static final int buttonclick1 = 2131689475;
        public static final int buttonclick2 = 2131689476;
        public static final int gestures = 2131689477;
        public static final int paramservsdig = 2131689478;

        private raw() {}
    }

    public static final class string {
        public static final int accept = 2131755035;
        public static final int app_name = 2131755037;
        public static final int logo = 2131755057;
        public static final int nom = 2131755145;
        public static final int okm = 2131755146;
        public static final int okticketaccepted = 2131755147;
        public static final int preferences = 2131755153;
        public static final int reject = 2131755154;
        public static final int scan = 2131755155;
        public static final int scanerror = 2131755156;
        public static final int ticketalreadyin = 2131755159;
        public static final int ticketnotofsystem = 2131755160;
        public static final int yesm = 2131755161;

        private string() {}
    }

    public static final class style {
        public static final int Theme_TicketPosLite = 2131821128;

        private style() {}
    }

    public static final class xml {
        public static final int backup_rules = 2131951616;
        public static final int data_extraction_rules = 2131951617;

        private xml() {}
    }
}
