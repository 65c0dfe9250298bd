/*
 * Start menu whose three buttons share one click handler: onCreate registers the activity as
 * listener on each button, and onClick picks a list screen by the clicked view's id and starts it.
 */
package com.solrevel.gif;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Start menu opened by Splash: one button each for the GIF, image and quote lists.
 */
public class StartActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
        findViewById(R.id.btnGif).setOnClickListener(this);
        findViewById(R.id.btnImages).setOnClickListener(this);
        findViewById(R.id.btnQuotes).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Class<?> list;
        if (v.getId() == R.id.btnGif) {
            list = SelectGifActivity.class;
        } else if (v.getId() == R.id.btnImages) {
            list = SelectImagesActivity.class;
        } else {
            list = SelectQuotesActivity.class;
        }
        startActivity(new Intent(getApplicationContext(), list));
    }
}
