/*
 * Shows one ringtone list as a bare ListView. The fragment id from the arguments picks which rows
 * AppAsyncReqss.getRngtnsLst returns, and RngtnssLstCloud turns those rows into views.
 */
package pnk.ss.app.rngtn.frags;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import pnk.ss.app.rngtn.utils.AppAsyncReqss;

/**
 * The ringtone list for one fragment id: UI_ID_FRAG_RNGTNS (all not removed) or
 * UI_ID_FRAG_RNGTNS_FVRTS (favourites only).
 */
public class FragRngtnsList extends Fragment {
    private static final String TAG = "FragRngtnsList";
    public static final String KEY_FRG_ID = "frgId";

    private int frgId;
    private ListView lstVw;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments must be set before the fragment is shown; without them getArguments gives
        // null and this throws.
        frgId = getArguments().getInt(KEY_FRG_ID);
        lstVw = new ListView(getActivity());
        initSrchdBssLst();
        return lstVw;
    }

    /**
     * Each call puts a new adapter on the list, read fresh from the stored lists, so a stored
     * change shows only after the next call.
     */
    public void initSrchdBssLst() {
        Log.d(TAG, "Build list 4 FRAG=" + frgId);
        lstVw.setAdapter(new RngtnssLstCloud(getActivity(), this, AppAsyncReqss.getRngtnsLst(getActivity(), frgId)));
    }
}
