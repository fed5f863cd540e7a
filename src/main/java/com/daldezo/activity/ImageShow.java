/*
 * Loads the img_list entry at the "pos" extra with Ion behind the thmbsquare placeholder, and
 * titles the action bar with the "title" extra; up finishes the activity.
 */
package com.daldezo.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.daldezo.R;
import com.daldezo.constant.Constants;
import com.koushikdutta.ion.Ion;

/**
 * Full-screen view of one image from Constants.img_list, titled with its category.
 */
public class ImageShow extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);
        ImageView showimg = (ImageView) findViewById(R.id.showimg);
        // With no extra the index is 0, and it is read against img_list as it stands now, so the
        // list must still match the grid that sent it.
        int pos = getIntent().getIntExtra("pos", 0);
        Ion.with(showimg).placeholder(R.drawable.thmbsquare).load(Constants.img_list.get(pos).st_image);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
}
