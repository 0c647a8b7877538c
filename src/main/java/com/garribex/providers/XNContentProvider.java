/*
 * Exposes three SQLite tables, channels, stories and story contents, as a ContentProvider.
 * onCreate sets up the database helper and a UriMatcher that turns a table path, with or without a
 * numeric row id, into a match code; each private overload switches on that code to pick the
 * table. Every public query, insert, update and delete opens the database, runs the matching
 * private overload inside a transaction and, for changes, notifies observers of the request URI.
 * applyBatch runs a list of operations inside one outer transaction, and each operation calls back
 * into these public methods. The static projection maps limit which columns a query may request,
 * and DataBaseHelper creates the tables and rebuilds them whenever the schema version rises.
 */
package com.garribex.providers;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;

import com.garribex.R;

import java.util.ArrayList;
import java.util.HashMap;

public class XNContentProvider extends ContentProvider {
	private static final String TAG = XNContentProvider.class.getSimpleName();
	
	/**
	 * Codes returned by the matcher; only getType and query accept the root code, while insert,
	 * update and delete reject it.
	 */
	private static final int ROOT_DIRECTORY = 1;
	private static final int CHANNEL = 2;
	private static final int STORY = 3;
	private static final int STORYCONTENT = 4;

	/**
	 * Static identity maps from column name to the same name, filled once in the static block and
	 * shared by every instance; SQLiteQueryBuilder uses them to accept or reject requested
	 * columns.
	 */
	private static HashMap<String, String> mChannelMap;
	private static HashMap<String, String> mStoryMap;
	private static HashMap<String, String> mStoryContentMap;

	/**
	 * Created in onCreate, so no public method may run before it; each call asks it for a database
	 * connection.
	 */
	private DataBaseHelper mDbHelper; // 数据库操作类
	private UriMatcher mUriMatcher;

	/**
	 * If the private delete throws, setTransactionSuccessful is skipped and the rows roll back,
	 * and notifyChange is never reached, so observers hear only of committed deletes.
	 */
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		db.beginTransaction();
		int count = 0;
		try {
			count = delete(db, uri, selection, selectionArgs);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	/**
	 * The table is taken from the URI. A trailing /# id is added to the selection, so story/5
	 * deletes only that row of what the selection matches. A null selection on the table's own
	 * URI deletes every row of the table.
	 */
	private int delete(SQLiteDatabase db, Uri uri, String selection,
			String[] selectionArgs) {
		int count = 0;
		if (uri.getPathSegments().size() > 1) {
			// Example: selection "title=?" with args {"a"} on story/5 becomes "(title=?) AND
			// (_id=?)" with args {"a","5"}; a null selection becomes just "_id=?".
			selection = DatabaseUtils.concatenateWhere(selection, ProviderMeta.ProviderTableMeta._ID + "=?");
			selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { uri.getPathSegments().get(1) });
		}

		// The id is added before the URI is matched, so an unknown URI that has an id segment
		// still reaches the default branch and throws.
		switch (mUriMatcher.match(uri)) {
		case CHANNEL:
			count = db.delete(ProviderMeta.ProviderTableMeta.CHANNEL_TABLE_NAME,
					selection, selectionArgs);

			break;
		case STORY:
			count = db.delete(ProviderMeta.ProviderTableMeta.STORY_TABLE_NAME,
					selection, selectionArgs);

			break;
		case STORYCONTENT:
			count = db.delete(ProviderMeta.ProviderTableMeta.STORYCONTENT_TABLE_NAME,
					selection, selectionArgs);

			break;

		default:
			// Both the root URI and any unmatched URI end here, and the exception makes the
			// caller's transaction roll back.
			throw new IllegalArgumentException("Unknown uri: " + uri.toString());
		}

		return count;
	}

	/**
	 * Only the root URI has a type; a table URI such as channel or channel/5 throws
	 * IllegalArgumentException.
	 */
	@Override
	public String getType(Uri uri) {
		switch (mUriMatcher.match(uri)) {
		case ROOT_DIRECTORY:
			return ProviderMeta.ProviderTableMeta.CONTENT_TYPE;
		default:
			throw new IllegalArgumentException("Unknown Uri id." + uri.toString());
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		db.beginTransaction();
		Uri resultUri = null;
		try {
			resultUri = insert(db, uri, values);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}

		getContext().getContentResolver().notifyChange(uri, null);
		return resultUri;
	}

	/**
	 * An id segment in the URI is ignored here: inserting through channel/5 still adds a new row
	 * with whatever _id the values hold.
	 */
	private Uri insert(SQLiteDatabase db, Uri uri, ContentValues initialValues) {
		Uri resultUri;

		switch (mUriMatcher.match(uri)) {
		case CHANNEL:
			long rowIdChannel = db.insert(ProviderMeta.ProviderTableMeta.CHANNEL_TABLE_NAME,
					null, initialValues);

			// SQLiteDatabase.insert returns -1 on failure, for example a second row with an
			// existing channelid breaking the unique constraint, and the check turns that into an
			// SQLException that rolls the transaction back.
			if (rowIdChannel > 0) {
				// Because _id is an INTEGER PRIMARY KEY, the row id from insert equals _id, so the
				// returned URI's last segment selects this row in query, update and delete.
				resultUri = ContentUris.withAppendedId(
						ProviderMeta.ProviderTableMeta.CONTENT_URI_CHANNEL, rowIdChannel);
			} else {
				throw new SQLException("ERROR " + uri);
			}
			break;
			
		case STORY:
			long rowIdStory = db.insert(ProviderMeta.ProviderTableMeta.STORY_TABLE_NAME,
					null, initialValues);

			if (rowIdStory > 0) {
				resultUri = ContentUris.withAppendedId(
						ProviderMeta.ProviderTableMeta.CONTENT_URI_STORY, rowIdStory);
			} else {
				throw new SQLException("ERROR " + uri);
			}
			break;
			
		case STORYCONTENT:
			long rowIdStoryContent = db.insert(ProviderMeta.ProviderTableMeta.STORYCONTENT_TABLE_NAME,
					null, initialValues);

			if (rowIdStoryContent > 0) {
				resultUri = ContentUris.withAppendedId(
						ProviderMeta.ProviderTableMeta.CONTENT_URI_STORYCONTENT, rowIdStoryContent);
			} else {
				throw new SQLException("ERROR " + uri);
			}
			break;

		default:
			throw new IllegalArgumentException("Unknown uri id: " + uri);
		}

		return resultUri;
	}

	@Override
	public boolean onCreate() {
		// The helper only opens or creates the database file on the first getReadableDatabase or
		// getWritableDatabase call.
		mDbHelper = new DataBaseHelper(this.getContext());

		// The authority comes from the string resource, while ProviderMeta's URIs use
		// MyApplication's authority; both must be the same text for inserts' returned URIs to
		// match here.
		String authority = getContext().getResources().getString(
				R.string.authority);

		mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		// A null path registers the bare authority with no path segments.
		mUriMatcher.addURI(authority, null, ROOT_DIRECTORY);

		// Each table is registered with and without an id; the # wildcard only matches digits, so
		// channel/abc gets NO_MATCH and is rejected.
		mUriMatcher.addURI(authority, "channel/", CHANNEL);	// 频道
        mUriMatcher.addURI(authority, "channel/#", CHANNEL);
        
        mUriMatcher.addURI(authority, "story/", STORY);
        mUriMatcher.addURI(authority, "story/#", STORY);
        
        mUriMatcher.addURI(authority, "storycontent/", STORYCONTENT);
        mUriMatcher.addURI(authority, "storycontent/#", STORYCONTENT);
		
		// Returning true reports the provider as loaded; the database itself is opened lazily.
		return true;
	}

	/**
	 * Unlike the write methods, query sends no change notification; the cursor is instead
	 * registered on the URI so it can see later changes.
	 */
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteDatabase db = mDbHelper.getReadableDatabase();

		db.beginTransaction();
		Cursor result = null;
		try {
			result = query(db, uri, projection, selection, selectionArgs,
					sortOrder);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return result;
	}

	private Cursor query(SQLiteDatabase db, Uri uri, String[] projection,
			String selection, String[] selectionArgs, String sortOrder) {

		// The builder ANDs any appendWhere text with the caller's selection, and with a projection
		// map it throws IllegalArgumentException for a requested column missing from the map.
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();

		switch (mUriMatcher.match(uri)) {
		case ROOT_DIRECTORY:
			break;
		case CHANNEL:
			qb.setTables(ProviderMeta.ProviderTableMeta.CHANNEL_TABLE_NAME);
			qb.setProjectionMap(mChannelMap);
			// The id segment is placed straight into the SQL rather than bound, which relies on
			// the matcher's # accepting only digits: story/7 adds _id=7 to the WHERE clause.
			if (uri.getPathSegments().size() > 1) {
				qb.appendWhere("_id="
						+ uri.getPathSegments().get(1));
			}

			break;
			
		case STORY:
			qb.setTables(ProviderMeta.ProviderTableMeta.STORY_TABLE_NAME);
			qb.setProjectionMap(mStoryMap);
			if (uri.getPathSegments().size() > 1) {
				qb.appendWhere("_id="
						+ uri.getPathSegments().get(1));
			}

			break;
			
		case STORYCONTENT:
			qb.setTables(ProviderMeta.ProviderTableMeta.STORYCONTENT_TABLE_NAME);
			qb.setProjectionMap(mStoryContentMap);
			if (uri.getPathSegments().size() > 1) {
				qb.appendWhere("_id="
						+ uri.getPathSegments().get(1));
			}

			break;

		default:
			throw new IllegalArgumentException("Unknown uri id: " + uri);
		}
		// If no sort order is specified use the default
		String orderBy = null;
		// Only channel queries get a default order; story and story content queries without a sort
		// order run with no ORDER BY at all.
		if (TextUtils.isEmpty(sortOrder)) {
			switch (mUriMatcher.match(uri)) {
			case CHANNEL:
				orderBy = ProviderMeta.ProviderTableMeta.CHANNEL_DEFAULT_SORT_ORDER;
				break;

			}
		} else {
			orderBy = sortOrder;
		}

		db.execSQL("PRAGMA case_sensitive_like = true");

		// Run the query
		Cursor c = qb.query(db, projection, selection, selectionArgs, 
				null, null, orderBy);

		// Tell the cursor what uri to watch, so it knows when its source data
		// changes
		c.setNotificationUri(getContext().getContentResolver(), uri);
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		// Same transaction and notify pattern as delete: a thrown exception rolls the update back
		// and skips the notification.
		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		db.beginTransaction();
		int count = 0;
		try {
			count = update(db, uri, values, selection, selectionArgs);
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	private int update(SQLiteDatabase db, Uri uri, ContentValues values,
			String selection, String[] selectionArgs) {
		int count = 0;
		// As in delete, an id segment in the URI is added to the selection.
		if (uri.getPathSegments().size() > 1) {
			selection = DatabaseUtils.concatenateWhere(selection, ProviderMeta.ProviderTableMeta._ID + "=?");
			selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { uri.getPathSegments().get(1) });
		}
		// SQLiteDatabase.update throws IllegalArgumentException when values is null or empty,
		// which also rolls the transaction back.
		switch (mUriMatcher.match(uri)) {

		case CHANNEL:
			count = db.update(ProviderMeta.ProviderTableMeta.CHANNEL_TABLE_NAME, values,
					selection, selectionArgs);

			break;
			
		case STORY:
			count = db.update(ProviderMeta.ProviderTableMeta.STORY_TABLE_NAME, values,
					selection, selectionArgs);

			break;
			
		case STORYCONTENT:
			count = db.update(ProviderMeta.ProviderTableMeta.STORYCONTENT_TABLE_NAME, values,
					selection, selectionArgs);

			break;
		// The root URI and any unmatched URI throw here, as in delete, before anything is updated.
		default:
			throw new IllegalArgumentException("Unknown uri: " + uri.toString());
		}

		return count;
	}

	/**
	 * Any exception from an operation, including an OperationApplicationException from a failed
	 * expected count, skips setTransactionSuccessful and undoes every earlier operation in the
	 * batch.
	 */
	@Override
	public ContentProviderResult[] applyBatch(
			ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		// Results are stored at the same index as their operation, and each operation receives the
		// array filled so far, so it can use the results of earlier operations; an empty list
		// yields an empty array and an empty committed transaction.
		ContentProviderResult[] result = new ContentProviderResult[operations
				.size()];
		int i = 0;
		SQLiteDatabase db = mDbHelper.getWritableDatabase();

		db.beginTransaction();
		try {
			for (ContentProviderOperation operation : operations) {
				// apply calls this provider's public insert, update or delete, which open
				// transactions nested inside this one, so nothing is committed until the outer
				// endTransaction.
				result[i] = operation.apply(this, result, i);
				i++;
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return result;
	}

	static {
		// Each map lists _ID and every column that DataBaseHelper creates for its table, so a null
		// projection returns all columns; a new column must be added to both the CREATE TABLE
		// statement and its map.
		mChannelMap = new HashMap<String, String>();
		mChannelMap.put(ProviderMeta.ProviderTableMeta._ID, ProviderMeta.ProviderTableMeta._ID);
		mChannelMap.put(ProviderMeta.ProviderTableMeta.CHANNEL_CHANNELID, ProviderMeta.ProviderTableMeta.CHANNEL_CHANNELID);
		mChannelMap.put(ProviderMeta.ProviderTableMeta.CHANNEL_CONTENT, ProviderMeta.ProviderTableMeta.CHANNEL_CONTENT);
		mChannelMap.put(ProviderMeta.ProviderTableMeta.CHANNEL_ICON_URL, ProviderMeta.ProviderTableMeta.CHANNEL_ICON_URL);
		mChannelMap.put(ProviderMeta.ProviderTableMeta.CHANNEL_IMG_URL, ProviderMeta.ProviderTableMeta.CHANNEL_IMG_URL);
		mChannelMap.put(ProviderMeta.ProviderTableMeta.CHANNEL_ORDER_IDX, ProviderMeta.ProviderTableMeta.CHANNEL_ORDER_IDX);
		mChannelMap.put(ProviderMeta.ProviderTableMeta.CHANNEL_SHOW_LOGO, ProviderMeta.ProviderTableMeta.CHANNEL_SHOW_LOGO);
		mChannelMap.put(ProviderMeta.ProviderTableMeta.CHANNEL_STATUS, ProviderMeta.ProviderTableMeta.CHANNEL_STATUS);
		mChannelMap.put(ProviderMeta.ProviderTableMeta.CHANNEL_TITLE, ProviderMeta.ProviderTableMeta.CHANNEL_TITLE);
		
		
		mStoryMap = new HashMap<String, String>();
		mStoryMap.put(ProviderMeta.ProviderTableMeta._ID, ProviderMeta.ProviderTableMeta._ID);
		mStoryMap.put(ProviderMeta.ProviderTableMeta.STORY_storyid, ProviderMeta.ProviderTableMeta.STORY_storyid);
		mStoryMap.put(ProviderMeta.ProviderTableMeta.STORY_title, ProviderMeta.ProviderTableMeta.STORY_title);
		mStoryMap.put(ProviderMeta.ProviderTableMeta.STORY_nickname, ProviderMeta.ProviderTableMeta.STORY_nickname);
		mStoryMap.put(ProviderMeta.ProviderTableMeta.STORY_cover1_url, ProviderMeta.ProviderTableMeta.STORY_cover1_url);
		mStoryMap.put(ProviderMeta.ProviderTableMeta.STORY_accountid, ProviderMeta.ProviderTableMeta.STORY_accountid);
		mStoryMap.put(ProviderMeta.ProviderTableMeta.STORY_signature, ProviderMeta.ProviderTableMeta.STORY_signature);
		mStoryMap.put(ProviderMeta.ProviderTableMeta.STORY_latest_update_on, ProviderMeta.ProviderTableMeta.STORY_latest_update_on);
		mStoryMap.put(ProviderMeta.ProviderTableMeta.STORY_createtime, ProviderMeta.ProviderTableMeta.STORY_createtime);
		mStoryMap.put(ProviderMeta.ProviderTableMeta.STORY_userid, ProviderMeta.ProviderTableMeta.STORY_userid);
		mStoryMap.put(ProviderMeta.ProviderTableMeta.STORY_follow_count, ProviderMeta.ProviderTableMeta.STORY_follow_count);
		mStoryMap.put(ProviderMeta.ProviderTableMeta.STORY_follow, ProviderMeta.ProviderTableMeta.STORY_follow);
		mStoryMap.put(ProviderMeta.ProviderTableMeta.STORY_good_count, ProviderMeta.ProviderTableMeta.STORY_good_count);
		mStoryMap.put(ProviderMeta.ProviderTableMeta.STORY_good, ProviderMeta.ProviderTableMeta.STORY_good);
		mStoryMap.put(ProviderMeta.ProviderTableMeta.STORY_share_count, ProviderMeta.ProviderTableMeta.STORY_share_count);
		mStoryMap.put(ProviderMeta.ProviderTableMeta.STORY_notice_count, ProviderMeta.ProviderTableMeta.STORY_notice_count);
		
		mStoryContentMap = new HashMap<String, String>();
		mStoryContentMap.put(ProviderMeta.ProviderTableMeta._ID, ProviderMeta.ProviderTableMeta._ID);
		mStoryContentMap.put(ProviderMeta.ProviderTableMeta.STORYCONTENT_storycontentid, ProviderMeta.ProviderTableMeta.STORYCONTENT_storycontentid);
		mStoryContentMap.put(ProviderMeta.ProviderTableMeta.STORYCONTENT_title, ProviderMeta.ProviderTableMeta.STORYCONTENT_title);
		mStoryContentMap.put(ProviderMeta.ProviderTableMeta.STORYCONTENT_content, ProviderMeta.ProviderTableMeta.STORYCONTENT_content);
		mStoryContentMap.put(ProviderMeta.ProviderTableMeta.STORYCONTENT_img_url, ProviderMeta.ProviderTableMeta.STORYCONTENT_img_url);
		mStoryContentMap.put(ProviderMeta.ProviderTableMeta.STORYCONTENT_dtype, ProviderMeta.ProviderTableMeta.STORYCONTENT_dtype);
		mStoryContentMap.put(ProviderMeta.ProviderTableMeta.STORYCONTENT_storyid, ProviderMeta.ProviderTableMeta.STORYCONTENT_storyid);
		mStoryContentMap.put(ProviderMeta.ProviderTableMeta.STORYCONTENT_orderidx, ProviderMeta.ProviderTableMeta.STORYCONTENT_orderidx);
		mStoryContentMap.put(ProviderMeta.ProviderTableMeta.STORYCONTENT_str8, ProviderMeta.ProviderTableMeta.STORYCONTENT_str8);
		mStoryContentMap.put(ProviderMeta.ProviderTableMeta.STORYCONTENT_userid, ProviderMeta.ProviderTableMeta.STORYCONTENT_userid);
	}

	/**
	 * An inner class so it can be built from the provider's context; SQLiteOpenHelper calls
	 * onCreate when the file has no tables yet and onUpgrade when the stored version is below
	 * DB_VERSION.
	 */
	class DataBaseHelper extends SQLiteOpenHelper {

		public DataBaseHelper(Context context) {
			super(context, ProviderMeta.DB_NAME, null, ProviderMeta.DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {

			// unique(channelid) rejects a second row with the same channel id, which makes the
			// provider's insert throw SQLException.
			db.execSQL("CREATE TABLE "
    				+ ProviderMeta.ProviderTableMeta.CHANNEL_TABLE_NAME
    				+ "("
    				+ ProviderMeta.ProviderTableMeta._ID + " INTEGER PRIMARY KEY, "
    				+ ProviderMeta.ProviderTableMeta.CHANNEL_CHANNELID + " INTEGER, "
    				+ ProviderMeta.ProviderTableMeta.CHANNEL_TITLE + " TEXT, "
    				+ ProviderMeta.ProviderTableMeta.CHANNEL_CONTENT + " TEXT, "
    				+ ProviderMeta.ProviderTableMeta.CHANNEL_ORDER_IDX + " INTEGER, "
    				+ ProviderMeta.ProviderTableMeta.CHANNEL_IMG_URL + " TEXT, "
    				+ ProviderMeta.ProviderTableMeta.CHANNEL_SHOW_LOGO + " TEXT, "
    				+ ProviderMeta.ProviderTableMeta.CHANNEL_ICON_URL + " TEXT, "
    				+ ProviderMeta.ProviderTableMeta.CHANNEL_STATUS + " TEXT, "
    				+ "unique(" + ProviderMeta.ProviderTableMeta.CHANNEL_CHANNELID + ")" + ")");
			
			// Column types only set SQLite affinities; values of other types are still stored.
			db.execSQL("CREATE TABLE "
    				+ ProviderMeta.ProviderTableMeta.STORY_TABLE_NAME
    				+ "("
    				+ ProviderMeta.ProviderTableMeta._ID + " INTEGER PRIMARY KEY, "
    				+ ProviderMeta.ProviderTableMeta.STORY_storyid + " INTEGER, "
    				+ ProviderMeta.ProviderTableMeta.STORY_title + " TEXT, "
    				+ ProviderMeta.ProviderTableMeta.STORY_nickname + " TEXT, "
    				+ ProviderMeta.ProviderTableMeta.STORY_cover1_url + " INTEGER, "
    				+ ProviderMeta.ProviderTableMeta.STORY_userid + " INTEGER, "
    				+ ProviderMeta.ProviderTableMeta.STORY_accountid + " TEXT, "
    				+ ProviderMeta.ProviderTableMeta.STORY_follow_count + " TEXT, "
    				+ ProviderMeta.ProviderTableMeta.STORY_follow + " TEXT, "
    				+ ProviderMeta.ProviderTableMeta.STORY_good_count + " TEXT, "
    				+ ProviderMeta.ProviderTableMeta.STORY_good + " TEXT, "
    				+ ProviderMeta.ProviderTableMeta.STORY_share_count + " TEXT, "
    				+ ProviderMeta.ProviderTableMeta.STORY_notice_count + " TEXT, "
    				+ ProviderMeta.ProviderTableMeta.STORY_signature + " TEXT, "
    				+ ProviderMeta.ProviderTableMeta.STORY_latest_update_on + " TEXT, "
    				+ ProviderMeta.ProviderTableMeta.STORY_createtime + " TEXT)");
			
			// The story content table has no unique constraint, so rows are told apart only by
			// _id.
			db.execSQL("CREATE TABLE "
    				+ ProviderMeta.ProviderTableMeta.STORYCONTENT_TABLE_NAME
    				+ "("
    				+ ProviderMeta.ProviderTableMeta._ID + " INTEGER PRIMARY KEY, "
    				+ ProviderMeta.ProviderTableMeta.STORYCONTENT_storycontentid + " INTEGER, "
    				+ ProviderMeta.ProviderTableMeta.STORYCONTENT_title + " TEXT, "
    				+ ProviderMeta.ProviderTableMeta.STORYCONTENT_content + " TEXT, "
    				+ ProviderMeta.ProviderTableMeta.STORYCONTENT_img_url + " INTEGER, "
    				+ ProviderMeta.ProviderTableMeta.STORYCONTENT_dtype + " INTEGER, "
    				+ ProviderMeta.ProviderTableMeta.STORYCONTENT_userid + " INTEGER, "
    				+ ProviderMeta.ProviderTableMeta.STORYCONTENT_storyid + " INTEGER, "
    				+ ProviderMeta.ProviderTableMeta.STORYCONTENT_orderidx + " INTEGER, "
    				+ ProviderMeta.ProviderTableMeta.STORYCONTENT_str8 + " TEXT)");
			
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

			// Version numbers are ignored: any upgrade, from any older version, drops all three
			// tables and recreates them empty via onCreate, discarding all cached data.
			db.execSQL("DROP TABLE IF EXISTS "
					+ ProviderMeta.ProviderTableMeta.CHANNEL_TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS "
					+ ProviderMeta.ProviderTableMeta.STORY_TABLE_NAME);
			db.execSQL("DROP TABLE IF EXISTS "
					+ ProviderMeta.ProviderTableMeta.STORYCONTENT_TABLE_NAME);
			onCreate(db);
		}
	}
}
