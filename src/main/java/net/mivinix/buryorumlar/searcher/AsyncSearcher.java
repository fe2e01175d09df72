/*
 * Runs a horoscope lookup off the main thread and hands the result to a listener. search packs the
 * sign name and language code into a SearchInput and starts a SearchTask. In the background the
 * task picks the language-specific Searcher through getSearcher. It delivers the output through
 * onPostExecute, which AsyncTask runs on the main thread. Failures are swallowed, so the listener
 * receives an output even when the fetch fails.
 */
package net.mivinix.buryorumlar.searcher;

import android.os.AsyncTask;

public class AsyncSearcher {
    OnResultListener onResultListener;

    public AsyncSearcher(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
    }

    /**
     * Each call creates a new task because an AsyncTask instance can execute only once; each
     * result carries its own SearchInput so the listener can tell which request it answers.
     */
    public void search(String name, String language) {
        SearchInput searchInput = new SearchInput();
        searchInput.setLanguage(language);
        searchInput.setName(name);
        SearchTask task = new SearchTask();
        task.execute(searchInput);
    }

    /**
     * Returns a new searcher on every call. A code other than the nine listed throws
     * NullPointerException, which doInBackground catches.
     */
    public static Searcher getSearcher(String language) {
        switch (language) {
            case "tr":
                return new TrSearcher();
            case "en":
                return new EnSearcher();
            case "ru":
                return new RuSearcher();
            case "es":
                return new EsSearcher();
            case "de":
                return new DeSearcher();
            case "fr":
                return new FrSearcher();
            case "jp":
                return new JpSearcher();
            case "zh":
                return new ZhSearcher();
            case "ar":
                return new ArSearcher();
        }

        throw new NullPointerException();
    }

    public interface OnResultListener {
        void onResult(SearchOutput searchOutput);
    }

    protected class SearchTask extends AsyncTask<SearchInput, Void, SearchOutput> {
        protected SearchInput lastSearchInput;

        @Override
        protected SearchOutput doInBackground(SearchInput... searchInputs) {
            lastSearchInput = searchInputs[0];
            SearchOutput searchOutput = new SearchOutput();

            // Any exception here, such as an unknown language, a non-200 status, a network error
            // or an unknown sign key, leaves searchOutput as the fresh object created above. The
            // listener then gets it without a url or body set here.
            try {
                searchOutput = getSearcher(lastSearchInput.language).search(lastSearchInput);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Attached after the try so that outputs from both success and failure tell the
            // listener which sign and language they belong to.
            searchOutput.setSearchInput(lastSearchInput);

            return searchOutput;
        }

        @Override
        protected void onPostExecute(SearchOutput searchOutput) {
            onResultListener.onResult(searchOutput);
        }
    }
}
