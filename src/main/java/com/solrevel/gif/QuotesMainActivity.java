package com.solrevel.gif;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the quote tapped in SelectQuotesActivity ("txItem"; "pos" and "alist" come with it).
 */
public class QuotesMainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quotes_main);
        TextView txItem = findViewById(R.id.txItem);
        txItem.setText(getIntent().getStringExtra("txItem"));
    }
}
