/*
 * Holds every stored attribute of one bank note behind plain getters and setters on a DBFlow
 * reactive model. The one piece of logic is getBrotherModels, which fills the brother list on
 * demand by querying BrotherModel rows whose bankNoteDateCreation equals this note's dateCreation,
 * then keeps the result in the field for later calls. Because the class implements Serializable,
 * Java serialization writes all its non-transient fields. Each object placed in them, such as the
 * pictures, quality, brothers and date, must itself be serializable or writing the note fails.
 */
package com.collection.numizon.data.storage.database.model;

import com.collection.numizon.data.model.BankNoteQuality;
import com.raizlabs.android.dbflow.rx2.structure.BaseRXModel;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class BankNoteModel extends BaseRXModel implements Serializable{

    /**
     * This value is the key getBrotherModels matches BrotherModel rows on, so brothers stored
     * under another date are not found once it changes.
     */
    private Date dateCreation;
    private String category;
    private String issuingBank;
    private String type;
    private String reference;
    /**
     * Kept as a String, unlike dateCreation, so it is stored exactly as given with no date parsing
     * or check.
     */
    private String issueDate;
    private String number;
    private String alphabet;
    private String rarity;
    private String controlNumber;
    private String comment;
    private String issuingCode;
    private String faceValue;
    private String variantId;
    /**
     * The int and boolean fields start at 0 and false on a new instance, while the String and
     * object fields start as null.
     */
    private int serialAlphNb;
    private int productSortNb;
    /**
     * Cache behind getBrotherModels. Null or an empty list means the next get runs the query
     * instead of returning the field.
     */
    private List<BrotherModel> brotherModels;
    private PictureModel picture;
    private boolean savedInCollection;
    private BankNoteQuality quality;
    /**
     * buyDate, buyPrice and quotation are free Strings; nothing in this class parses, formats or
     * validates them.
     */
    private String buyDate;
    private String buyPrice;
    private String seller;
    private String quotation;
    private String grading;
    private String otherReference;
    private boolean isToSellActivated;
    private boolean isToSell;
    private int selectedBrother;
    private boolean isInHistory;
    private boolean isManuallyAdded;
    private boolean isAddedFromCatalog;
    private String categoryCode;
    private PictureModel pictureVerso;

    // Lazily loads the brothers linked to this bank note by its creation date
    public List<BrotherModel> getBrotherModels() {
        // An empty list counts as not loaded. A note without brothers therefore queries the
        // database again on every call, and an empty list passed to the setter is replaced by the
        // query result.
        if (brotherModels == null || brotherModels.isEmpty()) {
            // The query result is stored in the field, so later calls return that same list object
            // until the field is set to null or empty.
            brotherModels = SQLite.select()
                    .from(BrotherModel.class)
                    .where(BrotherModel_Table.bankNoteDateCreation.eq(dateCreation))
                    .queryList();
        }
        return this.brotherModels;
    }

    /**
     * A non-empty list set here is returned as is by the getter without any query, even if it
     * differs from the stored rows.
     */
    public void setBrotherModels(List<BrotherModel> brotherModels) {
        this.brotherModels = brotherModels;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getIssuingBank() {
        return issuingBank;
    }

    public void setIssuingBank(String issuingBank) {
        this.issuingBank = issuingBank;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getAlphabet() {
        return alphabet;
    }

    public void setAlphabet(String alphabet) {
        this.alphabet = alphabet;
    }

    public String getRarity() {
        return rarity;
    }

    public void setRarity(String rarity) {
        this.rarity = rarity;
    }

    /**
     * Returns the field itself, not a copy, so changing the returned Date also changes the key
     * used to find brothers.
     */
    public Date getDateCreation() {
        return dateCreation;
    }

    /**
     * Stores the Date without copying. A cached non-empty brother list stays in place after this
     * call and is not reloaded for the new date.
     */
    public void setDateCreation(Date dateCreation) {
        this.dateCreation = dateCreation;
    }

    public String getControlNumber() {
        return controlNumber;
    }

    public void setControlNumber(String controlNumber) {
        this.controlNumber = controlNumber;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public PictureModel getPicture() {
        return picture;
    }

    public void setPicture(PictureModel picture) {
        this.picture = picture;
    }

    public boolean isSavedInCollection() {
        return savedInCollection;
    }

    public void setSavedInCollection(boolean savedInCollection) {
        this.savedInCollection = savedInCollection;
    }

    public BankNoteQuality getQuality() {
        return quality;
    }

    public void setQuality(BankNoteQuality quality) {
        this.quality = quality;
    }

    public String getBuyDate() {
        return buyDate;
    }

    public void setBuyDate(String buyDate) {
        this.buyDate = buyDate;
    }

    public String getBuyPrice() {
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getQuotation() {
        return quotation;
    }

    public void setQuotation(String quotation) {
        this.quotation = quotation;
    }

    public String getGrading() {
        return grading;
    }

    public void setGrading(String grading) {
        this.grading = grading;
    }

    public String getOtherReference() {
        return otherReference;
    }

    public void setOtherReference(String otherReference) {
        this.otherReference = otherReference;
    }

    public boolean isToSellActivated() {
        return isToSellActivated;
    }

    public void setToSellActivated(boolean toSellActivated) {
        isToSellActivated = toSellActivated;
    }

    public boolean isToSell() {
        return isToSell;
    }

    public void setToSell(boolean toSell) {
        isToSell = toSell;
    }

    /**
     * Any int is accepted; nothing here checks it against the size of the brother list.
     */
    public int getSelectedBrother() {
        return selectedBrother;
    }

    public void setSelectedBrother(int selectedBrother) {
        this.selectedBrother = selectedBrother;
    }

    public boolean isInHistory() {
        return isInHistory;
    }

    public void setInHistory(boolean inHistory) {
        isInHistory = inHistory;
    }

    public String getIssuingCode() {
        return issuingCode;
    }

    public void setIssuingCode(String issuingCode) {
        this.issuingCode = issuingCode;
    }

    public String getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(String faceValue) {
        this.faceValue = faceValue;
    }

    public String getVariantId() {
        return variantId;
    }

    public void setVariantId(String variantId) {
        this.variantId = variantId;
    }

    public int getSerialAlphNb() {
        return serialAlphNb;
    }

    public void setSerialAlphNb(int serialAlphNb) {
        this.serialAlphNb = serialAlphNb;
    }

    public int getProductSortNb() {
        return productSortNb;
    }

    public void setProductSortNb(int productSortNb) {
        this.productSortNb = productSortNb;
    }

    public boolean isManuallyAdded() {
        return isManuallyAdded;
    }

    public void setManuallyAdded(boolean manuallyAdded) {
        isManuallyAdded = manuallyAdded;
    }

    public boolean isAddedFromCatalog() {
        return isAddedFromCatalog;
    }

    public void setAddedFromCatalog(boolean addedFromCatalog) {
        isAddedFromCatalog = addedFromCatalog;
    }

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public PictureModel getPictureVerso() {
        return pictureVerso;
    }

    public void setPictureVerso(PictureModel pictureVerso) {
        this.pictureVerso = pictureVerso;
    }
}
