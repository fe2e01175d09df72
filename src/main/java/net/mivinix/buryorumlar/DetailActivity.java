/*
 * Shows the text for one zodiac sign, named by the "key" intent extra, in the language stored in
 * preferences. Every resume fills in the sign's name, date text and icon, then calls refresh.
 * Refresh hides the content, shows a spinner and starts an async search. onResult later hides the
 * spinner and shows either the HTML body or an empty view with a refresh button. The refresh
 * button and onResume both go through refresh, so each return to the screen fetches again.
 */
package net.mivinix.buryorumlar;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import net.mivinix.buryorumlar.app.CustomApplication;
import net.mivinix.buryorumlar.database.Horoscope;
import net.mivinix.buryorumlar.searcher.AsyncSearcher;
import net.mivinix.buryorumlar.searcher.SearchOutput;

public class DetailActivity extends AppCompatActivity implements AsyncSearcher.OnResultListener {

    CustomApplication customApplication;
    AsyncSearcher asyncSearcher;

    RelativeLayout emptyContainer;
    ImageView imgIcon;
    TextView txtName, txtDetail, txtDate;
    ScrollView scrollDetail;
    ProgressBar progressBar;
    Button refreshButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        customApplication = (CustomApplication)getApplication();
        // The activity is its own listener, so search results arrive in onResult below.
        asyncSearcher = new AsyncSearcher(this);

        // up navigation and pink app bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FD4A85")));

        emptyContainer = (RelativeLayout) findViewById(R.id.empty_container);
        imgIcon = (ImageView) findViewById(R.id.name_icon);
        txtName = (TextView) findViewById(R.id.name);
        txtDetail = (TextView) findViewById(R.id.detail);
        txtDate = (TextView) findViewById(R.id.date);
        scrollDetail = (ScrollView) findViewById(R.id.detail_scroll);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        refreshButton = (Button) findViewById(R.id.refresh_button);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customApplication.trackClick("refresh");
                refresh();
            }
        });

        // load ads
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The ad request registers one test device, and the banner loads once per creation, not on
        // each refresh.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("9765562D4B6191BF1843AC71B7834BB5")
                .build();
        mAdView.loadAd(adRequest);
    }

    @Override
    protected void onResume() {
        super.onResume();

        customApplication.trackOnResume("Detail");
        // Each resume sends two screen hits: one name shared by all signs and one that includes
        // the sign's key, e.g. "Detail - leo".
        customApplication.trackOnResume("Detail - " + getIntent().getStringExtra("key"));

        // An unlisted language code makes the first two lookups throw NullPointerException, and
        // getKeyIcon does the same for a key outside the Horoscope key constants.
        txtName.setText(Horoscope.getTranslatedKey(getIntent().getStringExtra("key"), customApplication.preferences.getLanguage()));
        txtDate.setText(Horoscope.getKeyDate(getIntent().getStringExtra("key"), customApplication.preferences.getLanguage()));
        imgIcon.setImageResource(Horoscope.getKeyIcon(getIntent().getStringExtra("key")));

        refresh();
    }

    /**
     * Hiding both result views before the search keeps a stale body or empty view from showing
     * while the spinner runs.
     */
    public void refresh() {
        // update UI
        emptyContainer.setVisibility(View.GONE);
        scrollDetail.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);

        // fetch
        asyncSearcher.search(getIntent().getStringExtra("key"), customApplication.preferences.getLanguage());
    }

    @Override
    public void onResult(SearchOutput searchOutput) {
        // The spinner is hidden on both paths, and an empty body also logs a not-found event
        // labelled with the request URL.
        progressBar.setVisibility(View.GONE);
        if (searchOutput.isBodyEmpty()) {
            customApplication.trackEvent("horoscope", "not found", searchOutput.getUrl());
            scrollDetail.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        } else {
            emptyContainer.setVisibility(View.GONE);
            scrollDetail.setVisibility(View.VISIBLE);
            // The body is parsed as HTML, so its tags become styled text instead of showing
            // literally.
            txtDetail.setText(Html.fromHtml(searchOutput.getBody()));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow just finishes this screen and returns to whatever is below it on the
            // back stack.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
