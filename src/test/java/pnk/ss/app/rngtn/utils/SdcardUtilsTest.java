/*
 * Checks the external-storage helpers: availability follows the mounted state, and save2Storage
 * copies a raw sound byte for byte into the ringtones folder under the row's name.
 */
package pnk.ss.app.rngtn.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import pnk.ss.app.rngtn.R;
import pnk.ss.app.rngtn.mdl.obj.RingtoneSsObj;

@RunWith(RobolectricTestRunner.class)
public class SdcardUtilsTest {

    @Test
    public void storageCountsOnlyWhenMounted() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(SdcardUtils.hasStorage());
        assertTrue(SdcardUtils.isMediaWritable(true));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        assertFalse(SdcardUtils.hasStorage());
        // Both helpers follow the state set through ShadowEnvironment, so a test that relies on
        // storage must set it first.
        assertFalse(SdcardUtils.isMediaWritable(true));
    }

    @Test
    public void save2StorageCopiesTheRawSoundToTheRingtonesDirectory() throws Exception {
        Context cntx = RuntimeEnvironment.getApplication();
        RingtoneSsObj ob = new RingtoneSsObj();
        ob.setName("Tone 05");
        ob.setRsrcId(R.raw.a5);
        assertTrue(SdcardUtils.getRingtonesDirectory().endsWith("/Ringtones/"));
        // The copy is named after the row's name plus .mp3, so Tone 05 becomes "Tone 05.mp3" in
        // that folder.
        assertTrue(AppAsyncReqss.save2Storage(cntx, ob));
        assertArrayEquals(cntx.getResources().openRawResource(R.raw.a5).readAllBytes(),
                Files.readAllBytes(new File(SdcardUtils.getRingtonesDirectory() + "Tone 05.mp3").toPath()));
    }
}
