/*
 * Helpers the tests share to launch the app and drive it. Every reader first idles the main looper
 * and lays the list out at 480 by 800. A fragment commit or a list rebuild after a tap shows only
 * once the looper runs, and ListView creates child views only during layout. getChildAt is
 * therefore valid only for rows that fit on that screen, and item reads go through the adapter
 * instead.
 */
package pnk.ss.app.rngtn;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.Robolectric;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pnk.ss.app.rngtn.mdl.obj.RingtoneSsObj;
import pnk.ss.app.rngtn.utils.SdcardUtils;
import phone.StubPhone;

/**
 * Drives the app as a user does: launch, tap a row's controls and its menu items.
 */
public class AppTst {

    public static ActLauncher launch() throws Exception {
        // StubPhone.setUp must run before the activity is built, so that the app's first media,
        // contacts and storage calls find the registered providers.
        StubPhone.setUp();
        return Robolectric.buildActivity(ActLauncher.class).setup().get();
    }

    public static ListView lst(ActLauncher act) {
        shadowOf(Looper.getMainLooper()).idle();
        ListView lst = (ListView) ((ViewGroup) act.findViewById(R.id.frgCntnr)).getChildAt(0);
        lst.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lst.layout(0, 0, 480, 800);
        return lst;
    }

    public static RingtoneSsObj item(ActLauncher act, int pos) {
        return (RingtoneSsObj) lst(act).getAdapter().getItem(pos);
    }

    /**
     * Taps the row's options control and returns the item container of the popup that tap opened;
     * getLatestPopupWindow takes the newest popup, not one left over from an earlier tap.
     */
    public static ViewGroup popup(ActLauncher act, int pos) {
        lst(act).getChildAt(pos).findViewById(R.id.imgOptns).performClick();
        return (ViewGroup) shadowOf(act.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_layout);
    }

    /**
     * itm is the child index in that container; the tests use 0 favourite, 1 remove, 2 alarm, 3
     * notification, 4 contact and 5 phone ringtone.
     */
    public static void menu(ActLauncher act, int pos, int itm) {
        popup(act, pos).getChildAt(itm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void tap(ActLauncher act, int id) {
        act.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> ids(ActLauncher act) {
        List<String> ids = new ArrayList<>();
        ListView lst = lst(act);
        for (int i = 0; i < lst.getAdapter().getCount(); i++)
            ids.add(((RingtoneSsObj) lst.getAdapter().getItem(i)).getId());
        return ids;
    }

    /**
     * getRingtonesDirectory ends with a slash, so the name and .mp3 are appended directly.
     */
    public static File rngtnFl(RingtoneSsObj ob) {
        return new File(SdcardUtils.getRingtonesDirectory() + ob.getName() + ".mp3");
    }

    // The uri of the media store row that holds the ringtone's file.
    public static Uri mediaUri(Context cntx, RingtoneSsObj ob) {
        String pth = rngtnFl(ob).getAbsolutePath();
        Uri tbl = MediaStore.Audio.Media.getContentUriForPath(pth);
        // Matches the exact _data path, so a file of the same name in another folder is never
        // returned.
        try (Cursor crsr = cntx.getContentResolver().query(tbl, new String[] { "_id" }, "_data=?",
                new String[] { pth }, null)) {
            // An unmatched path leaves the cursor empty and getLong then throws, failing the test
            // instead of giving a wrong uri.
            crsr.moveToFirst();
            return ContentUris.withAppendedId(tbl, crsr.getLong(0));
        }
    }

    public static String col(Context cntx, Uri uri, String col) {
        try (Cursor crsr = cntx.getContentResolver().query(uri, new String[] { col }, null, null, null)) {
            // Reads the first row only; a row uri limits the match to its one _id, and a NULL
            // column reads as null.
            crsr.moveToFirst();
            return crsr.getString(0);
        }
    }
}
