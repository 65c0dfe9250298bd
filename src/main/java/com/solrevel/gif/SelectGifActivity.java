/*
 * Shows a two-column grid of animated GIFs built from drawable resources. When one is tapped, it
 * opens GifMainActivity with the tapped position and the whole list. A tap first stores those
 * extras in bundle, then tries to show the interstitial ad. If one is loaded, openAfterAd is set
 * and the ad listener opens the next screen once the ad closes or a load fails; otherwise the
 * screen opens at once. The banner follows the activity's pause, resume and destroy callbacks, and
 * the interstitial is requested once, in onCreate.
 */
package com.solrevel.gif;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SelectGifActivity extends AppCompatActivity {

    private RecyclerView mRecycleview;
    /**
     * The adapter keeps this same list object, and a tap sends it whole as the "Data" extra, so
     * grid positions match indices in this list.
     */
    public ArrayList<Category> image_list = new ArrayList<>();
    private MyAdapter mAdapter;
    private int ivDrawable;
    /**
     * Set only after an interstitial was shown for a tap. The listener clears it after opening
     * GifMainActivity, so a later close or failed load with no pending tap opens nothing.
     */
    boolean openAfterAd = false;
    /**
     * Rebuilt on every tap. GifMainActivity() passes it as extras, so it is null until an item has
     * been tapped.
     */
    private Bundle bundle;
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
        getSupportActionBar().setTitle("Select Gif");
        toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(),android.R.color.white));

        mRecycleview = findViewById(R.id.mRecycleview);
        // Two columns, vertical scrolling: the 32 entries below fill 16 rows, with position 0 at
        // top left and position 1 beside it.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        mRecycleview.setLayoutManager(gridLayoutManager);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        ivDrawable = R.drawable.gif0;
        // This order is the grid order and gives the "pos" index sent on tap. For example, gif26
        // sits at position 7, after gif6 and before gif7, and gif27 to gif31 sit at positions 11
        // to 15.
        image_list.add(new Category(R.drawable.gif0));
        image_list.add(new Category(R.drawable.gif1));
        image_list.add(new Category(R.drawable.gif2));
        image_list.add(new Category(R.drawable.gif3));
        image_list.add(new Category(R.drawable.gif4));
        image_list.add(new Category(R.drawable.gif5));
        image_list.add(new Category(R.drawable.gif6));
        image_list.add(new Category(R.drawable.gif26));

        image_list.add(new Category(R.drawable.gif7));
        image_list.add(new Category(R.drawable.gif8));
        image_list.add(new Category(R.drawable.gif9));
        image_list.add(new Category(R.drawable.gif27));
        image_list.add(new Category(R.drawable.gif28));
        image_list.add(new Category(R.drawable.gif29));
        image_list.add(new Category(R.drawable.gif30));
        image_list.add(new Category(R.drawable.gif31));


        image_list.add(new Category(R.drawable.gif10));
        image_list.add(new Category(R.drawable.gif11));
        image_list.add(new Category(R.drawable.gif12));
        image_list.add(new Category(R.drawable.gif13));
        image_list.add(new Category(R.drawable.gif14));
        image_list.add(new Category(R.drawable.gif15));
        image_list.add(new Category(R.drawable.gif16));
        image_list.add(new Category(R.drawable.gif17));

        image_list.add(new Category(R.drawable.gif18));
        image_list.add(new Category(R.drawable.gif19));
        image_list.add(new Category(R.drawable.gif20));
        image_list.add(new Category(R.drawable.gif21));
        image_list.add(new Category(R.drawable.gif22));
        image_list.add(new Category(R.drawable.gif23));
        image_list.add(new Category(R.drawable.gif24));
        image_list.add(new Category(R.drawable.gif25));


        mAdapter = new MyAdapter(image_list);
        mRecycleview.setAdapter(mAdapter);


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intertialid));
        // A waiting tap reaches GifMainActivity through either callback, so it opens whether the
        // ad closes or fails to load.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (openAfterAd) {
                    GifMainActivity();
                    // Cleared after the call so that another callback for the same ad does not
                    // open the screen a second time.
                    openAfterAd = false;
                }
            }

            @Override
            public void onAdClosed() {
                if (openAfterAd) {
                    GifMainActivity();
                    openAfterAd = false;
                }
            }
        });
        // The interstitial is requested here and nowhere else in this class, so later taps depend
        // on this one request. When isLoaded is false, a tap opens GifMainActivity with no ad.
        LoadAds();

    }

    @Override
    protected void onPause() {
        // The banner is paused before the activity's own pause and resumed after super.onResume,
        // so it runs only while the screen is in the foreground.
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
        // Releases the banner before the activity is torn down; mAdView is assigned in onCreate.
        mAdView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The up arrow acts like back, and the call still falls through to super, whose result
            // is returned.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void LoadAds() {
        AdRequest adReq = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adReq);
    }

    /**
     * Returns true only when a loaded interstitial was shown. The caller uses this to choose
     * between waiting for the ad callbacks and opening the next screen directly.
     */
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

    private void GifMainActivity() {
        Intent iv = new Intent (getApplicationContext(), GifMainActivity.class);
        iv.putExtras(bundle);
        startActivity(iv);
    }

    /**
     * A non-static inner class, so its ViewHolder can write the activity's bundle and openAfterAd
     * fields and call AdsShowed and GifMainActivity.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public ArrayList<Category> image_list;

        public MyAdapter(ArrayList<Category> image_list) {
            this.image_list = image_list;
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            ImageView ivImage;

            public ViewHolder (View v) {
                super(v);
                ivImage = v.findViewById(R.id.ivImage);
                // The listener is on the image view, not the whole row, so only taps on the image
                // open a GIF.
                ivImage.setOnClickListener(this);
            }

            @Override
            public void onClick (View v) {
                if (v.getId() == R.id.ivImage) {
                    bundle = new Bundle();
                    // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an item is
                    // being removed; otherwise it is the index into image_list.
                    bundle.putInt("pos",getAdapterPosition());
                    bundle.putSerializable("Data",image_list);
                    // If an ad is shown, opening waits for the listener set in onCreate; if none
                    // is loaded, the tap opens GifMainActivity straight away.
                    if (AdsShowed()) {
                        openAfterAd = true;
                    } else {
                        GifMainActivity();
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView adds the view to the grid
            // itself.
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.gif_item,parent,false);
            ViewHolder viewHolder = new ViewHolder(itemLayoutView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only this ViewHolder type.
            ViewHolder viewHolder = (ViewHolder)holder;
            Category category = image_list.get(position);

            ImageView ivImage = viewHolder.ivImage;
            // category.image is a drawable resource id, so Glide's load(Integer) takes it as a
            // resource, decoded as an animated GIF.
            Glide.with(SelectGifActivity.this)
                    .asGif().load(category.image).into(ivImage);

        }

        @Override
        public int getItemCount() {
            return image_list.size();
        }
    }
}
