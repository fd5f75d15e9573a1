/*
 * Checks AppShrdPrefSsUtil: the seeding of the six stored lists, the mapping from command ids to
 * lists, and that the singleton keeps one instance through serialization and refuses cloning.
 */
package pnk.ss.app.rngtn.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Map;

import pnk.ss.app.rngtn.utils.AppStateConstInit.SPrefs;

@RunWith(RobolectricTestRunner.class)
public class AppShrdPrefSsUtilTest {
    private final Context cntx = RuntimeEnvironment.getApplication();
    private final SharedPreferences prfs = PreferenceManager.getDefaultSharedPreferences(cntx);

    @Test
    public void initSeedsSixEmptyListsAndKeepsStoredOnes() {
        AppShrdPrefSsUtil.saveRngtnsFavLst(prfs, "a3");
        // Init runs after a save, so it must add only the missing keys and leave a3 in the
        // favourites list.
        AppShrdPrefSsUtil.initSharedPrefs(prfs);
        Map<String, ?> all = prfs.getAll();
        // Six keys in all: five seeded as the empty string plus the kept favourites list.
        assertEquals(6, all.size());
        for (Map.Entry<String, ?> ent : all.entrySet())
            assertEquals(ent.getKey().equals(SPrefs.KEY_RNGTNS_FAVRTS_ID) ? "a3" : "", ent.getValue());
    }

    @Test
    public void eachCommandReadsItsOwnList() {
        AppShrdPrefSsUtil.saveRngtnsLst(prfs, "a1");
        AppShrdPrefSsUtil.saveRngtnsNtfctnLst(prfs, "a2");
        AppShrdPrefSsUtil.saveRngtnsAlrmLst(prfs, "a3");
        AppShrdPrefSsUtil.saveRngtnsCntctLst(prfs, "a4");
        AppShrdPrefSsUtil.saveRngtnsFavLst(prfs, "a5");
        AppShrdPrefSsUtil.saveRngtnsRmvdLst(prfs, "a6");
        // Commands 101 to 106 map in order to the general, notification, alarm, contact,
        // favourites and removed lists, so, for example, 103 reads a3.
        for (int cmd = 101; cmd <= 106; cmd++)
            assertEquals("a" + (cmd - 100), AppShrdPrefSsUtil.getSndsPrefLst(cntx, cmd));
        // An unknown command such as 107 reads as the empty string, not null.
        assertEquals("", AppShrdPrefSsUtil.getSndsPrefLst(cntx, 107));
    }

    @Test
    public void singletonSurvivesSerializationAndRefusesClones() throws Exception {
        ByteArrayOutputStream bts = new ByteArrayOutputStream();
        new ObjectOutputStream(bts).writeObject(AppShrdPrefSsUtil.getInstance());
        // readObject must return the existing instance, so a deserialized copy resolves to the
        // singleton.
        Object back = new ObjectInputStream(new ByteArrayInputStream(bts.toByteArray())).readObject();
        assertSame(AppShrdPrefSsUtil.getInstance(), back);
        // clone can be called on the singleton but throws CloneNotSupportedException.
        assertThrows(CloneNotSupportedException.class, () -> AppShrdPrefSsUtil.getInstance().clone());
    }
}
