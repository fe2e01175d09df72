/*
 * Wraps an AsyncSearcher and turns each finished search into a Horoscope, or into a not-found
 * callback when the result body is empty. The wrapper registers itself as the searcher's listener,
 * so results flow from search through onResult to the listener given at construction.
 */
package net.mivinix.buryorumlar;

import java.util.Date;

import net.mivinix.buryorumlar.database.Horoscope;
import net.mivinix.buryorumlar.searcher.AsyncSearcher;
import net.mivinix.buryorumlar.searcher.SearchOutput;

public class CacheableAsyncSearcher implements AsyncSearcher.OnResultListener {

    public interface OnResultListener {
        public void onResult(Horoscope horoscope);
        public void onNotFound(SearchOutput output);
    }

    OnResultListener onResultListener;
    AsyncSearcher asyncSearcher;

    public CacheableAsyncSearcher(OnResultListener onResultListener) {
        this.onResultListener = onResultListener;
        asyncSearcher = new AsyncSearcher(this);
    }

    public void search(String key, String language) {
        asyncSearcher.search(key, language);
    }

    @Override
    public void onResult(SearchOutput searchOutput) {
        if (searchOutput.isBodyEmpty()) {
            onResultListener.onNotFound(searchOutput);
        } else {
            Horoscope horoscope = new Horoscope();
            horoscope.setKey(searchOutput.getSearchInput().getName());
            horoscope.setValue(searchOutput.getBody());
            horoscope.setLang(searchOutput.getSearchInput().getLanguage());
            horoscope.setCreationDate(new Date());

            onResultListener.onResult(horoscope);
        }
    }
}
