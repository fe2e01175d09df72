/*
 * Carries a searcher's URL, the cut-out body and the input it came from, so a listener can still
 * tell which sign and language failed.
 */
package net.mivinix.buryorumlar.searcher;

/**
 * A searcher's result. The body starts empty, so an output that no searcher filled counts as
 * empty too.
 */
public class SearchOutput {
    private String url;
    private String body = "";
    private SearchInput searchInput;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public SearchInput getSearchInput() {
        return searchInput;
    }

    public void setSearchInput(SearchInput searchInput) {
        this.searchInput = searchInput;
    }

    /**
     * The body must not be set to null, or this call throws NullPointerException.
     */
    public boolean isBodyEmpty() {
        return body.isEmpty();
    }
}
