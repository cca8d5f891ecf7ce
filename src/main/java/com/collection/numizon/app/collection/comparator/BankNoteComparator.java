/*
 * Orders bank notes by issuing code, then by product sort number, then by serial alph number. Each
 * later key only breaks ties left by the earlier ones.
 */
package com.collection.numizon.app.collection.comparator;

import com.collection.numizon.data.model.BankNote;

import java.util.Comparator;

public class BankNoteComparator implements Comparator<BankNote> {

    @Override
    public int compare(BankNote o1, BankNote o2) {
        int compareCode = o1.getIssuingCode().compareTo(o2.getIssuingCode());
        if (compareCode != 0) {
            return compareCode;
        }

        // Reached only when the issuing codes are equal. For example, sort numbers 3 and 5 put the
        // note with 3 first, whatever their serial numbers.
        int compareSortNb = Integer.compare(o1.getProductSortNb(),
                o2.getProductSortNb());
        if (compareSortNb != 0) {
            return compareSortNb;
        }

        return Integer.compare(o1.getSerialAlphNb(), o2.getSerialAlphNb());
    }
}
