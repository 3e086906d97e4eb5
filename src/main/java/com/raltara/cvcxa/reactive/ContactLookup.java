/*
 * Resolves a phone number to a contact through the PhoneLookup filter Uri. Only the first matching
 * row is used; its id becomes a Contacts content Uri.
 */
package com.raltara.cvcxa.reactive;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

public class ContactLookup {

    /**
     * Looks the number up in the contacts provider. Null when nothing matches, READ_CONTACTS is
     * not granted or there is no provider.
     */
    public static ContactInfo lookup(Context context, String number) {
        if (!PermissionUtils.hasPermission(context, Manifest.permission.READ_CONTACTS)) {
            return null;
        }
        // Uri.encode escapes characters such as '+' and spaces, so the whole number stays one path
        // segment.
        Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        String[] projection = {ContactsContract.PhoneLookup._ID, ContactsContract.PhoneLookup.DISPLAY_NAME};
        // try-with-resources closes the cursor on every return; a null cursor is allowed there and
        // is simply not closed.
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            // Column indexes follow the projection: 0 is _ID and 1 is DISPLAY_NAME.
            Uri contactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, cursor.getLong(0));
            return new ContactInfo(cursor.getString(1), contactUri);
        }
    }
}
