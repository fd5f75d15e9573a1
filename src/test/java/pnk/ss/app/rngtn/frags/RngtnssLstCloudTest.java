/*
 * Exercises RngtnssLstCloud, the row adapter: the options popup with its arc menu, the favourite
 * toggle and its label colour, playback through a static MediaPlayer, and the dip conversion. The
 * arc menu classes in this run are the capricorn stubs, so the expanded and visibility checks test
 * the adapter's calls, not any animation.
 */
package pnk.ss.app.rngtn.frags;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.capricorn.ArcLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import pnk.ss.app.rngtn.ActLauncher;
import pnk.ss.app.rngtn.AppTst;
import pnk.ss.app.rngtn.R;
import pnk.ss.app.rngtn.mdl.obj.RingtoneSsObj;
import pnk.ss.app.rngtn.utils.AppAsyncReqss;
import pnk.ss.app.rngtn.utils.AppStateConstInit.ActnCmd;

@RunWith(RobolectricTestRunner.class)
public class RngtnssLstCloudTest {

    @Test
    public void optionsShowTheArcMenuExpandedWithSixItems() throws Exception {
        ActLauncher act = AppTst.launch();
        ViewGroup itms = AppTst.popup(act, 0);
        int[] drws = { R.drawable.favorite_normal, R.drawable.remove_normal, R.drawable.alarm_normal,
                R.drawable.alarm_pressed, R.drawable.customringtone_normal, R.drawable.ringtone_normal };
        assertTrue(shadowOf(act.getApplication()).getLatestPopupWindow().isShowing());
        // The adapter must switch the arc layout open an odd number of times when it shows the
        // popup; an even number would leave every item GONE.
        assertTrue(((ArcLayout) itms).isExpanded());
        assertEquals(6, itms.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(View.VISIBLE, itms.getChildAt(i).getVisibility());
            // getCreatedFromResId gives the resource each drawable was loaded from, so the order
            // of the images is checked, not only their count.
            assertEquals(drws[i], shadowOf(((ImageView) itms.getChildAt(i)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void favouriteTurnsOnAndOff() throws Exception {
        ActLauncher act = AppTst.launch();
        RingtoneSsObj ob = AppTst.item(act, 0);
        AppTst.menu(act, 0, 0);
        assertTrue(AppAsyncReqss.isAdd2Snds(act, ob.getId(), ActnCmd.CMD_ID_FVRTS));
        TextView lbl = AppTst.lst(act).getChildAt(0).findViewById(R.id.lblRngtn);
        // The colour is read from the rebuilt row's label, so the favourite state has reached both
        // storage and the view.
        assertEquals(act.getColor(R.color.font_fav), lbl.getCurrentTextColor());
        // A favourite's row reused for a plain ringtone takes the plain colour again.
        RngtnssLstCloud adp = (RngtnssLstCloud) AppTst.lst(act).getAdapter();
        // getView(0, null, ...) makes a fresh view for the favourite, which position 1 then
        // receives as convertView.
        lbl = adp.getView(1, adp.getView(0, null, AppTst.lst(act)), AppTst.lst(act)).findViewById(R.id.lblRngtn);
        assertEquals(act.getColor(R.color.font_nrml), lbl.getCurrentTextColor());
        AppTst.menu(act, 0, 0);
        assertFalse(AppAsyncReqss.isAdd2Snds(act, ob.getId(), ActnCmd.CMD_ID_FVRTS));
    }

    @Test
    public void playStartsTheRowsSoundAndSecondTapStopsIt() throws Exception {
        ActLauncher act = AppTst.launch();
        ListAdapter old = AppTst.lst(act).getAdapter();
        ImageView ply = AppTst.lst(act).getChildAt(0).findViewById(R.id.imgPlayRngtn);
        ply.performClick();
        // The player sits in the static field mediaplayer, so one player serves every row and
        // adapter.
        MediaPlayer mp = ReflectionHelpers.getStaticField(RngtnssLstCloud.class, "mediaplayer");
        // The source is the row's raw resource id, not the copied file.
        assertEquals(AppTst.item(act, 0).getRsrcId(), shadowOf(mp).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(mp).getState());
        assertEquals(R.drawable.pause_normal, shadowOf(ply.getDrawable()).getCreatedFromResId());
        ply.performClick();
        // A second tap releases the player, which ShadowMediaPlayer reports as END, rather than
        // pausing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
        // Stopping also puts a new adapter on the list, so references to the old one go stale.
        assertNotSame(old, AppTst.lst(act).getAdapter());
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void dipRoundsToTheNearestPixel() throws Exception {
        ActLauncher act = AppTst.launch();
        assertEquals(50, ((RngtnssLstCloud) AppTst.lst(act).getAdapter()).convertDipToPixels(33));
    }
}
