/*
 * Shows sixteen still images from drawable resources in a two-column grid. A tap opens
 * ImageMainActivity with extras "pos" (the tapped index) and "Data" (the whole list). Each tap
 * rebuilds bundle and then tries the interstitial ad. If one was loaded, it is shown and
 * openAfterAd makes the ad listener open the next screen after the ad closes or a load fails;
 * otherwise the screen opens straight away. The banner follows the activity's pause, resume and
 * destroy, and one interstitial request is made in onCreate.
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class SelectImagesActivity extends AppCompatActivity {

    RecyclerView mRecycleview;
    public ArrayList<Category> image_list = new ArrayList<>();
    MyAdapter mAdapter;
    int ivDrawable;
    /**
     * Pending-tap flag: set only when a tap showed the interstitial, and cleared by whichever
     * listener callback opens ImageMainActivity.
     */
    boolean openAfterAd = false;
    /**
     * Rebuilt on each tap with "pos" and "Data". ImageMainActivity() passes it as extras, so it
     * always holds the latest tap's values.
     */
    private Bundle bundle;
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gif_list);

        mRecycleview = findViewById(R.id.mRecycleview);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2, GridLayoutManager.VERTICAL, false);
        mRecycleview.setLayoutManager(gridLayoutManager);

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mAdView.loadAd(adRequest);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setTitle("Select Images");
        toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(),android.R.color.white));

        ivDrawable = R.drawable.i1;
        // List order is grid order: i1 is position 0 at top left, i2 is beside it, and i16 is
        // position 15, the right cell of the eighth row.
        image_list.add(new Category(R.drawable.i1));
        image_list.add(new Category(R.drawable.i2));
        image_list.add(new Category(R.drawable.i3));
        image_list.add(new Category(R.drawable.i4));
        image_list.add(new Category(R.drawable.i5));
        image_list.add(new Category(R.drawable.i6));
        image_list.add(new Category(R.drawable.i7));
        image_list.add(new Category(R.drawable.i8));
        image_list.add(new Category(R.drawable.i9));
        image_list.add(new Category(R.drawable.i10));
        image_list.add(new Category(R.drawable.i11));
        image_list.add(new Category(R.drawable.i12));
        image_list.add(new Category(R.drawable.i13));
        image_list.add(new Category(R.drawable.i14));
        image_list.add(new Category(R.drawable.i15));
        image_list.add(new Category(R.drawable.i16));


        // The adapter holds this same list object, so the "Data" extra sent on tap is the
        // activity's full list.
        mAdapter = new MyAdapter(image_list);
        mRecycleview.setAdapter(mAdapter);


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intertialid));
        // A tap waiting on the ad is completed by either callback, so a failed load still reaches
        // ImageMainActivity.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                if (openAfterAd) {
                    ImageMainActivity();
                    // Cleared after opening so that another callback for the same ad does not
                    // start the screen twice.
                    openAfterAd = false;
                }
            }

            @Override
            public void onAdClosed() {
                if (openAfterAd) {
                    ImageMainActivity();
                    openAfterAd = false;
                }
            }
        });
        // The only interstitial request in this class. Later taps find it loaded or not, and when
        // it is not loaded they open ImageMainActivity without an ad.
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

    /**
     * True means an ad is now on screen and the caller must leave opening the next screen to the
     * listener; false means no ad was ready.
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

    private void ImageMainActivity() {
        Intent iv = new Intent (getApplicationContext(), ImageMainActivity.class);
        // The after-ad paths call this once the ad is gone, using the bundle written just before
        // the ad was shown.
        iv.putExtras(bundle);
        startActivity(iv);
    }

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
                // Only the image view gets the listener, so taps elsewhere in the row are ignored.
                ivImage.setOnClickListener(this);
            }

            @Override
            public void onClick (View v) {
                if (v.getId() == R.id.ivImage) {
                    bundle = new Bundle();
                    // The adapter position equals the index in image_list because entries are only
                    // added in onCreate, before the adapter is set.
                    bundle.putInt("pos",getAdapterPosition());
                    bundle.putSerializable("Data",image_list);

                    if (AdsShowed()) {
                        openAfterAd = true;
                    } else {
                      ImageMainActivity();
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item,parent,false);
            ViewHolder viewHolder = new ViewHolder(itemLayoutView);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder)holder;
            Category category = image_list.get(position);
            // setImageResource decodes the drawable on the main thread at bind time, as a still
            // image.
            viewHolder.ivImage.setImageResource(category.image);
        }

        @Override
        public int getItemCount() {
            return image_list.size();
        }
    }
}
