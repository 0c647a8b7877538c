/*
 * Exercises the channel table through the application's ContentResolver: insert, queries by table
 * URI and by row URI, update and delete by selection or by id, the rejection of a repeated channel
 * id, and the refusal of a delete on the root URI. The helper channel builds the values for one
 * row. The helper titles joins the title column of every row a URI returns with commas, so each
 * check compares one string. Each test gets a fresh application from Robolectric and so an empty
 * table.
 */
package com.garribex.providers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import com.garribex.providers.ProviderMeta.ProviderTableMeta;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The channel table through the provider that the manifest registers, as the app's ContentResolver reaches it. */
@RunWith(RobolectricTestRunner.class)
public class XNContentProviderTest {
    /**
     * JUnit builds a new instance for each test, so this resolver belongs to that test's
     * application.
     */
    private final ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();

    private static ContentValues channel(int id, String title, int order) {
        ContentValues v = new ContentValues();
        v.put(ProviderTableMeta.CHANNEL_CHANNELID, id);
        v.put(ProviderTableMeta.CHANNEL_TITLE, title);
        v.put(ProviderTableMeta.CHANNEL_ORDER_IDX, order);
        return v;
    }

    private String titles(Uri uri) {
        StringBuilder sb = new StringBuilder();
        // try-with-resources closes the cursor; no selection or sort order is passed, so the
        // provider's default order applies.
        try (Cursor c = cr.query(uri, new String[]{ProviderTableMeta.CHANNEL_TITLE}, null, null, null)) {
            while (c.moveToNext()) sb.append(sb.length() > 0 ? "," : "").append(c.getString(0));
        }
        return sb.toString();
    }

    @Test
    public void channelRowIsInsertedQueriedUpdatedAndDeleted() {
        // insert returns the new row's URI, used below to query that row alone.
        Uri row = cr.insert(ProviderTableMeta.CONTENT_URI_CHANNEL, channel(7, "新品", 2));
        cr.insert(ProviderTableMeta.CONTENT_URI_CHANNEL, channel(3, "免费", 1));
        // Without a sort order, rows come by order_idx; an id in the URI picks one row.
        assertEquals("免费,新品", titles(ProviderTableMeta.CONTENT_URI_CHANNEL));
        assertEquals("新品", titles(row));

        ContentValues change = new ContentValues();
        change.put(ProviderTableMeta.CHANNEL_TITLE, "热卖");
        // Selecting on channel id 7 must change exactly one row.
        assertEquals(1, cr.update(ProviderTableMeta.CONTENT_URI_CHANNEL, change,
                ProviderTableMeta.CHANNEL_CHANNELID + "=?", new String[]{"7"}));
        // The row URI rebuilt from its parsed id must reach the same row the insert returned.
        assertEquals("热卖", titles(ContentUris.withAppendedId(ProviderTableMeta.CONTENT_URI_CHANNEL,
                ContentUris.parseId(row))));

        assertEquals(1, cr.delete(ProviderTableMeta.CONTENT_URI_CHANNEL,
                ProviderTableMeta.CHANNEL_CHANNELID + "=?", new String[]{"3"}));
        // Only the renamed row 7 remains after channel 3 is deleted.
        assertEquals("热卖", titles(ProviderTableMeta.CONTENT_URI_CHANNEL));
    }

    @Test
    public void anIdInTheUriUpdatesOrDeletesOnlyThatRow() {
        Uri first = cr.insert(ProviderTableMeta.CONTENT_URI_CHANNEL, channel(1, "a", 1));
        Uri second = cr.insert(ProviderTableMeta.CONTENT_URI_CHANNEL, channel(2, "b", 2));
        ContentValues change = new ContentValues();
        change.put(ProviderTableMeta.CHANNEL_TITLE, "c");
        // With an id in the URI and no selection, only row "b" changes.
        assertEquals(1, cr.update(second, change, null, null));
        // The id and the selection both apply: row 2 does not have channelid 1, so nothing
        // changes.
        assertEquals(0, cr.update(second, change, ProviderTableMeta.CHANNEL_CHANNELID + "=?", new String[]{"1"}));
        assertEquals("a,c", titles(ProviderTableMeta.CONTENT_URI_CHANNEL));
        // Deleting by row URI removes only row "a".
        assertEquals(1, cr.delete(first, null, null));
        assertEquals("c", titles(ProviderTableMeta.CONTENT_URI_CHANNEL));
    }

    @Test
    public void secondRowWithTheSameChannelIdIsRefused() {
        cr.insert(ProviderTableMeta.CONTENT_URI_CHANNEL, channel(5, "a", 1));
        try {
            // Inserting channelid 5 again must throw SQLException through the resolver.
            cr.insert(ProviderTableMeta.CONTENT_URI_CHANNEL, channel(5, "b", 2));
            fail("a duplicate channelid must not be stored");
        } catch (SQLException expected) {
            // The message names the channel table, and the first row is kept unchanged.
            assertTrue(expected.getMessage().contains("channel"));
        }
        assertEquals("a", titles(ProviderTableMeta.CONTENT_URI_CHANNEL));
    }

    @Test(expected = IllegalArgumentException.class)
    public void deleteOnTheRootUriIsRefused() {
        // The root CONTENT_URI is not accepted for delete, so the call throws
        // IllegalArgumentException.
        cr.delete(ProviderTableMeta.CONTENT_URI, null, null);
    }
}
