/*
 * Checks the menu items that set a row as the phone's alarm, notification or ringtone sound. Each
 * item copies the raw sound to storage, inserts a media row flagged for its use, writes the system
 * setting to that row's uri, and records the id in the matching stored list. A media insert that
 * fails must change neither the setting nor the list.
 */
package pnk.ss.app.rngtn.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;

import java.nio.file.Files;

import pnk.ss.app.rngtn.ActLauncher;
import pnk.ss.app.rngtn.AppTst;
import pnk.ss.app.rngtn.mdl.obj.RingtoneSsObj;
import pnk.ss.app.rngtn.utils.AppStateConstInit.ActnCmd;
import phone.SqlPrvdr;

@RunWith(RobolectricTestRunner.class)
public class SetAsSndsTest {

    // Taps menu item itm on the first row, then checks the copied file, the media row's flag, the
    // setting and the stored list. A music file of the same name elsewhere is not taken for it.
    private void chkMenuItm(int itm, String stng, String flg, int cmd) throws Exception {
        ActLauncher act = AppTst.launch();
        RingtoneSsObj ob = AppTst.item(act, 0);
        ContentValues cv = new ContentValues();
        // Inserted first, this row holds the lower _id and would be the first result of any lookup
        // that ignored the folder.
        cv.put(MediaStore.MediaColumns.DATA, Environment.getExternalStorageDirectory() + "/Music/" + ob.getName() + ".mp3");
        act.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, cv);
        AppTst.menu(act, 0, itm);
        assertArrayEquals(act.getResources().openRawResource(ob.getRsrcId()).readAllBytes(),
                Files.readAllBytes(AppTst.rngtnFl(ob).toPath()));
        Uri uri = AppTst.mediaUri(act, ob);
        // The flag is read as text, so a stored 1 comes back as "1".
        assertEquals("1", AppTst.col(act, uri, flg));
        assertEquals(uri.toString(), Settings.System.getString(act.getContentResolver(), stng));
        assertTrue(AppAsyncReqss.isAdd2Snds(act, ob.getId(), cmd));
    }

    @Test
    public void alarm() throws Exception {
        // Menu item 2 is alarm, 3 is notification and 5 is phone ringtone; each is paired with its
        // setting, media flag and command list.
        chkMenuItm(2, Settings.System.ALARM_ALERT, "is_alarm", ActnCmd.CMD_ID_ALRM);
    }

    @Test
    public void notification() throws Exception {
        chkMenuItm(3, Settings.System.NOTIFICATION_SOUND, "is_notification", ActnCmd.CMD_ID_NTFCTN);
    }

    @Test
    public void phoneRingtone() throws Exception {
        chkMenuItm(5, Settings.System.RINGTONE, "is_ringtone", ActnCmd.CMD_ID_RNGTN);
    }

    @Test
    public void failedMediaInsertKeepsTheSoundAndSavesNoId() throws Exception {
        ActLauncher act = AppTst.launch();
        // A prior ringtone setting that the failing tap must leave as it is.
        String old = "content://media/external/audio/media/7";
        Settings.System.putString(act.getContentResolver(), Settings.System.RINGTONE, old);
        // Swapping in a media table with only _data makes the app's insert of its other columns
        // fail, so the provider returns null.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new SqlPrvdr("audio", "_data"));
        RingtoneSsObj ob = AppTst.item(act, 0);
        AppTst.menu(act, 0, 5);
        assertEquals(old, Settings.System.getString(act.getContentResolver(), Settings.System.RINGTONE));
        assertFalse(AppAsyncReqss.isAdd2Snds(act, ob.getId(), ActnCmd.CMD_ID_RNGTN));
    }

    @Test
    public void allSoundsNameOneRow() throws Exception {
        ActLauncher act = AppTst.launch();
        RingtoneSsObj ob = AppTst.item(act, 0);
        // Called directly rather than through a menu item, and it must report true.
        assertTrue(AppAsyncReqss.setSlctdAsAllSnds(act, ob));
        Uri uri = AppTst.mediaUri(act, ob);
        // The row is flagged is_music, and its single uri goes into all three settings.
        assertEquals("1", AppTst.col(act, uri, "is_music"));
        for (String stng : new String[] { Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND,
                Settings.System.ALARM_ALERT })
            assertEquals(uri.toString(), Settings.System.getString(act.getContentResolver(), stng));
    }
}
