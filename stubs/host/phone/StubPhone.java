package phone;

// Stand-in phone for the app's runs under Robolectric: registers the media store and contacts
// stand-ins, mounts the external storage and gives the media player a duration for each raw sound.

import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import pnk.ss.app.rngtn.R;

public class StubPhone {

    public static void setUp() throws IllegalAccessException {
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new SqlPrvdr("audio",
                "_data, title, _size, mime_type, artist, duration, is_ringtone, is_notification, is_alarm, is_music"));
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new SqlPrvdr("contacts",
                "display_name, has_phone_number, custom_ringtone, raw_contact_id"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        for (Field fld : R.raw.class.getFields()) {
            // Here every raw sound gets a 300 ms duration and no preparation delay, whatever the
            // length of the real file.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + pkg + "/" + fld.getInt(null)),
                    new ShadowMediaPlayer.MediaInfo(300, 0));
        }
    }
}
