package com.raltara.cvcxa.reactive;

import android.net.Uri;

/**
 * A contact found for a number: its display name and its Contacts content Uri.
 */
public class ContactInfo {
    public final String name;
    public final Uri contactUri;

    public ContactInfo(String name, Uri contactUri) {
        this.name = name;
        this.contactUri = contactUri;
    }

    public String getName() {
        return name;
    }

    public Uri getContactUri() {
        return contactUri;
    }
}
