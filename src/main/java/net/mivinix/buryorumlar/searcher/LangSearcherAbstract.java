/*
 * Gives every subclass instance its own OkHttpClient, created when the instance is constructed.
 */
package net.mivinix.buryorumlar.searcher;

import com.squareup.okhttp.OkHttpClient;

public abstract class LangSearcherAbstract {
    OkHttpClient okHttpClient = new OkHttpClient();
}
