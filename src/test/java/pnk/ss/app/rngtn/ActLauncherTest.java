/*
 * Drives the launcher end to end through AppTst, on the providers StubPhone registers. It covers
 * the full list against the raw-sound array, the favourites button, and the contact assignment
 * that menu item 4 starts and the picker result completes. Each test launches anew.
 */
package pnk.ss.app.rngtn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import pnk.ss.app.rngtn.mdl.obj.RingtoneSsObj;
import pnk.ss.app.rngtn.utils.AppAsyncReqss;
import pnk.ss.app.rngtn.utils.AppStateConstInit.ActnCmd;
import phone.SqlPrvdr;

@RunWith(RobolectricTestRunner.class)
public class ActLauncherTest {

    @Test
    public void launchListsEveryRawSoundByItsName() throws Exception {
        ActLauncher act = AppTst.launch();
        ListAdapter adp = AppTst.lst(act).getAdapter();
        Set<String> nms = new HashSet<>();
        // Each array entry holds the shown name after its first colon, so split(":")[1] takes the
        // text between the first and second colon.
        for (String itm : act.getResources().getStringArray(R.array.ringtones_rw_list))
            nms.add(itm.split(":")[1]);
        Set<String> rows = new HashSet<>();
        for (int i = 0; i < adp.getCount(); i++)
            rows.add(((RingtoneSsObj) adp.getItem(i)).getName());
        // The fixed count catches duplicate rows, which the set comparison below would hide.
        assertEquals(76, adp.getCount());
        assertEquals(nms, rows);
        // The first child view shows the same name as adapter item 0, so views and items line up
        // in order.
        TextView lbl = AppTst.lst(act).getChildAt(0).findViewById(R.id.lblRngtn);
        assertEquals(AppTst.item(act, 0).getName(), lbl.getText().toString());
    }

    @Test
    public void favouritesScreenListsOnlyFavourites() throws Exception {
        ActLauncher act = AppTst.launch();
        RingtoneSsObj ob = AppTst.item(act, 0);
        // Menu item 0 marks the row as a favourite.
        AppTst.menu(act, 0, 0);
        AppTst.tap(act, R.id.btnFvrts);
        // Favourites hold only that one id, and btnAll then shows all 76 again, so a favourite
        // stays in the full list.
        assertEquals(Collections.singletonList(ob.getId()), AppTst.ids(act));
        AppTst.tap(act, R.id.btnAll);
        assertEquals(76, AppTst.ids(act).size());
    }

    /**
     * Inserts one contact row through the contacts provider and returns its uri, which ends in the
     * new _id.
     */
    private static Uri cntct(ActLauncher act) {
        ContentValues cv = new ContentValues();
        cv.put(ContactsContract.Contacts.DISPLAY_NAME, "Ann Lee");
        cv.put(ContactsContract.Contacts.HAS_PHONE_NUMBER, 1);
        return act.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, cv);
    }

    @Test
    public void pickedContactGetsTheRingtone() throws Exception {
        ActLauncher act = AppTst.launch();
        Uri cntct = cntct(act);
        RingtoneSsObj ob = AppTst.item(act, 0);
        AppTst.menu(act, 0, 4);
        ShadowActivity.IntentForResult pick = shadowOf(act).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_TYPE, pick.intent.getType());
        assertEquals(101, pick.requestCode);
        // Answers the picker with the contact uri as data; this reaches
        // ActLauncher.onActivityResult with request code 101.
        shadowOf(act).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(cntct));
        // custom_ringtone must name the media row of the copied file, found there by its full
        // path.
        assertEquals(AppTst.mediaUri(act, ob).toString(),
                AppTst.col(act, cntct, ContactsContract.Contacts.CUSTOM_RINGTONE));
        assertTrue(ShadowToast.showedToast("Ringtone assigned to contact: Ann Lee"));
        assertTrue(AppAsyncReqss.isAdd2Snds(act, ob.getId(), ActnCmd.CMD_ID_CNTCT));
    }

    @Test
    public void failedMediaInsertLeavesTheContactAlone() throws Exception {
        ActLauncher act = AppTst.launch();
        Uri cntct = cntct(act);
        // Registered after launch, this provider replaces the media table with one that holds only
        // _data. Inserting the ringtone's other columns fails, and the insert gives null.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new SqlPrvdr("audio", "_data"));
        RingtoneSsObj ob = AppTst.item(act, 0);
        AppTst.menu(act, 0, 4);
        shadowOf(act).receiveResult(shadowOf(act).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(cntct));
        // A failed media insert must leave custom_ringtone NULL and the contact list without the
        // id.
        assertNull(AppTst.col(act, cntct, ContactsContract.Contacts.CUSTOM_RINGTONE));
        assertFalse(AppAsyncReqss.isAdd2Snds(act, ob.getId(), ActnCmd.CMD_ID_CNTCT));
    }
}
