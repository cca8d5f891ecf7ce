/*
 * Contract through which a presenter drives the bank note edition form. The display methods fill
 * fields or show and hide blocks, and the activate methods enable controls. The alert methods
 * report editing or adding errors, and dismissDialog closes the form.
 */
package com.collection.numizon.app.banknote.edition;

import com.collection.numizon.data.model.Brother;
import com.collection.numizon.data.model.Category;
import com.collection.numizon.data.model.Section;

import java.util.Date;
import java.util.List;

import kotlin.Pair;

public interface BankNoteEditionView
{
    void displayAlphabet(String Alphabet);

    void displayNumber(String number);

    void displayComment(String comment);

    void displayDate(String date);

    /**
     * Opens the issue-date picker starting at the given date.
     */
    void displayDateEdition(Date bankNoteIssueDate);

    void displayControlNumber(String controlNumber);

    void displayBuyDate(String buyDate);

    void displayBuyPrice(String buyPrice);

    /**
     * This opens the buy-date picker at the given starting date.
     */
    void displayBuyDateEdition(Date buyDate);

    void displaySeller(String seller);

    void displayQuotation(String quotation);

    void displayGrading(String grading);

    void displayOtherReference(String otherRef);

    /**
     * Sets the range of quality indices within which displayCurrentQuality then places the cursor.
     */
    void configureSeekBar(int firstQuality, int lastQuality);

    void displayQuality(boolean visible);

    void displayLowestQuality(String quality);

    void displayHighestQuality(String quality);

    void displayCurrentQuality(int valueOfQuality);

    void displayCurrentQualityName(String quality);

    void displayLoading(boolean isLoading);

    void displayQualityChecked(boolean isQualityDefined);

    /**
     * The boolean overload shows or hides the brothers block; the list overload fills it, with
     * currentItem a position in items.
     */
    void displayBrothers(boolean isVisible);

    void displayBrothers(List<Brother> items, int currentItem);

    void displayFaceValue();

    void displayFaceValueError(boolean isInError);

    /**
     * defaultSection is the position in sections to preselect.
     */
    void displaySectionChoice(List<Pair<Section, Category>> sections, int defaultSection);

    void activateQualitySeekBar(boolean isActive);

    void activateIsToSell(boolean isActivate);

    void checkIsToSell(boolean isToSell);

    void dismissDialog();

    void alertEditionError();

    void alertAddingError();

    void scrollToTop();
}
