/*
 * Displays one animated GIF picked from a list: onCreate reads the "pos" index and the serialized
 * Category list under "Data" from the starting intent, then has Glide decode that item's drawable
 * id as a GIF into the ImageView.
 */
package com.solrevel.gif;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows the GIF at "pos" of the "Data" list sent by SelectGifActivity, animated.
 */
public class GifMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        // With no "pos" extra the index defaults to 0, the first item.
        int pos = getIntent().getIntExtra("pos", 0);
        ArrayList<Category> image_list = (ArrayList<Category>) getIntent().getSerializableExtra("Data");
        ImageView ivImage = findViewById(R.id.ivImage);
        Glide.with(this)
                .asGif().load(image_list.get(pos).image).into(ivImage);
    }
}
