/*
 * Checks that menu item 1 removes a ringtone from the list shown, and that the ringtone stays out
 * when btnAll rebuilds the list.
 */
package pnk.ss.app.rngtn.frags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import pnk.ss.app.rngtn.ActLauncher;
import pnk.ss.app.rngtn.AppTst;
import pnk.ss.app.rngtn.R;
import pnk.ss.app.rngtn.mdl.obj.RingtoneSsObj;

@RunWith(RobolectricTestRunner.class)
public class FragRngtnsListTest {

    @Test
    public void hiddenRingtoneLeavesTheList() throws Exception {
        ActLauncher act = AppTst.launch();
        RingtoneSsObj ob = AppTst.item(act, 0);
        AppTst.menu(act, 0, 1);
        assertEquals(75, AppTst.ids(act).size());
        assertFalse(AppTst.ids(act).contains(ob.getId()));
        // The rebuild through btnAll proves the removal is stored, not just dropped from the old
        // adapter.
        AppTst.tap(act, R.id.btnAll);
        assertEquals(75, AppTst.ids(act).size());
        assertFalse(AppTst.ids(act).contains(ob.getId()));
    }
}
