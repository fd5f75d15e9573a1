/*
 * Launches the app once under native graphics and reports the rows and the drawn window instead of
 * asserting anything.
 */
package pnk.ss.app.rngtn;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import pnk.ss.app.rngtn.mdl.obj.RingtoneSsObj;

/**
 * The start: does the host's part, launches the app on the stand-in phone, prints its rows and
 * writes what the window shows to target/app.png. The plain test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void start() throws Exception {
        ActLauncher act = AppTst.launch();
        // Runs the posted fragment work so the list exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The container's only child is the ListView that FragRngtnsList returns as its view.
        ListAdapter adp = ((ListView) ((ViewGroup) act.findViewById(R.id.frgCntnr)).getChildAt(0)).getAdapter();
        for (int i = 0; i < adp.getCount(); i++) {
            RingtoneSsObj ob = (RingtoneSsObj) adp.getItem(i);
            System.out.println(ob.getName() + (ob.isFavrt() ? "  [favourite]" : ""));
        }
        System.out.println(adp.getCount() + " rows");
        View root = act.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so this relies on setup having laid out
        // the window.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File png = new File("target/app.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // The quality of 100 has no effect for PNG, which is lossless.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png.getAbsolutePath());
    }
}
