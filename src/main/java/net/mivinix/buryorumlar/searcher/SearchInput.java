/*
 * Holds the sign key and language code that a searcher builds its request from; both stay null
 * until set, and nothing here checks them.
 */
package net.mivinix.buryorumlar.searcher;

/**
 * What to search for: a sign key and a language code. AsyncSearcher reads language directly.
 */
public class SearchInput {
    String name;
    String language;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
