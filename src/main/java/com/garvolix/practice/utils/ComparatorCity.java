/*
 * Orders District records by district_name with a Collator for Locale.CHINA, either as a
 * Comparator instance or through the static compareTo, and logs every compared pair at info level.
 */
package com.garvolix.practice.utils;

import android.util.Log;

import com.garvolix.practice.db.district.District;

import java.text.CollationKey;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public class ComparatorCity implements Comparator<District> {
    /**
     * Shared by all instances and by the static method. Each constructor call replaces it with a
     * fresh Collator, and compareTo creates one only if none exists yet.
     */
    private static Collator collator;

    public ComparatorCity() {
        collator = Collator.getInstance(Locale.CHINA);
    }

    public int compare(District lhs, District rhs) {
        String lhsName = lhs.district_name;
        String rhsName = rhs.district_name;
        CollationKey key1 = collator.getCollationKey(lhsName);
        CollationKey key2 = collator.getCollationKey(rhsName);
        // getSourceString returns the text each key was built from, so the result equals
        // collator.compare on the two district names.
        String lhsSourceString = key1.getSourceString();
        String rhsSourceString = key2.getSourceString();
        Log.i(ComparatorCity.class.getSimpleName(), "lhsSourceString -- " + lhsSourceString +  ",  rhsSourceString -- " + rhsSourceString);
        return collator.compare(lhsSourceString, rhsSourceString);
    }


    public static int compareTo(District o1, District o2) {
        if (collator == null) {
            collator = Collator.getInstance(Locale.CHINA);
        }
        String lhsName = o1.district_name;
        String rhsName = o2.district_name;
        CollationKey key1 = collator.getCollationKey(lhsName);
        CollationKey key2 = collator.getCollationKey(rhsName);
        String lhsSourceString = key1.getSourceString();
        String rhsSourceString = key2.getSourceString();
        Log.i(ComparatorCity.class.getSimpleName(), "lhsSourceString -- " + lhsSourceString +  ",  rhsSourceString -- " + rhsSourceString);
        return collator.compare(lhsSourceString, rhsSourceString);
    }
}
