/*
 * Displays one still image picked from a list: onCreate takes the "pos" index and the serialized
 * "Data" list of Category items from the intent and sets that item's drawable id directly on the
 * ImageView.
 */
package com.solrevel.gif;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Shows the image at "pos" of the "Data" list sent by SelectImagesActivity.
 */
public class ImageMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        int pos = getIntent().getIntExtra("pos", 0);
        ArrayList<Category> image_list = (ArrayList<Category>) getIntent().getSerializableExtra("Data");
        ImageView ivImage = findViewById(R.id.ivImage);
        ivImage.setImageResource(image_list.get(pos).image);
    }
}
