// Stand-in for the device's media store (authority "media"): image rows, their MINI_KIND thumbnail rows and files.
package org.daltania.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

public class MediaStoreStandIn extends ContentProvider {
	SQLiteDatabase mDb;

	@Override
	public boolean onCreate() {
		// Rows live in an in-memory database and vanish with the process, unlike the device's
		// persistent media store.
		mDb = SQLiteDatabase.create(null);
		mDb.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, mime_type TEXT,"
				+ " date_added INTEGER, date_modified INTEGER, is_pending INTEGER, picasa_id TEXT)");
		mDb.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, image_id INTEGER, kind INTEGER)");
		return true;
	}

	static String table(Uri uri) {
		return uri.getPathSegments().contains("thumbnails") ? "thumbnails" : "images";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = mDb.insert("images", null, values);
		ContentValues thumb = new ContentValues();
		thumb.put(MediaStore.Images.Thumbnails.IMAGE_ID, id);
		thumb.put(MediaStore.Images.Thumbnails.KIND, MediaStore.Images.Thumbnails.MINI_KIND);
		mDb.insert("thumbnails", null, thumb);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return mDb.query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		// The selection arguments are ignored, and the last path segment is used as the _id,
		// whereas the real provider applies the selection.
		return mDb.update(table(uri), values, "_id = ?", new String[] { uri.getLastPathSegment() });
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		File f = new File(getContext().getCacheDir(), "media_" + uri.getLastPathSegment() + ".jpg");
		return ParcelFileDescriptor.open(f, ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Nothing is deleted and 0 is always returned, unlike the real provider.
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
