/*
 * Lists the sounds bundled as raw resources, records which sound ids sit in comma-joined
 * preference lists, and applies a chosen sound to the device or to a contact. getRngtnsLst
 * reflects over R.raw, drops ids on the removed list, and builds each RingtoneSsObj from a
 * string-array entry and the per-list flags that isAdd2Snds reads. The apply path runs
 * addRngtn2Snds, then a setSlctdAs* method, then setRngtnInSounds, then getRingtoneUri.
 * getRingtoneUri copies the raw sound to a file through save2Storage, then finds or inserts a
 * MediaStore row and returns that row's content URI. The preference lists, keyed by an ActnCmd
 * value through AppShrdPrefSsUtil, are the state these methods share, along with the ringtone file
 * named after the display name.
 */
package pnk.ss.app.rngtn.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.LinkedList;

import pnk.ss.app.rngtn.R;
import pnk.ss.app.rngtn.mdl.obj.RingtoneSsObj;
import pnk.ss.app.rngtn.utils.AppStateConstInit.ActnCmd;
import pnk.ss.app.rngtn.utils.AppStateConstInit.UIid;

/**
 * Stateless holder of static helpers; every method reads or writes preferences, resources,
 * MediaStore or system settings through the Context it is passed.
 */
public class AppAsyncReqss {
	private static final String TAG = "AppAsyncReqss";

	/**
	 * Method to create list of ringtone objects in raw resource folder
	 */
	public static LinkedList<RingtoneSsObj> getRngtnsLst(Context cntx,
			int frgId) {
		// Ids on the removed list are skipped. In the favourites fragment, non-favourites are also
		// skipped, so the result may be empty.
		LinkedList<RingtoneSsObj> rLst = new LinkedList<RingtoneSsObj>();

		// Each public static field of R.raw is one bundled sound, and the field name serves as its
		// id. The list follows reflection order, which Java does not define.
		Field[] flds = R.raw.class.getFields();
		for (int ss = 0; ss < flds.length; ss++) {
			Field fld = flds[ss];

			// Ignore id already exists in ignored lst
			if (isAdd2Snds(cntx, fld.getName(), ActnCmd.CMD_ID_REMVD))
				continue;

			RingtoneSsObj obj = new RingtoneSsObj();
			// The resource id is resolved from the field name through a fixed table, and any name
			// the table does not hold resolves to R.raw.a1.
			obj.setRsrcId(getRngtnRwid(fld.getName()));
			obj.setId(fld.getName());
			obj.setName(getRngtnRwnm(cntx, fld.getName()));
			// The path is built from the display name, not the resource id, so it depends on the
			// string-array entry or the "sss_" fallback.
			obj.setfPath(RW_FPTH + obj.getName());
			obj.setImageId(getRngtnRwimg(cntx, fld.getName()));
			// Each membership check reads its preference list again, so one sound costs up to six
			// list reads.
			if (isAdd2Snds(cntx, obj.getId(), ActnCmd.CMD_ID_FVRTS))
				obj.setFavrt(true);

			// The favourites fragment only lists favourite ringtones
			if (!obj.isFavrt() && frgId == UIid.UI_ID_FRAG_RNGTNS_FVRTS)
				continue;

			// These flags are read only after the favourites filter, so skipped objects never have
			// them set.
			if (isAdd2Snds(cntx, obj.getId(), ActnCmd.CMD_ID_RNGTN))
				obj.setIs2Rngtn(true);
			if (isAdd2Snds(cntx, obj.getId(), ActnCmd.CMD_ID_CNTCT))
				obj.setIs2Cntct(true);
			if (isAdd2Snds(cntx, obj.getId(), ActnCmd.CMD_ID_NTFCTN))
				obj.setIs4rNtfctn(true);
			if (isAdd2Snds(cntx, obj.getId(), ActnCmd.CMD_ID_ALRM))
				obj.setIs4rAlrm(true);
			rLst.add(obj);
		}
		Log.d(TAG, "Read Rngtns for FRAG=" + frgId + " --- " + rLst);
		return rLst;
	}

	/**
	 * Method to set selected ringtone as ring tone for device
	 */
	public static boolean setSlctdAsRngtn(Activity act, RingtoneSsObj rngtn) {
		// Slot order shared by the setSlctdAs* methods is ringtone, notification, alarm, all
		// sounds, and a fifth slot. getRingtoneUri reads slots 0 to 3 as the IS_RINGTONE,
		// IS_NOTIFICATION, IS_ALARM and IS_MUSIC flags of a newly inserted row.
		boolean[] slctns = { true, false, false, false, false };
		return setRngtnInSounds(act, rngtn, slctns);
	}

	/**
	 * Method to set selected ringtone as notification for device
	 */
	public static boolean setSlctdAsNtfcn(Activity act, RingtoneSsObj rngtn) {
		boolean[] slctns = { false, true, false, false, false };
		return setRngtnInSounds(act, rngtn, slctns);
	}

	/**
	 * Method to set selected ringtone as Alarm for device
	 */
	public static boolean setSlctdAsAlarm(Activity act, RingtoneSsObj rngtn) {
		boolean[] slctns = { false, false, true, false, false };
		return setRngtnInSounds(act, rngtn, slctns);
	}

	/**
	 * Method to set selected ringtone as all sounds for device
	 */
	public static boolean setSlctdAsAllSnds(Activity act, RingtoneSsObj rngtn) {
		// Slot 3 makes setRngtnInSounds call TYPE_ALL, and it also marks an inserted MediaStore
		// row as music.
		boolean[] slctns = { true, true, true, true, false };
		return setRngtnInSounds(act, rngtn, slctns);
	}

	/**
	 * Method to set 1 of ring tones-ringtone,alarm,notification
	 */
	public static boolean setRngtnInSounds(Activity act, RingtoneSsObj rngtn,
			boolean[] sndLst) {
		// The URI is resolved before any setter runs, so a failed lookup changes no system
		// setting. An existing MediaStore row keeps its flags, because sndLst only shapes a row
		// that is inserted.
		Uri nwuri = getRingtoneUri(act, rngtn, sndLst);
		Log.d(TAG, "URI to set is " + nwuri);
		if (nwuri == null)
			return false;
		// Each true slot is applied in index order, so one call can set several sound types with
		// the same URI.
		for (int ss = 0; ss < sndLst.length; ss++) {
			if (!sndLst[ss])
				continue;

			// Index 0, index 4 and any other index outside 1..3 all take the default branch and
			// set the phone ringtone. A null nwuri returns false above, before any setter runs.
			switch (ss) {
			case 1:
				RingtoneManager.setActualDefaultRingtoneUri(act,
						RingtoneManager.TYPE_NOTIFICATION, nwuri);
				android.provider.Settings.System.putString(
						act.getContentResolver(),
						android.provider.Settings.System.NOTIFICATION_SOUND,
						nwuri.toString());
				Log.d(TAG, "Ringtone set as default NTF is " + nwuri);
				break;
			case 2:
				RingtoneManager.setActualDefaultRingtoneUri(act,
						RingtoneManager.TYPE_ALARM, nwuri);
				android.provider.Settings.System.putString(
						act.getContentResolver(),
						android.provider.Settings.System.ALARM_ALERT,
						nwuri.toString());
				Log.d(TAG, "Ringtone set as default ALRM is " + nwuri);
				break;
			// Only the RingtoneManager call is made here; no Settings.System key is written for
			// TYPE_ALL.
			case 3:
				RingtoneManager.setActualDefaultRingtoneUri(act,
						RingtoneManager.TYPE_ALL, nwuri);
				Log.d(TAG, "Ringtone set as default ALL is " + nwuri);
				break;
			default:
				RingtoneManager.setActualDefaultRingtoneUri(act,
						RingtoneManager.TYPE_RINGTONE, nwuri);
				android.provider.Settings.System.putString(
						act.getContentResolver(),
						android.provider.Settings.System.RINGTONE,
						nwuri.toString());
				Log.d(TAG, "Ringtone set as default RNGTN is " + nwuri);
				break;
			}
		}
		// True means only that a URI was found or inserted; the setters return nothing that is
		// checked.
		return true;
	}

	/**
	 * Method to add/remove/modify rngtn to/from multi property-ringtone,alarm,
	 * notification, favourities list
	 */
	public static void addRngtn2Snds(Activity cntx, RingtoneSsObj rngtn, int cmd) {

		// The pref list is comma-joined with no leading comma. For example, "" plus a3 gives "a3",
		// and "a3" plus a5 gives "a3,a5". When the id is already listed, nothing is saved, but for
		// ringtone, notification and alarm the device sound is still set again.
		boolean is2Save = true;
		String spStr = "";
		// cmd picks both the list that is checked and the list that is extended, so the same id
		// may appear on several lists.
		if (isAdd2Snds(cntx, rngtn.getId(), cmd)) {
			is2Save = false;
		} else {
			spStr = AppShrdPrefSsUtil.getSndsPrefLst(cntx, cmd);
			spStr = spStr.length() < 1 ? spStr + rngtn.getId() : spStr + ","
					+ rngtn.getId();
		}

		switch (cmd) {
		case ActnCmd.CMD_ID_RNGTN:
			if (is2Save) {
				// The list is saved only when the device sound was set. If setting fails, nothing
				// is persisted, but the toast below still shows.
				if (setSlctdAsRngtn(cntx, rngtn))
					AppShrdPrefSsUtil.saveRngtnsLst(
							PreferenceManager.getDefaultSharedPreferences(cntx),
							spStr);
			} else {
				setSlctdAsRngtn(cntx, rngtn);
			}
			Toast.makeText(cntx, "Set as Ring tone", Toast.LENGTH_SHORT).show();
			break;
		case ActnCmd.CMD_ID_NTFCTN:
			if (is2Save) {
				if (setSlctdAsNtfcn(cntx, rngtn))
					AppShrdPrefSsUtil
							.saveRngtnsNtfctnLst(
									PreferenceManager
											.getDefaultSharedPreferences(cntx),
									spStr);
			} else {
				setSlctdAsNtfcn(cntx, rngtn);
			}

			Log.d(TAG, "Ringtn added 2 Notifctn " + spStr);
			Toast.makeText(cntx, "Set as Notification tone", Toast.LENGTH_SHORT)
					.show();
			break;
		case ActnCmd.CMD_ID_ALRM:
			if (is2Save) {
				if (setSlctdAsAlarm(cntx, rngtn))
					AppShrdPrefSsUtil
							.saveRngtnsAlrmLst(
									PreferenceManager
											.getDefaultSharedPreferences(cntx),
									spStr);
			} else {
				setSlctdAsAlarm(cntx, rngtn);
			}
			Log.d(TAG, "Ringtn added 2 Alarms " + spStr);
			Toast.makeText(cntx, "Set as Alarmm tone", Toast.LENGTH_SHORT)
					.show();
			break;
		case ActnCmd.CMD_ID_CNTCT:
			// The contact case only records the id; no contact ringtone is assigned here.
			if (is2Save)
				AppShrdPrefSsUtil.saveRngtnsCntctLst(
						PreferenceManager.getDefaultSharedPreferences(cntx),
						spStr);
			Log.d(TAG, "Ringtn added 2 Contact " + spStr);
			Toast.makeText(cntx, "Set as contact tone", Toast.LENGTH_SHORT)
					.show();
			break;
		case ActnCmd.CMD_ID_FVRTS:
			if (is2Save)
				AppShrdPrefSsUtil.saveRngtnsFavLst(
						PreferenceManager.getDefaultSharedPreferences(cntx),
						spStr);
			Log.d(TAG, "Ringtn added 2 Favourts " + spStr);
			Toast.makeText(cntx, "Added to favourites.", Toast.LENGTH_SHORT)
					.show();
			break;
		// The removed list is what getRngtnsLst consults to hide a sound from every fragment.
		case ActnCmd.CMD_ID_REMVD:
			if (is2Save)
				AppShrdPrefSsUtil.saveRngtnsRmvdLst(
						PreferenceManager.getDefaultSharedPreferences(cntx),
						spStr);
			Toast.makeText(cntx, "Removed.", Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * Method to check if RingtoneSsObj exists in ringtone,alarm,notification,
	 * favourities list Returns True if existent, otherwise returns false
	 */
	public static boolean isAdd2Snds(Context cntx, String id, int cmd) {
		// An empty list, or one of a single character, skips the scan and returns false.
		String spStr = AppShrdPrefSsUtil.getSndsPrefLst(cntx, cmd);

		if (spStr.length() > 1) {
			String[] spStrArr = spStr.split(",");

			for (int ss = 0; ss < spStrArr.length; ss++) {
				// Matching is on whole tokens, ignoring case. With "a3,a30", id "A3" matches the
				// first token, while id "a30" matches only the second.
				if (id.equalsIgnoreCase(spStrArr[ss]))
					return true;
			}
		}
		return false;
	}

	/**
	 * Method to remove ringtone from Favourities
	 */
	public static void remvRngtn4rmFavrts(Context cntx, RingtoneSsObj rngtn) {
		// Only acts when the id is in the favourites list. The list is rebuilt without every
		// token equal to the id, ignoring case.
		if (isAdd2Snds(cntx, rngtn.getId(), ActnCmd.CMD_ID_FVRTS)) {
			// The favourites list is read here straight from the default shared preferences rather
			// than through getSndsPrefLst.
			String spStr = AppShrdPrefSsUtil
					.getRngtnsFavLst(PreferenceManager
							.getDefaultSharedPreferences(cntx));

			String[] spStrArr = spStr.split(",");
			String nwStr = "";
			for (int ss = 0; ss < spStrArr.length; ss++) {
				if (rngtn.getId().equalsIgnoreCase(spStrArr[ss])) {
					// One toast per dropped token: removing a3 from "a3,a5,A3" gives "a5" and two
					// of these toasts before the final one.
					Toast.makeText(cntx, "Removed from favourites.",
							Toast.LENGTH_SHORT).show();
					continue;
				}
				// Rejoins the kept tokens with no leading comma, using the same format
				// addRngtn2Snds writes.
				nwStr = nwStr.length() < 1 ? spStrArr[ss] : nwStr + "," + spStrArr[ss];
			}
			AppShrdPrefSsUtil.saveRngtnsFavLst(
					PreferenceManager.getDefaultSharedPreferences(cntx), nwStr);
			Log.d(TAG, "Ringtn removed 4rm Favourites " + nwStr);
			Toast.makeText(cntx, "Ringtn removed 4rm Favourites ",
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Method to get raw id based on name of resource
	 */
	private static int getRngtnRwid(String id) {
		// a1 is both the first entry and the value returned for any unmatched id.
		int rwid = R.raw.a1;
		if (id.equalsIgnoreCase("a1"))
			rwid = R.raw.a1;
		else if (id.equalsIgnoreCase("a2"))
			rwid = R.raw.a2;
		else if (id.equalsIgnoreCase("a3"))
			rwid = R.raw.a3;
		else if (id.equalsIgnoreCase("a4"))
			rwid = R.raw.a4;
		else if (id.equalsIgnoreCase("a5"))
			rwid = R.raw.a5;
		else if (id.equalsIgnoreCase("a6"))
			rwid = R.raw.a6;
		else if (id.equalsIgnoreCase("a8"))
			rwid = R.raw.a8;
		else if (id.equalsIgnoreCase("a9"))
			rwid = R.raw.a9;
		else if (id.equalsIgnoreCase("a10"))
			rwid = R.raw.a10;
		else if (id.equalsIgnoreCase("a11"))
			rwid = R.raw.a11;
		else if (id.equalsIgnoreCase("a12"))
			rwid = R.raw.a12;
		else if (id.equalsIgnoreCase("a13"))
			rwid = R.raw.a13;
		else if (id.equalsIgnoreCase("a14"))
			rwid = R.raw.a14;
		else if (id.equalsIgnoreCase("a16"))
			rwid = R.raw.a16;
		else if (id.equalsIgnoreCase("a17"))
			rwid = R.raw.a17;
		else if (id.equalsIgnoreCase("a18"))
			rwid = R.raw.a18;
		else if (id.equalsIgnoreCase("a19"))
			rwid = R.raw.a19;
		else if (id.equalsIgnoreCase("a20"))
			rwid = R.raw.a20;
		else if (id.equalsIgnoreCase("a21"))
			rwid = R.raw.a21;
		else if (id.equalsIgnoreCase("a22"))
			rwid = R.raw.a22;
		else if (id.equalsIgnoreCase("a23"))
			rwid = R.raw.a23;
		else if (id.equalsIgnoreCase("a24"))
			rwid = R.raw.a24;
		else if (id.equalsIgnoreCase("a25"))
			rwid = R.raw.a25;
		else if (id.equalsIgnoreCase("a26"))
			rwid = R.raw.a26;
		else if (id.equalsIgnoreCase("a27"))
			rwid = R.raw.a27;
		else if (id.equalsIgnoreCase("a28"))
			rwid = R.raw.a28;
		else if (id.equalsIgnoreCase("a29"))
			rwid = R.raw.a29;
		else if (id.equalsIgnoreCase("a30"))
			rwid = R.raw.a30;
		else if (id.equalsIgnoreCase("a31"))
			rwid = R.raw.a31;
		else if (id.equalsIgnoreCase("a32"))
			rwid = R.raw.a32;
		else if (id.equalsIgnoreCase("a33"))
			rwid = R.raw.a33;
		else if (id.equalsIgnoreCase("a34"))
			rwid = R.raw.a34;
		else if (id.equalsIgnoreCase("a35"))
			rwid = R.raw.a35;
		else if (id.equalsIgnoreCase("a36"))
			rwid = R.raw.a36;
		else if (id.equalsIgnoreCase("a37"))
			rwid = R.raw.a37;
		else if (id.equalsIgnoreCase("a38"))
			rwid = R.raw.a38;
		else if (id.equalsIgnoreCase("a39"))
			rwid = R.raw.a39;
		else if (id.equalsIgnoreCase("a40"))
			rwid = R.raw.a40;
		else if (id.equalsIgnoreCase("a42"))
			rwid = R.raw.a42;
		else if (id.equalsIgnoreCase("a43"))
			rwid = R.raw.a43;
		else if (id.equalsIgnoreCase("a44"))
			rwid = R.raw.a44;
		else if (id.equalsIgnoreCase("a45"))
			rwid = R.raw.a45;
		else if (id.equalsIgnoreCase("a46"))
			rwid = R.raw.a46;
		else if (id.equalsIgnoreCase("a47"))
			rwid = R.raw.a47;
		else if (id.equalsIgnoreCase("a48"))
			rwid = R.raw.a48;
		else if (id.equalsIgnoreCase("a49"))
			rwid = R.raw.a49;
		else if (id.equalsIgnoreCase("a50"))
			rwid = R.raw.a50;
		else if (id.equalsIgnoreCase("a51"))
			rwid = R.raw.a51;
		else if (id.equalsIgnoreCase("a53"))
			rwid = R.raw.a53;
		else if (id.equalsIgnoreCase("a54"))
			rwid = R.raw.a54;
		else if (id.equalsIgnoreCase("a55"))
			rwid = R.raw.a55;
		else if (id.equalsIgnoreCase("a56"))
			rwid = R.raw.a56;
		else if (id.equalsIgnoreCase("a57"))
			rwid = R.raw.a57;
		else if (id.equalsIgnoreCase("a58"))
			rwid = R.raw.a58;
		else if (id.equalsIgnoreCase("a59"))
			rwid = R.raw.a59;
		else if (id.equalsIgnoreCase("a60"))
			rwid = R.raw.a60;
		else if (id.equalsIgnoreCase("a61"))
			rwid = R.raw.a61;
		else if (id.equalsIgnoreCase("a62"))
			rwid = R.raw.a62;
		else if (id.equalsIgnoreCase("a63"))
			rwid = R.raw.a63;
		else if (id.equalsIgnoreCase("a64"))
			rwid = R.raw.a64;
		else if (id.equalsIgnoreCase("a65"))
			rwid = R.raw.a65;
		else if (id.equalsIgnoreCase("a66"))
			rwid = R.raw.a66;
		else if (id.equalsIgnoreCase("a67"))
			rwid = R.raw.a67;
		else if (id.equalsIgnoreCase("a68"))
			rwid = R.raw.a68;
		else if (id.equalsIgnoreCase("a69"))
			rwid = R.raw.a69;
		else if (id.equalsIgnoreCase("a70"))
			rwid = R.raw.a70;
		else if (id.equalsIgnoreCase("a71"))
			rwid = R.raw.a71;
		else if (id.equalsIgnoreCase("a72"))
			rwid = R.raw.a72;
		else if (id.equalsIgnoreCase("a73"))
			rwid = R.raw.a73;
		else if (id.equalsIgnoreCase("a74"))
			rwid = R.raw.a74;
		else if (id.equalsIgnoreCase("a75"))
			rwid = R.raw.a75;
		else if (id.equalsIgnoreCase("a76"))
			rwid = R.raw.a76;
		else if (id.equalsIgnoreCase("a77"))
			rwid = R.raw.a77;
		else if (id.equalsIgnoreCase("a78"))
			rwid = R.raw.a78;
		else if (id.equalsIgnoreCase("a79"))
			rwid = R.raw.a79;
		else if (id.equalsIgnoreCase("a80"))
			rwid = R.raw.a80;
		return rwid;
	}

	/**
	 * Method to get display name based on name of resource
	 */
	private static String getRngtnRwnm(Context cntx, String id) {
		// Entries are colon-separated as id, display name, image file; an entry "a3:Bell:bell.png"
		// yields "Bell" for id a3.
		String[] rngts = cntx.getResources().getStringArray(
				R.array.ringtones_rw_list);

		for (int ss = 0; ss < rngts.length; ss++) {
			// Once an entry's first field matches, that entry needs a second field, or the index
			// lookup throws.
			if (id.equalsIgnoreCase(rngts[ss].split(":")[0])) {
				return rngts[ss].split(":")[1];
			}
		}
		// With no matching entry, the name becomes "sss_" plus the id, and that name also names
		// the stored file and the raw path.
		return "sss_" + id;
	}

	/**
	 * Method to get drawable id based on name of resource
	 */
	private static int getRngtnRwimg(Context cntx, String id) {
		String[] rngts = cntx.getResources().getStringArray(
				R.array.ringtones_rw_list);
		for (int ss = 0; ss < rngts.length; ss++) {
			// The image field loses everything from its last dot, so "bell.png" becomes the
			// drawable name "bell". That field must contain a dot for substring to accept the end
			// index.
			if (id.equalsIgnoreCase(rngts[ss].split(":")[0])) {
				// getIdentifier returns 0 when no drawable has that name, and that 0 is returned
				// as is rather than the fallback.
				return cntx
						.getResources()
						.getIdentifier(
								rngts[ss].split(":")[2].substring(
										0,
										rngts[ss].split(":")[2]
												.lastIndexOf(".")),
								"drawable", cntx.getPackageName());
			}
		}
		// Used only when no entry's id matches.
		return R.drawable.composer_music;
	}

	/**
	 * Method to save ringtini to local
	 */
	public static boolean save2Storage(Context cntx, RingtoneSsObj rngtn) {
		boolean rtrn = false;
		// The whole resource is read into one buffer sized by available() before any file is
		// opened.
		InputStream fIn = cntx.getResources().openRawResource(
				rngtn.getRsrcId());
		byte[] buffer = null;

		try {
			buffer = new byte[fIn.available()];
			fIn.read(buffer);
			fIn.close();
		} catch (IOException e) {
			Log.e(TAG, "ERROR-IO in reading rngtn " + e);
		}

		// The directory is created on demand so the FileOutputStream below can open its file.
		if (!new File(SdcardUtils.getRingtonesDirectory()).exists())
			new File(SdcardUtils.getRingtonesDirectory()).mkdirs();

		try {
			// The file name is the directory string plus display name plus ".mp3". The directory
			// string therefore has to end in a separator, and two sounds with one display name
			// share a file.
			FileOutputStream save = new FileOutputStream(
					SdcardUtils.getRingtonesDirectory() + rngtn.getName()
							+ ".mp3");
			save.write(buffer);
			save.flush();
			save.close();
			Log.d(TAG, "Saved temp ringtn to "
					+ SdcardUtils.getRingtonesDirectory() + rngtn.getName()
					+ ".mp3");
			// True is set only after write, flush and close all complete; each exception is logged
			// and leaves it false.
			rtrn = true;
		} catch (FileNotFoundException e) {
			Log.e(TAG, "ERROR-FNF in saving to local dir " + e);
		} catch (IOException e) {
			Log.e(TAG, "ERROR-IO in saving to local dir " + e);
		}
		return rtrn;
	}

	/**
	 * Reads the picked contact's id and name from contactData, obtains a media URI for the sound,
	 * and writes it as that contact's custom ringtone.
	 */
	public static boolean setRngtn4rContct(Activity act, RingtoneSsObj rngtn,
			Uri contactData) {
		final String[] PROJECTION = new String[] { ContactsContract.Contacts._ID,
		        ContactsContract.Contacts.DISPLAY_NAME,
		        ContactsContract.Contacts.HAS_PHONE_NUMBER, };

		Cursor lc = act.getContentResolver().query(contactData, PROJECTION, null, null, null);
		
		// Only the first row of the picked contact's cursor is used.
		lc.moveToNext();
		
		String cntctId = lc.getString(lc.getColumnIndex(ContactsContract.Contacts._ID));
		String name = lc.getString(lc.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
		Uri cntctUri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, cntctId);
    
		ContentValues cntctVals = new ContentValues();
      	// Slots 0 to 2 mark an inserted row as ringtone, notification and alarm, and slot 3 leaves
      	// IS_MUSIC false; getRingtoneUri does not read slot 4.
      	boolean[] stts = {true,true,true,false,true};
   		Uri ruri = getRingtoneUri(act, rngtn, stts);
   		// On a missing URI, the cursor is closed before returning so no contact row is touched.
   		if (ruri == null) {
   			lc.close();
   			return false;
   		}
   		
		Log.d(TAG, "Ringtone path " + ruri.toString());
		
		cntctVals.put("raw_contact_id", cntctId);
		cntctVals.put(ContactsContract.Contacts.CUSTOM_RINGTONE, ruri.toString());

		// The update targets the contact URI built from the id, and it also restricts by the same
		// _ID in the selection.
		act.getContentResolver().update(cntctUri, cntctVals,ContactsContract.Contacts._ID + "=" + cntctId, null);
		lc.close();
		
		Toast.makeText(act, "Ringtone assigned to contact: " + name, Toast.LENGTH_SHORT).show();
		return true;
	}

	/**
	 * Copies the sound to storage, then scans MediaStore for a row whose DATA path equals that
	 * file, and inserts one if none is found. The first call for a sound creates the row, and
	 * later calls reuse it.
	 */
	private static Uri getRingtoneUri(Activity act, RingtoneSsObj rngtn,
			boolean[] stts) {

		// Save ringtone to temp file
		save2Storage(act, rngtn);

		File rfl = new File(SdcardUtils.getRingtonesDirectory()
				+ rngtn.getName() + ".mp3");
		Log.d(TAG, "RNGTN FL exists stts " + rfl.exists());
		
		// Insert it into the database
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DATA, rfl.getAbsolutePath());
		values.put(MediaStore.MediaColumns.TITLE, rngtn.getName());
		values.put(MediaStore.MediaColumns.SIZE, rfl.length());
		values.put(MediaStore.MediaColumns.MIME_TYPE, RNG_MIME_TYPE);
		values.put(MediaStore.Audio.AudioColumns.ARTIST, RNG_ARTST);
		// Duration is always recorded as 15 * 1000 = 15000 ms, whatever the sound's real length.
		values.put(MediaStore.Audio.AudioColumns.DURATION, 15 * 1000);
		values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, stts[0]);
		values.put(MediaStore.Audio.AudioColumns.IS_NOTIFICATION, stts[1]);
		values.put(MediaStore.Audio.AudioColumns.IS_ALARM, stts[2]);
		values.put(MediaStore.Audio.AudioColumns.IS_MUSIC, stts[3]);

		Log.d(TAG, "Absolute path of the file is " + rfl.getAbsolutePath()
				+ "  /  " + rfl.length());

		// The content URI is chosen from the file path. The query below fetches every row of that
		// table with no filter, so the scan cost grows with the media library.
		Uri uri = MediaStore.Audio.Media.getContentUriForPath(rfl
				.getAbsolutePath());
		Cursor crsr = act.getContentResolver()
				.query(uri,
						new String[] { MediaStore.MediaColumns.DATA,
								MediaStore.MediaColumns._ID }, null, null, null);
		Log.d(TAG, "Ringtone Query result " + crsr.getCount());
		Uri nwuri = null;
		if (crsr.getCount() > 0) {
			crsr.moveToFirst();
			for (int ss = 0; ss < crsr.getCount(); ss++) {
				// A row matches when its path is this ringtone's file. Only the first match in
				// cursor order is used.
				if (crsr.getString(
						crsr.getColumnIndex(MediaStore.MediaColumns.DATA))
						.equals(rfl.getAbsolutePath())) {
					// The URI is built on the external audio media path plus the matched row's
					// _ID, not taken from the uri queried above.
					nwuri = Uri.parse("content://media/external/audio/media/"
							+ crsr.getString(crsr
									.getColumnIndex(MediaStore.MediaColumns._ID)));
					Log.d(TAG,
							"RNGTN ALRDY found with prefs "
									+ crsr.getString(crsr
											.getColumnIndex(MediaStore.MediaColumns._ID)));
					break;
				}
				crsr.moveToNext();
			}
		} else {
			nwuri = act.getContentResolver().insert(uri, values);
		}
		crsr.close();

		// This also covers a cursor that had rows but none matching the file, since the loop then
		// leaves nwuri null.
		if (nwuri == null)
			nwuri = act.getContentResolver().insert(uri, values);

		Log.d(TAG, "Final Ringtone URI to act on is " + nwuri);
		return nwuri;
	}
	
	/**
	 * A wildcard audio type is stored for every inserted row, even though the file is always named
	 * .mp3.
	 */
	private static final String RNG_MIME_TYPE = "audio/*";
	private static final String RNG_ARTST = "pnkss";
	/**
	 * getRngtnsLst joins this prefix with the display name to form each object's file path.
	 */
	private static final String RW_FPTH = "android.resource://pnk.ss.app.rngtn/raw/";

}
