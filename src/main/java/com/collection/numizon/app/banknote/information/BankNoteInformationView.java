/*
 * Contract the presenter drives. Each banknote field has two overloads: the String one sets the
 * field's text and the boolean one shows or hides its row. displayContent leaves the loading
 * state, and enableAnimation turns on layout animations for later changes.
 */
package com.collection.numizon.app.banknote.information;

public interface BankNoteInformationView {

    void displayContent();

    void displayCategory(String category);
    void displayCategory(boolean isEnabled);

    void displayType(String type);
    void displayType(boolean isEnabled);

    void displayDate(String date);
    void displayDate(boolean isEnabled);

    void displayAlphabet(String alphabet);
    void displayAlphabet(boolean isEnabled);

    void displayNumber(String number);
    void displayNumber(boolean isEnabled);

    void displayReference(String reference);
    void displayReference(boolean isEnabled);

    void displayIssuingBank(String issuingBank);
    void displayIssuingBank(boolean isEnabled);

    void displayControlNumber(String controlNumber);
    void displayControlNumber(boolean isEnabled);

    void displayRarity(String rarity);
    void displayRarity(boolean isEnabled);

    void displayFaceValue(String faceValue);
    void displayFaceValue(boolean isEnabled);

    void enableAnimation();

}
