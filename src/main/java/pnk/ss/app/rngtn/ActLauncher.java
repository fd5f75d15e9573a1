/*
 * Hosts the ringtone screens: each of the two buttons swaps in a new FragRngtnsList whose
 * arguments say which list to build, all or favourites, and the first launch shows all. The
 * contact picker's answer comes back through onActivityResult. It hands the static rngOb and the
 * picked contact uri to AppAsyncReqss.setRngtn4rContct. Only when that returns true is the id also
 * recorded in the contact list.
 */
package pnk.ss.app.rngtn;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import pnk.ss.app.rngtn.frags.FragRngtnsList;
import pnk.ss.app.rngtn.mdl.obj.RingtoneSsObj;
import pnk.ss.app.rngtn.utils.AppAsyncReqss;
import pnk.ss.app.rngtn.utils.AppShrdPrefSsUtil;
import pnk.ss.app.rngtn.utils.AppStateConstInit.ActnCmd;
import pnk.ss.app.rngtn.utils.AppStateConstInit.UIid;

public class ActLauncher extends Activity {
    private static final String TAG = "ActLauncher";

    // The ringtone chosen for a contact, kept until the picker answers under request code 101.
    public static RingtoneSsObj rngOb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seeds the stored lists before any fragment reads them; the prefs test shows lists that
        // are already saved stay as they were.
        AppShrdPrefSsUtil.initSharedPrefs(PreferenceManager.getDefaultSharedPreferences(this));
        setContentView(R.layout.act_launcher);
        findViewById(R.id.btnAll).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showFrag(UIid.UI_ID_FRAG_RNGTNS);
            }
        });
        findViewById(R.id.btnFvrts).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showFrag(UIid.UI_ID_FRAG_RNGTNS_FVRTS);
            }
        });
        // On a recreate the fragment manager restores the shown list, so skipping this keeps, for
        // example, the favourites screen instead of resetting it to all.
        if (savedInstanceState == null)
            showFrag(UIid.UI_ID_FRAG_RNGTNS);
    }

    private void showFrag(int frgId) {
        Log.d(TAG, "Show FRAG=" + frgId);
        Fragment frg = new FragRngtnsList();
        Bundle args = new Bundle();
        args.putInt(FragRngtnsList.KEY_FRG_ID, frgId);
        frg.setArguments(args);
        // replace drops the list shown before, so every tap builds its list anew from the stored
        // state.
        getFragmentManager().beginTransaction().replace(R.id.frgCntnr, frg).commit();
    }

    @Override
    protected void onActivityResult(int rqstCd, int rsltCd, Intent data) {
        super.onActivityResult(rqstCd, rsltCd, data);
        // A cancelled pick or any other request code leaves rngOb unassigned and nothing stored.
        if (rqstCd == 101 && rsltCd == RESULT_OK) {
            if (AppAsyncReqss.setRngtn4rContct(this, rngOb, data.getData()))
                AppAsyncReqss.addRngtn2Snds(this, rngOb, ActnCmd.CMD_ID_CNTCT);
        }
    }
}
