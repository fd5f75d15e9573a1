/*
 * Tests AppAsyncReqss on a bare Activity without the launcher, so only the stored comma-joined id
 * lists and the raw-sound rows are in play.
 */
package pnk.ss.app.rngtn.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import pnk.ss.app.rngtn.R;
import pnk.ss.app.rngtn.mdl.obj.RingtoneSsObj;
import pnk.ss.app.rngtn.utils.AppStateConstInit.ActnCmd;
import pnk.ss.app.rngtn.utils.AppStateConstInit.UIid;

@RunWith(RobolectricTestRunner.class)
public class AppAsyncReqssTest {
    /**
     * Robolectric gives each test fresh preferences, so no list carries over from another test.
     */
    private final Activity act = Robolectric.buildActivity(Activity.class).create().get();
    private final SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(act);

    private static RingtoneSsObj ob(String id) {
        RingtoneSsObj ob = new RingtoneSsObj();
        ob.setId(id);
        return ob;
    }

    @Test
    public void rowsCarryTheirOwnRawSound() {
        int fnd = 0;
        for (RingtoneSsObj ob : AppAsyncReqss.getRngtnsLst(act, UIid.UI_ID_FRAG_RNGTNS)) {
            // fnd counts rows with either id, and the final 2 expects one of each.
            if (ob.getId().equals("a8")) {
                assertEquals(R.raw.a8, ob.getRsrcId());
                fnd++;
            } else if (ob.getId().equals("a9")) {
                assertEquals(R.raw.a9, ob.getRsrcId());
                assertEquals("Tone 09", ob.getName());
                fnd++;
            }
        }
        assertEquals(2, fnd);
    }

    @Test
    public void addJoinsIdsWithCommasAndSavesEachOnce() {
        // Adding a1 twice stores it once, and a2 is appended after a comma, giving "a1,a2".
        AppAsyncReqss.addRngtn2Snds(act, ob("a1"), ActnCmd.CMD_ID_FVRTS);
        AppAsyncReqss.addRngtn2Snds(act, ob("a1"), ActnCmd.CMD_ID_FVRTS);
        AppAsyncReqss.addRngtn2Snds(act, ob("a2"), ActnCmd.CMD_ID_FVRTS);
        assertEquals("a1,a2", AppShrdPrefSsUtil.getRngtnsFavLst(prfs));
    }

    @Test
    public void listsMatchWholeIdsIgnoringCase() {
        AppShrdPrefSsUtil.saveRngtnsFavLst(prfs, "a10,a11");
        // a1 is a prefix of a10 but not a whole id, so it is not found, while A10 matches a10
        // regardless of case.
        assertFalse(AppAsyncReqss.isAdd2Snds(act, "a1", ActnCmd.CMD_ID_FVRTS));
        assertTrue(AppAsyncReqss.isAdd2Snds(act, "A10", ActnCmd.CMD_ID_FVRTS));
    }

    @Test
    public void removeTakesOneFavouriteOut() {
        AppShrdPrefSsUtil.saveRngtnsFavLst(prfs, "a1,a2,a3");
        // Removing the middle id leaves its neighbours joined by one comma, with no empty entry.
        AppAsyncReqss.remvRngtn4rmFavrts(act, ob("a2"));
        assertEquals("a1,a3", AppShrdPrefSsUtil.getRngtnsFavLst(prfs));
    }
}
