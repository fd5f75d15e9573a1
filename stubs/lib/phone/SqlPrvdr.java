package phone;

// Stand-in for the phone's media store (authority "media") and contacts provider (authority
// "com.android.contacts"), which no host serves here: each keeps its rows in one in-memory SQLite
// table. A uri ending in a number names the row with that _id.

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class SqlPrvdr extends ContentProvider {
    private final String tbl;
    private final SQLiteDatabase db;

    public SqlPrvdr(String tbl, String cols) {
        this.tbl = tbl;
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + tbl + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, " + cols + ")");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private static boolean isRow(Uri uri) {
        String lst = uri.getLastPathSegment();
        return lst != null && TextUtils.isDigitsOnly(lst);
    }

    private static String whr(Uri uri, String sel) {
        if (!isRow(uri))
            return sel;
        return sel == null ? "_id=?" : "(" + sel + ") AND _id=?";
    }

    private static String[] args(Uri uri, String[] args) {
        if (!isRow(uri))
            return args;
        ArrayList<String> lst = new ArrayList<>(args == null ? new ArrayList<String>() : Arrays.asList(args));
        lst.add(uri.getLastPathSegment());
        return lst.toArray(new String[0]);
    }

    @Override
    public Cursor query(Uri uri, String[] prjctn, String sel, String[] selArgs, String ordr) {
        // Here every uri reads one table; the media store keeps its internal and external volumes
        // apart.
        return db.query(tbl, prjctn, whr(uri, sel), args(uri, selArgs), null, null, ordr);
    }

    @Override
    public String getType(Uri uri) {
        // A contacts uri gives null in this stub, whose contacts table has no mime_type column,
        // unlike the contacts provider, which gives a contact MIME type.
        try (Cursor crsr = query(uri, new String[] { "mime_type" }, null, null, null)) {
            return crsr.moveToFirst() ? crsr.getString(0) : null;
        } catch (SQLException e) {
            return null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues vals) {
        long id = db.insert(tbl, null, vals);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int update(Uri uri, ContentValues vals, String sel, String[] selArgs) {
        return db.update(tbl, vals, whr(uri, sel), args(uri, selArgs));
    }

    @Override
    public int delete(Uri uri, String sel, String[] selArgs) {
        return db.delete(tbl, whr(uri, sel), args(uri, selArgs));
    }
}
