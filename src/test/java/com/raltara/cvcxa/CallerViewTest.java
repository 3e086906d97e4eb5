/*
 * Checks the caller-summary widget by binding a made-up call record and a counting close listener
 * to one view, then reading texts, visibilities, child counts and started intents back by view id.
 * JUnit builds a new test instance for each test method, so every test starts with a fresh view
 * and a zero counter. The contact-name test also registers a fake contacts provider, so that the
 * view's number lookup returns a name.
 */
package com.raltara.cvcxa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.personalize.raltara.R;
import com.raltara.cvcxa.callerbean.CallLogger;
import com.raltara.cvcxa.widget.CallerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallerViewTest {
    CallerView view = new CallerView(RuntimeEnvironment.getApplication());
    /**
     * Counts how often the view calls the close listener. The click tests expect it to rise by
     * exactly one per action.
     */
    int[] closed = {0};
    CallerView.CloseListener listener = () -> closed[0]++;

    /**
     * The end time minus the start time is 3,725,000 ms, which is 3725 s or 1 h 2 min 5 s. The
     * view shows that as "01:02:05". A null name stands for a number with no saved contact.
     */
    static CallLogger call(int type, String name) {
        CallLogger logger = new CallLogger();
        logger.number = "5551234";
        logger.name = name;
        logger.type = type;
        logger.startTime = 1_000_000L;
        logger.timeLeast = 1_000_000L + 3725_000L;
        return logger;
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Only VISIBLE counts as shown, so INVISIBLE and GONE both read as hidden.
     */
    boolean shown(int id) {
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void eachCallTypeGetsItsLabelAndActions() {
        // Type 1 shows only the duration field and hides the call-back and save buttons.
        view.bind(call(1, null), listener);
        assertEquals("Incoming call", text(R.id.tv_type));
        assertEquals("5551234", text(R.id.tv_phone_number));
        assertEquals("01:02:05", text(R.id.tv_call_duration));
        assertTrue(shown(R.id.tv_call_duration) && !shown(R.id.tv_call) && !shown(R.id.tv_save_contact));

        // Type 2 moves the duration into the second field, tv_call_duration_for_save, and shows
        // both call-back and save.
        view.bind(call(2, null), listener);
        assertEquals("Outgoing call", text(R.id.tv_type));
        assertEquals("01:02:05", text(R.id.tv_call_duration_for_save));
        assertTrue(shown(R.id.tv_call) && shown(R.id.tv_save_contact) && !shown(R.id.tv_call_duration));

        // A record that already has a name hides save, but the duration stays in the second field.
        view.bind(call(2, "Bob"), listener);
        assertTrue(!shown(R.id.tv_save_contact) && shown(R.id.tv_call_duration_for_save));

        view.bind(call(3, null), listener);
        assertEquals("Missed call", text(R.id.tv_type));
        assertTrue(shown(R.id.tv_call) && !shown(R.id.tv_call_duration) && !shown(R.id.tv_save_contact));

        view.bind(call(4, null), listener);
        assertEquals("Voicemail", text(R.id.tv_type));
        assertTrue(shown(R.id.tv_call) && !shown(R.id.tv_save_contact));

        // Any type outside 1 to 4 falls back to "Unknown". After six binds the ad container still
        // holds exactly one child, so binding again does not pile up ad views.
        view.bind(call(9, null), listener);
        assertEquals("Unknown", text(R.id.tv_type));
        assertEquals(1, ((ViewGroup) view.findViewById(R.id.layout_ad_container)).getChildCount());
    }

    @Test
    public void aContactNameStandsInForTheNumber() {
        // The permission is granted before the provider is registered under the contacts
        // authority, so the view's lookup is allowed to query it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        CallLogger logger = call(2, null);
        view.bind(logger, listener);
        assertEquals("Alice", text(R.id.tv_phone_number));
        // The name found by the lookup is written back into the record, not only shown. With a
        // name present, the save button hides as it does for a named record.
        assertEquals("Alice", logger.getName());
        assertTrue(!shown(R.id.tv_save_contact));
    }

    @Test
    public void saveContactAndCallBackOpenTheirScreensAndClose() {
        view.bind(call(2, null), listener);
        // Save starts an insert-or-edit screen carrying the number as its phone extra, and then
        // closes the view through the listener.
        view.findViewById(R.id.tv_save_contact).performClick();
        Intent save = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT_OR_EDIT, save.getAction());
        assertEquals("5551234", save.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals(1, closed[0]);

        // Call-back dials a tel: URI built from the number. The counter reaches 2 because the same
        // listener counted the save click.
        view.findViewById(R.id.tv_call).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:5551234"), dial.getData());
        assertEquals(2, closed[0]);
    }

    @Test
    public void closeCallsTheListener() {
        view.bind(call(1, null), listener);
        view.findViewById(R.id.iv_close).performClick();
        assertEquals(1, closed[0]);
    }

    @Test
    public void withoutAListenerNothingIsBound() {
        // With a null listener, bind leaves the number text empty, adds no ad view and stores no
        // listener.
        view.bind(call(1, null), null);
        assertEquals("", text(R.id.tv_phone_number));
        assertEquals(0, ((ViewGroup) view.findViewById(R.id.layout_ad_container)).getChildCount());
        assertNull(view.closeListener);
    }

    /** The phone's contacts provider: knows one number, and no photos. */
    public static class Contacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Only the phone-lookup filter URI for 5551234 matches. Any other query gets null, the
            // same as no contact found.
            if (!uri.toString().startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI + "/5551234")) {
                return null;
            }
            // MatrixCursor.addRow throws unless the row length equals the column count. The view's
            // lookup must therefore pass an explicit two-column projection whose second column
            // takes the name.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{7L, "Alice"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
