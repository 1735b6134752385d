/*
 * Orders ContactModel entries by getLetter() using a Collator for Locale.CHINA, held in a static
 * field that each new instance replaces.
 */
package com.garvolix.practice.utils;

import com.garvolix.practice.db.contact.ContactModel;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ComparatorContact implements Comparator<ContactModel> {
    private static Collator collator;

    public ComparatorContact() {
        collator = Collator.getInstance(Locale.CHINA);
    }

    public int compare(ContactModel lhs, ContactModel rhs) {
        String lhsName = lhs.getLetter();
        String rhsName = rhs.getLetter();
        CollationKey key1 = collator.getCollationKey(lhsName);
        CollationKey key2 = collator.getCollationKey(rhsName);
        // The source strings are the original letters, so this compares the getLetter() values
        // directly.
        String lhsSourceString = key1.getSourceString();
        String rhsSourceString = key2.getSourceString();
        return collator.compare(lhsSourceString, rhsSourceString);
    }
}
