/*
 * Checks external storage state and builds the ringtone directory path. isMediaWritable requires
 * MEDIA_MOUNTED and then tests a DCIM folder under the storage root, making it if absent, while
 * hasStorage checks only the mount state. getRingtonesDirectory picks how to build its path by API
 * level.
 */
package pnk.ss.app.rngtn.utils;

import android.os.Build;
import android.os.Environment;

import java.io.File;

public class SdcardUtils {
    private static final String TAG = "SdcardUtils";

    private static boolean checkFsWritable(){
        // Check writability on the DCIM folder, creating it if it is missing.
        String directoryName =  Environment.getExternalStorageDirectory().toString() + "/DCIM";
        File directory = new File(directoryName);
        if (!directory.isDirectory()) {
            // If mkdirs fails the folder cannot exist, so it is reported as not writable;
            // otherwise canWrite alone decides.
            if (!directory.mkdirs()) {
                return false;
            }
        }
        return directory.canWrite();
    }

    public static String getRingtonesDirectory() {
        StringBuilder lclSb = new StringBuilder();

        // getExternalStoragePublicDirectory only exists from FROYO (API 8) on, so older devices
        // get the path built by hand under the storage root.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO) {
            lclSb.append(Environment.getExternalStorageDirectory().toString()).append("/Ringtones");
        } else {
            lclSb.append(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).toString());
        }

        // The trailing slash lets callers append a file name directly, giving the Ringtones
        // directory path followed by "/".
        lclSb.append("/");

        return lclSb.toString();
    }

    public static boolean isMediaWritable(boolean mustWrite){
        String state = Environment.getExternalStorageState();
        // True only when the state is MEDIA_MOUNTED and the DCIM check passes;
        // MEDIA_MOUNTED_READ_ONLY or any other state gives false.
        if (Environment.MEDIA_MOUNTED.equals(state)){
            // Mounted; check that the volume can really be written
            return checkFsWritable();
        } else {
            // Media is not mounted
            return false;
        }
    }

    public static boolean hasStorage(){
        String state = Environment.getExternalStorageState();
        // A read-only mount also returns false here, since only MEDIA_MOUNTED counts.
        if (Environment.MEDIA_MOUNTED.equals(state)){
            // We can read and write the media
            return true;
        }

        return false;
    }


    String path = "/sdcard/yourapp/temp/";

}
