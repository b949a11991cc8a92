/*
 * Checks that the platform provider is registered in the manifest, exported and reachable through
 * the application's ContentResolver under its authority. A favourites row is inserted, then
 * renamed through the row URI the insert returns, then queried back by its appId. A URI with more
 * path segments than table and id must be rejected with an IllegalArgumentException.
 */
package com.belnevia.solrifen;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;

import com.belnevia.solrifen.provider.PlatformProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The platform tables through a ContentResolver, as another app reaches them at the authority the manifest gives the provider. */
@RunWith(RobolectricTestRunner.class)
public class PlatformProviderTest {

    private static final String AUTHORITY = "com.belnevia.solrifen.platform";

    @Test
    public void favouritesAreInsertedUpdatedAndQueried() {
        // resolveContentProvider gives null when no manifest entry claims the authority, so the
        // assertNotNull below fails first in that case.
        ProviderInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveContentProvider(AUTHORITY, 0);
        assertNotNull(info);
        assertEquals(PlatformProvider.class.getName(), info.name);
        // other apps, its only callers, may reach it; the resolver starts it from the manifest entry
        assertTrue(info.exported);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri favorites = Uri.parse("content://" + AUTHORITY + "/favorites");

        ContentValues app = new ContentValues();
        app.put("appId", "app_library");
        app.put("name", "Library");
        app.put("index_order", 1);
        // The returned URI points at the new row, and the update below targets only that row
        // through it.
        Uri row = resolver.insert(favorites, app);
        assertNotNull(row);

        ContentValues renamed = new ContentValues();
        renamed.put("name", "City Library");
        // The update returns the number of rows changed, so 1 means the row URI picked out exactly
        // the inserted row.
        assertEquals(1, resolver.update(row, renamed, null, null));

        // The projection order puts "name" at column 1, and "?" is bound to "app_library" from the
        // selection arguments.
        try (Cursor cursor = resolver.query(favorites, new String[]{"appId", "name"}, "appId=?", new String[]{"app_library"}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("City Library", cursor.getString(1));
            // A count of 1 shows that the update changed the existing row rather than adding a
            // second one.
            assertEquals(1, cursor.getCount());
        }

        // a URI deeper than table/_id names nothing
        try {
            resolver.query(Uri.parse("content://" + AUTHORITY + "/favorites/1/name"), null, null, null, null);
            fail();
        } catch (IllegalArgumentException expected) {
            // The message is also the assertion text, so a failure shows the provider's actual
            // wording.
            assertTrue(expected.getMessage(), expected.getMessage().startsWith("Invalid URI"));
        }
    }
}
