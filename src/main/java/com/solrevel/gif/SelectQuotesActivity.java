/*
 * Lists quotes read from the asset quotes.txt, one per row. A tap opens QuotesMainActivity with
 * the tapped text, its position and the whole list. The tap stores those three values in fields,
 * then tries the interstitial ad. If one was loaded, it is shown and openAfterAd lets the ad
 * listener open the next screen once the ad closes or a load fails; otherwise the screen opens
 * immediately. The banner follows the activity's pause, resume and destroy, and the interstitial
 * is requested once, in onCreate.
 */
package com.solrevel.gif;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class SelectQuotesActivity extends AppCompatActivity {

    RecyclerView mRecycleview;
    public ArrayList<String> quotes_list = new ArrayList<>();
    MyAdapter mAdapter;
    boolean openAfterAd = false;
    /**
     * The defaults "" and 0 are what QuotesMainActivity() would send before any tap; each tap
     * overwrites both.
     */
    private String mQuote = "";
    private int mPos = 0;
    /**
     * Null until the first tap, when it is set to the adapter's list, which is the same object as
     * quotes_list.
     */
    public ArrayList<String> mQuotesList ;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gif_list);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Select Quotes");
        toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(),android.R.color.white));

        mRecycleview = findViewById(R.id.mRecycleview);
        // The default vertical orientation gives one quote per row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecycleview.setLayoutManager(linearLayoutManager);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        BufferedReader reader = null;
        try {
            // Decoded explicitly as UTF-8, so non-ASCII text does not depend on the platform's
            // default charset.
            reader = new BufferedReader(
                    new InputStreamReader(getApplicationContext().getAssets().open("quotes.txt"), "UTF-8"));
            // The first line of quotes.txt is read but not added to the list
            String mLine = reader.readLine();
            // The loop reads the next line at the top and adds it only if it is not null, so the
            // null that ends the file is never added. For example, a 5-line file yields 4 entries.
            while (mLine != null) {
                mLine = reader.readLine();
                if (mLine != null) {
                    quotes_list.add(mLine);
                }
            }

        } catch (IOException e) {
        } finally {
            // reader stays null if open() threw, and then the close is skipped; errors from close
            // are ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }

        // The adapter is set after reading finishes, so its first count already includes every
        // line read.
        mAdapter = new MyAdapter(quotes_list);
        mRecycleview.setAdapter(mAdapter);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intertialid));
        // Either callback completes a tap that is waiting on the ad, so a failed load still opens
        // QuotesMainActivity.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (openAfterAd) {
                    QuotesMainActivity();
                    // Cleared after opening so that a second callback does not open the screen
                    // again.
                    openAfterAd = false;
                }
            }

            @Override
            public void onAdClosed() {
                if (openAfterAd) {
                    QuotesMainActivity();
                    openAfterAd = false;
                }
            }
        });
        // The one interstitial request in this class; a tap when nothing is loaded opens
        // QuotesMainActivity with no ad.
        LoadAds();
    }
    @Override
    protected void onPause() {
        mAdView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mAdView.resume();
    }

    @Override
    protected void onDestroy() {
        mAdView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void LoadAds() {
        AdRequest adReq = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adReq);
    }

    private boolean AdsShowed() {
        boolean Showed;
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
            Showed = true;
        } else {
            Showed = false;
        }
        return Showed;
    }

    private void QuotesMainActivity() {
        Intent iv = new Intent (getApplicationContext(), QuotesMainActivity.class);
        // Three separate extras carry the tapped text under "txItem", its index under "pos" and
        // the list under "alist".
        iv.putExtra("txItem",mQuote);
        iv.putExtra("pos",mPos);
        iv.putStringArrayListExtra("alist",mQuotesList);
        startActivity(iv);
    }

    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<String> quotes_list;

        public MyAdapter(ArrayList<String> quotes_list) {
            this.quotes_list = quotes_list;
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextView txItem;

            public ViewHolder (View v) {
                super(v);
                txItem = v.findViewById(R.id.txItem);
                txItem.setOnClickListener(this);
            }

            @Override
            public void onClick (View v) {
                if (v.getId() == R.id.txItem) {
                    // The text comes from the view, which onBindViewHolder filled from quotes_list
                    // at this position, so it equals that entry.
                    mQuote = txItem.getText().toString();
                    // Can be RecyclerView.NO_POSITION (-1) while the item is being removed;
                    // otherwise it indexes quotes_list.
                    mPos = getAdapterPosition() ;
                    // The same object as the activity's quotes_list, so "alist" carries every
                    // quote and "pos" locates the tapped one.
                    mQuotesList = quotes_list;
                    if (AdsShowed()) {
                        openAfterAd = true;
                    } else {
                       QuotesMainActivity();
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, because the RecyclerView adds the row itself.
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.quotes_item,parent,false);
            ViewHolder viewHolder = new ViewHolder(itemLayoutView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder)holder;
            String mquotes = quotes_list.get(position);
            viewHolder.txItem.setText(mquotes);
        }

        @Override
        public int getItemCount() {
            return quotes_list.size();
        }
    }
}
