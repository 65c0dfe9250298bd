/*
 * Shows an animated GIF for three seconds, then opens StartActivity and finishes itself; onCreate
 * initializes the mobile ads SDK first.
 */
package com.solrevel.gif;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.MobileAds;

public class Splash extends Activity {

    ImageView ivImage;
    Handler mRedirectTimer;

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Back during the delay must not open StartActivity after the splash is gone.
        mRedirectTimer.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the SDK is initialized before this or any later
        // activity loads ads.
        MobileAds.initialize(getApplicationContext(), "ca-app-pub-0000000000000000~0000000000");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        ivImage = findViewById(R.id.ivImage);
        // The timer starts before the GIF load, so the 3000 ms count from here, not from when the
        // GIF appears.
        startRedirectTimer();
            Glide.with(getApplicationContext())
                    .asGif()
                    .load(R.drawable.gif13)
                    .into(ivImage);
    }
    private void redirectToMain() {
        Intent in = new Intent(this, StartActivity.class);
        startActivity(in);
        // Finishing removes the splash from the back stack, so back from StartActivity does not
        // return here.
        finish();
    }

    public void startRedirectTimer() {
        // Handler() binds to the looper of the calling thread, the main thread in onCreate, so
        // run() executes on the UI thread after 3000 ms.
        mRedirectTimer = new Handler();
        mRedirectTimer.postDelayed(new Runnable() {
            @Override
            public void run() {
                onRedirectTimer();
            }
        }, 3000);
    }

    public void onRedirectTimer() {
        redirectToMain();
    }
}
