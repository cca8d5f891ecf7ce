/*
 * Issuing category extended with a list of banknotes; the catalog fields go to IssuingCategory and
 * the list is kept as given.
 */
package com.collection.numizon.data.model;

import java.io.Serializable;
import java.util.List;

public class UserIssuingCategory extends IssuingCategory implements Serializable {

    private final List<BankNote> bankNotes;

    public UserIssuingCategory(String categoryCode, String nameIssuingAuth, String issuingCode, String dateIssuingAuth, String picture, List<BankNote> bankNotes) {

        // Parameter names differ from the parent's: nameIssuingAuth becomes issuingAuthority,
        // dateIssuingAuth becomes issuingPeriod and picture becomes issuingPictUrl.
        super(categoryCode, nameIssuingAuth, issuingCode, dateIssuingAuth, picture);
        this.bankNotes = bankNotes;
    }

    public List<BankNote> getBankNotes() {
        return bankNotes;
    }


}
