/*
 * Stores six string lists in SharedPreferences under the fixed keys from SPrefs, with one save/get
 * pair per key, and initSharedPrefs writes an empty string for any key still absent. Every
 * accessor takes the SharedPreferences to use and first stores it in the static prefs field, so
 * that field always refers to the instance passed most recently. getSndsPrefLst takes an ActnCmd
 * code, gets the default SharedPreferences from a Context and hands it to the matching getter.
 * Every write goes through commit, which finishes synchronously before the method returns.
 */
package pnk.ss.app.rngtn.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.Serializable;

import pnk.ss.app.rngtn.utils.AppStateConstInit.ActnCmd;
import pnk.ss.app.rngtn.utils.AppStateConstInit.SPrefs;

/**
 * Serializable only works together with readResolve below, so deserializing still yields the one
 * instance; the instance carries no state of its own, because every field is static.
 */
public class AppShrdPrefSsUtil implements Serializable {
    public static final String TAG = "AppShrdPrefSsUtil";

    //  for serialization
    private static final long serialVersionUID = 1L;

    /**
     * Null until the first accessor runs; after that it is overwritten on each call with that
     * call's argument.
     */
    public static SharedPreferences prefs;

    //  static class for CONCURRENT lazy loading singleton
    private static class AppInitSsnSngltnUtilHolder {
        /**
         * The JVM initializes this holder only when getInstance first touches it, and class
         * initialization runs once under the JVM's lock, so exactly one instance is built, lazily,
         * even under concurrent calls.
         */
        public static final AppShrdPrefSsUtil INSTANCE = new AppShrdPrefSsUtil();
    }

    //  getter for singleton
    public static AppShrdPrefSsUtil getInstance(){
        return AppInitSsnSngltnUtilHolder.INSTANCE;
    }

    //  for serialization
    protected Object readResolve() {
        // Swaps any object produced by deserialization for the holder's instance, so no second
        // copy survives readObject.
        return getInstance();
    }

    //  clones are refused to keep the singleton unique
    @Override
    protected Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException("Full Proof Singleton...  No Clones allowed......");
    }

    //  ctor
    private AppShrdPrefSsUtil() {
        super();
    }

    //  setter for internal shared prefs
    private static void setPrefs(SharedPreferences prefs) {
        AppShrdPrefSsUtil.prefs = prefs;
    }

    //  method to set SharedPref ref and seed any missing keys with empty lists
    public static void initSharedPrefs(SharedPreferences prfs) {
        prefs = prfs;

        // Each key is tested on its own and only absent keys are written, so stored lists are
        // never cleared; a key already holding an empty string is skipped, and each missing key
        // costs its own synchronous commit.
        if ( !prefs.contains(SPrefs.KEY_RNGTNS_FAVRTS_ID) )
            prefs.edit().putString(SPrefs.KEY_RNGTNS_FAVRTS_ID , "").commit();
        if ( !prefs.contains(SPrefs.KEY_RNGTNS_RNGTNS_ID) )
            prefs.edit().putString(SPrefs.KEY_RNGTNS_RNGTNS_ID , "").commit();
        if ( !prefs.contains(SPrefs.KEY_RNGTNS_CNTCTS_ID) )
            prefs.edit().putString(SPrefs.KEY_RNGTNS_CNTCTS_ID , "").commit();
        if ( !prefs.contains(SPrefs.KEY_RNGTNS_NTFCTN_ID) )
            prefs.edit().putString(SPrefs.KEY_RNGTNS_NTFCTN_ID , "").commit();
        if ( !prefs.contains(SPrefs.KEY_RNGTNS_ALRM_ID) )
            prefs.edit().putString(SPrefs.KEY_RNGTNS_ALRM_ID , "").commit();
        if ( !prefs.contains(SPrefs.KEY_RNGTNS_RMVD_ID) )
            prefs.edit().putString(SPrefs.KEY_RNGTNS_RMVD_ID , "").commit();
    }

    //  methods to access SharedPreferences  (one to one mapping to respective stuff!!!)
    public static void saveRngtnsFavLst(SharedPreferences prfs, String ids) {
        prefs = prfs;
        // Replaces the whole stored string under KEY_RNGTNS_FAVRTS_ID; nothing is merged with the
        // old value.
        prefs.edit().putString(SPrefs.KEY_RNGTNS_FAVRTS_ID , ids).commit();
    }

    public static String getRngtnsFavLst(SharedPreferences prfs) {
        prefs = prfs;
        // An absent key yields EMPTY_STR, the same value initSharedPrefs seeds, so callers see an
        // identical result before and after seeding.
        return prefs.getString(SPrefs.KEY_RNGTNS_FAVRTS_ID , AppStateConstInit.Attribts.EMPTY_STR);
    }

    /**
     * Same pattern as the pair above, for KEY_RNGTNS_RNGTNS_ID; the pairs that follow differ only
     * in the key they use.
     */
    public static void saveRngtnsLst(SharedPreferences prfs, String ids) {
        prefs = prfs;
        prefs.edit().putString(SPrefs.KEY_RNGTNS_RNGTNS_ID , ids).commit();
    }

    public static String getRngtnsLst(SharedPreferences prfs) {
        prefs = prfs;
        return prefs.getString(SPrefs.KEY_RNGTNS_RNGTNS_ID , AppStateConstInit.Attribts.EMPTY_STR);
    }

    public static void saveRngtnsCntctLst(SharedPreferences prfs, String ids) {
        prefs = prfs;
        prefs.edit().putString(SPrefs.KEY_RNGTNS_CNTCTS_ID , ids).commit();
    }

    public static String getRngtnsCntctLst(SharedPreferences prfs) {
        prefs = prfs;
        return prefs.getString(SPrefs.KEY_RNGTNS_CNTCTS_ID , AppStateConstInit.Attribts.EMPTY_STR);
    }

    public static void saveRngtnsNtfctnLst(SharedPreferences prfs, String ids) {
        prefs = prfs;
        prefs.edit().putString(SPrefs.KEY_RNGTNS_NTFCTN_ID , ids).commit();
    }

    public static String getRngtnsNtfctnLst(SharedPreferences prfs) {
        prefs = prfs;
        return prefs.getString(SPrefs.KEY_RNGTNS_NTFCTN_ID , AppStateConstInit.Attribts.EMPTY_STR);
    }

    public static void saveRngtnsAlrmLst(SharedPreferences prfs, String ids) {
        prefs = prfs;
        prefs.edit().putString(SPrefs.KEY_RNGTNS_ALRM_ID , ids).commit();
    }

    public static String getRngtnsAlrmLst(SharedPreferences prfs) {
        prefs = prfs;
        return prefs.getString(SPrefs.KEY_RNGTNS_ALRM_ID , AppStateConstInit.Attribts.EMPTY_STR);
    }

    public static void saveRngtnsRmvdLst(SharedPreferences prfs, String ids) {
        prefs = prfs;
        prefs.edit().putString(SPrefs.KEY_RNGTNS_RMVD_ID , ids).commit();
    }

    public static String getRngtnsRmvdLst(SharedPreferences prfs) {
        prefs = prfs;
        return prefs.getString(SPrefs.KEY_RNGTNS_RMVD_ID , AppStateConstInit.Attribts.EMPTY_STR);
    }


    //  external methods to access SharedPreferences  (relative string list from global prefs!!!)
    public static String getSndsPrefLst(Context cntx, int cmd) {
        // Starting from EMPTY_STR means a cmd matching none of the six ActnCmd codes falls through
        // the switch and returns an empty string, just like an absent key.
        String rslt = AppStateConstInit.Attribts.EMPTY_STR;

        switch (cmd) {
            case ActnCmd.CMD_ID_RNGTN :
                // Each case also repoints the static prefs field to the default SharedPreferences;
                // for example, cmd 103 equals CMD_ID_ALRM and returns the value stored under
                // KEY_RNGTNS_ALRM_ID.
                rslt = getRngtnsLst(PreferenceManager.getDefaultSharedPreferences( cntx ));
                break;
            case ActnCmd.CMD_ID_NTFCTN :
                rslt = getRngtnsNtfctnLst(PreferenceManager.getDefaultSharedPreferences( cntx ));
                break;
            case ActnCmd.CMD_ID_ALRM :
                rslt = getRngtnsAlrmLst(PreferenceManager.getDefaultSharedPreferences( cntx ));
                break;
            case ActnCmd.CMD_ID_CNTCT :
                rslt = getRngtnsCntctLst(PreferenceManager.getDefaultSharedPreferences( cntx ));
                break;
            case ActnCmd.CMD_ID_FVRTS :
                rslt = getRngtnsFavLst(PreferenceManager.getDefaultSharedPreferences( cntx ));
                break;
            case ActnCmd.CMD_ID_REMVD :
                rslt = getRngtnsRmvdLst(PreferenceManager.getDefaultSharedPreferences( cntx ));
                break;
        }

        return rslt;
    }

}
