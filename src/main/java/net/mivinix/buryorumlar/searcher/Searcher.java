package net.mivinix.buryorumlar.searcher;

public interface Searcher {
    /**
     * The shown implementations throw NotFoundException for a non-200 reply and return an empty
     * body when the expected element is absent.
     */
    public SearchOutput search(SearchInput input) throws Exception;
}
