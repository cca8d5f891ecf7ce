/*
 * Exports bank notes to export.csv in the app's cache directory. The header row comes from the
 * export_csv_columns string array and is followed by one row per note. Empty fields are written as
 * "", and missing quality or to-sell data is written as "ND". Reading a CSV back through
 * fromObject is not supported.
 */
package com.collection.numizon.data.storage.file;

import android.content.Context;
import android.net.Uri;

import com.collection.numizon.R;
import com.collection.numizon.data.model.BankNote;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class CsvFileStorage implements FileStorage<List<BankNote>, File> {
    private final File directory;
    private final String[] columnHeader;

    public CsvFileStorage(Context appContext) {
        this.directory = appContext.getCacheDir();
        this.columnHeader = appContext.getResources().getStringArray(R.array.export_csv_columns);
    }

    @Override
    public File saveFile(List<BankNote> attributes) throws IOException {
        // The name is fixed, so each export overwrites the previous file.
        File csvFile = new File(directory,"export.csv");

        // An IOException reaches the caller, and the writer is closed either way.
        try (FileWriter writer = new FileWriter(csvFile)) {
            // The header resource must list its columns in the same order that getCsvLine returns.
            CSVUtils.writeLine(writer, Arrays.asList(columnHeader));

            for (BankNote banknote : attributes) {
                CSVUtils.writeLine(writer, this.getCsvLine(banknote));
            }
            writer.flush();
        }

        return csvFile;
    }

    @Override
    public List<BankNote> fromObject(File csvFile) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri uriFromObject(File csvFile) {
        return Uri.fromFile(csvFile);
    }

    private List<String> getCsvLine(BankNote banknote) {
        String quality = banknote.getQuality() != null ? banknote.getQuality().getNameIndication() : "ND";
        // Three cases: "ND" when the to-sell flag is not activated, otherwise "1" or "0".
        String toSell = banknote.isToSellActivated() ? banknote.isToSell() ? "1" : "0" : "ND";

        String alphabet = getValueOrEmpty(banknote.getAlphabet());
        String category = getValueOrEmpty(banknote.getCategory());
        String grading = getValueOrEmpty(banknote.getGrading());
        String issueDate = getValueOrEmpty(banknote.getIssueDate());
        String issuingBank = getValueOrEmpty(banknote.getIssuingBank());
        String reference = getValueOrEmpty(banknote.getReference());
        String type = getValueOrEmpty(banknote.getType());
        String buyPrice = getValueOrEmpty(banknote.getBuyPrice());
        String buyDate = getValueOrEmpty(banknote.getBuyDate());
        String number = getValueOrEmpty(banknote.getNumber());
        String quotation = getValueOrEmpty(banknote.getQuotation());

        // The column order is category, issuing bank, reference, type, quality, issue date,
        // rarity, alphabet, number, grading, quotation, buy price, buy date, to sell.
        return Arrays.asList(category, issuingBank, reference, type, quality, issueDate,
            getValueOrEmpty(banknote.getRarity()), alphabet, number, grading, quotation, buyPrice, buyDate, toSell);
    }

    /**
     * Turns null into "" so every field handed to CSVUtils is a string.
     */
    private String getValueOrEmpty(String value) {
        return value == null ? "" : value;
    }
}
