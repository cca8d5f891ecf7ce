/*
 * Declares what a banknote annotation screen must support. Each annotation field gets a display
 * method that takes its value and a hide method. A boolean call chooses between showing the
 * annotations and an empty state, and a separate call shows loading.
 */
package com.collection.numizon.app.banknote.annotation;

public interface BankNoteAnnotationView {
    void displayAnnotations(boolean isNotEmpty);

    void displayComment(String comment);

    void hideComment();

    void displayBuyDate(String buyDate);

    void hideBuyDate();

    void displayBuyPrice(String buyPrice);

    void hideBuyPrice();

    void displaySeller(String seller);

    void hideSeller();

    void displayQuotation(String quotation);

    void hideQuotation();

    void displayGrading(String grading);

    void hideGrading();

    void displayToSell(boolean toSell);

    void hideToSell();

    void displayOtherReference(String otherReference);

    void hideOtherReference();

    void displayQuality(String quality);

    void hideQuality();

    void displayLoading();
}
