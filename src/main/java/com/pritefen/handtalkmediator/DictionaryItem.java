/*
 * Holds one word name, set at construction and only read back afterwards.
 */
package com.pritefen.handtalkmediator;

public class DictionaryItem {
    private String wordName;

    public DictionaryItem(String wordName) {
        this.wordName = wordName;
    }

    public String getWordName() {
        return wordName;
    }
}
