/*
 * Groups int codes and string constants into static nested classes: UIid and ActnCmd hold int
 * identifiers, SPrefs holds preference key names, and Attribts holds other values. ActnCmd codes
 * select which list getSndsPrefLst reads, and SPrefs keys name those lists in SharedPreferences.
 */
package pnk.ss.app.rngtn.utils;

public  class AppStateConstInit {

    //  static nested class for constants
    public static final class UIid {
        public static final int UI_ID_LNCHR = 1;
        public static final int UI_ID_FRAG_RNGTNS = 51;
        public static final int UI_ID_FRAG_RNGTNS_FVRTS = 52;
    }

    //    static nested class for constants
    public static final class ActnCmd {
        /**
         * The values 101 to 106 are distinct, which the switch in getSndsPrefLst requires, because
         * duplicate case labels would not compile.
         */
        public static final int CMD_ID_RNGTN = 101;
        public static final int CMD_ID_NTFCTN = 102;
        public static final int CMD_ID_ALRM = 103;
        public static final int CMD_ID_CNTCT = 104;
        public static final int CMD_ID_FVRTS = 105;
        public static final int CMD_ID_REMVD = 106;
    }

    //    static nested class for preferences constants
    public static final class SPrefs {
        /**
         * Each stored string equals its constant's name; changing one would strand values already
         * saved under the old key.
         */
        public static final String KEY_RNGTNS_FAVRTS_ID = "KEY_RNGTNS_FAVRTS_ID";
        public static final String KEY_RNGTNS_RNGTNS_ID = "KEY_RNGTNS_RNGTNS_ID";
        public static final String KEY_RNGTNS_CNTCTS_ID = "KEY_RNGTNS_CNTCTS_ID";
        public static final String KEY_RNGTNS_NTFCTN_ID = "KEY_RNGTNS_NTFCTN_ID";
        public static final String KEY_RNGTNS_ALRM_ID = "KEY_RNGTNS_ALRM_ID";
        public static final String KEY_RNGTNS_RMVD_ID = "KEY_RNGTNS_RMVD_ID";
    }

    //    static nested class for different other constants
    public static final class Attribts {
        public static final String ATTR_APP_VER = "1.0.1";
        public static final int SPLASH_TIME_OUT = 4000;
        public static final int SPLASH_TIME_BIG_OUT = 10000;
        /**
         * Used both as the default for absent keys and as the empty-list value, so it must stay
         * equal to the empty string that initSharedPrefs seeds.
         */
        public static final String EMPTY_STR = "";
    }
}
