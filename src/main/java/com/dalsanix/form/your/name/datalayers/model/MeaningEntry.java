package com.dalsanix.form.your.name.datalayers.model;

/**
 * One word of the meanings database.
 */
public class MeaningEntry {
    private final String word;

    public MeaningEntry(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }
}
