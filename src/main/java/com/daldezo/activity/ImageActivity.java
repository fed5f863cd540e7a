package com.daldezo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.daldezo.R;
import com.daldezo.adapter.ImageAdapter;
import com.daldezo.constant.Constants;
import com.daldezo.model.ImageModel;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.appnext.banners.BannerAdRequest;
import com.appnext.banners.BannerView;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Grid of image statuses per category tab; tab 0 loads the popular feed once, other tabs page
 * through their category as the grid scrolls to the end.
 */
public class ImageActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    GridView gridimg;
    ImageAdapter imageAdapter;
    /**
     * pos is the selected tab index; itemPos is the tapped grid position handed to ImageShow.
     */
    int pos,itemPos;
    SwipeRefreshLayout swipeRefreshLayout;
    int preLast;
    private AdView adView;
    /**
     * Static so showDialog and hideDialog can be static; it keeps this activity's context alive
     * after it is destroyed.
     */
    private static ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        // Resetting the shared paging state is needed because Constants outlives this screen:
        // more pages are allowed again and page restarts at 1.
        Constants.morePages = true;
        Constants.page=1;
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Loading...");
        showDialog();

        BannerView bannerView = (BannerView) findViewById(R.id.banner);
        BannerAdRequest bannerAdRequest = new BannerAdRequest();
        bannerView.loadAd(bannerAdRequest);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.left);
        getSupportActionBar().setTitle("Image Status");

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        gridimg = (GridView) findViewById(R.id.grigimg);
        // A fresh list per visit; popularApi and callApi both add into it and the adapters share
        // the same instance.
        Constants.img_list=new ArrayList<ImageModel>();
        popularApi();
        // Tabs come from img_cat_list as already filled; index i of a tab must match index i in
        // that list, since callApi and callNextActivity index it by tab position.
        for(int i=0;i<Constants.img_cat_list.size();i++) {
            tabLayout.addTab(tabLayout.newTab().setText(Constants.img_cat_list.get(i).title));
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                refreshContent();
            }
        });

        tabLayout.addOnTabSelectedListener(this);
        gridimg.setOnItemClickListener(this);
        gridimg.setOnScrollListener(this);
    }

    private void popularApi() {
        StringRequest request = new StringRequest(Request.Method.GET, Constants.popularURL,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // The dialog is hidden before parsing, so a bad response still clears
                            // it; the network error path hides it too.
                            hideDialog();
                            JSONObject jsonObject = new JSONObject(response);

                            JSONArray aray = jsonObject.getJSONArray("result");
                            // The popular answer replaces the list and restarts paging, as
                            // callApi's page 1 does.
                            Constants.img_list.removeAll(Constants.img_list);
                            Constants.morePages = true;
                            preLast = 0;
                            for (int j = 0; j < aray.length(); j++) {
                                JSONObject catObj = aray.getJSONObject(j);
                                String st_image = catObj.getString("st_image");

                                ImageModel imageModel = new ImageModel(st_image);
                                Constants.img_list.add(imageModel);
                            }
                        // The adapter is only created here, so until popularApi succeeds
                        // imageAdapter is null and refreshContent skips the redraw.
                        imageAdapter = new ImageAdapter(getApplicationContext(), Constants.img_list);
                        gridimg.setAdapter(imageAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_SHORT).show();
                Log.e("error", "" + error);
            }
        }
        );

        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(request);
    }

    private void callApi(int page_count, final int pos) {
        // For tab 0 this URL is never built because onTabSelected routes it to popularApi;
        // example: page 2 of tab 3 appends img_cat_list[3].id and "&page=2".
        StringRequest request = new StringRequest(Request.Method.GET, Constants.imgURL+Constants.img_cat_list.get(pos).id+"&page="+page_count,
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            hideDialog();
                            JSONObject jsonObject = new JSONObject(response);
                            int total_rec=jsonObject.getInt("total_rec");
                            JSONArray aray = jsonObject.getJSONArray("result");

                            // Page 1 replaces the list and restarts paging; later pages append to
                            // it. The list is cleared only after the reply arrives, so old items
                            // stay visible until then, and the old tab's paging state keeps their
                            // end from asking the new tab for a page.
                            if (Constants.page == 1) {
                                Constants.img_list.removeAll(Constants.img_list);
                                Constants.morePages = true;
                                preLast = 0;
                            }
                            for (int j = 0; j < aray.length(); j++) {
                                JSONObject catObj = aray.getJSONObject(j);
                                String st_image = catObj.getString("st_image");
                                Log.e("st_img",st_image);
                                ImageModel imageModel = new ImageModel(st_image);
                                Constants.img_list.add(imageModel);
                            }
                            imageAdapter.notifyDataSetChanged();
                            gridimg.invalidateViews();
                            gridimg.refreshDrawableState();
                            // Paging stops only when the count equals total_rec exactly; if the
                            // server returns more or fewer items in total, morePages stays true and
                            // scrolling keeps asking for pages.
                            if (Constants.img_list.size()==total_rec){
                                Constants.morePages=false;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideDialog();
                Toast.makeText(getApplicationContext(),"No internet connection",Toast.LENGTH_SHORT).show();
            }
        }
        );

        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(request);
    }

    public static void showDialog() {
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public static void hideDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Constants.page=1;
        showDialog();
        pos=tab.getPosition();
        if (tab.getPosition()==0){
            popularApi();
        }
        else {
            callApi(Constants.page,tab.getPosition());
            // A new adapter over the same list is set now; callApi's later notifyDataSetChanged
            // updates it once the page arrives.
            imageAdapter = new ImageAdapter(getApplicationContext(), Constants.img_list);
            gridimg.setAdapter(imageAdapter);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        itemPos=position;
        adShow();

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 10 with 6 visible gives lastItem 16; with 16 items in total the
        // end is reached.
        final int lastItem = firstVisibleItem + visibleItemCount;

        if (lastItem == totalItemCount) {

            // preLast keeps repeated scroll callbacks at the same end position from sending the
            // same page again; a new tab's first answer resets it.
            if (Constants.morePages && preLast!=lastItem) {
            //to avoid multiple calls for last item
            showDialog();
            // Paging also runs on the popular tab (pos 0): callApi then pages category 0, the
            // popular category whose first page popularApi loaded.
            Constants.page++;
            callApi(Constants.page,pos);

                Log.d("Last", "Last");
            preLast = lastItem;
        }
    }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return super.onSupportNavigateUp();
    }
    private void refreshContent() {
        // The refresh fetches nothing; after 5000 ms it only redraws the current list, once there
        // is an adapter, and stops the spinner.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imageAdapter != null) {
                    imageAdapter.notifyDataSetChanged();
                }
                gridimg.invalidateViews();
                gridimg.refreshDrawableState();
                swipeRefreshLayout.setRefreshing(false);
            }
        }, 5000);
    }

    // Alternates between the Google and the Appnext interstitial on each call
    private void adShow() {
        // Any value other than 0 or 1 matches no case, so no ad shows and ImageShow never opens.
        switch (Constants.myApp.adcounterGlobal) {
            case 0:

                googleInterstitialShow();

                Constants.myApp.adcounterGlobal = 1;
                break;
            case 1:
                appnextInterstitialShow();
                Constants.myApp.adcounterGlobal = 0;
                break;
        }
    }
    public void googleInterstitialShow() {
        if (Constants.myApp.mInterstitialAd.isLoaded()) {
            Constants.myApp.showInterstitial();
            // The listener is set after the ad is shown; if it closes before that, ImageShow does
            // not open.
            Constants.myApp.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Constants.myApp.loadInterAd();
                    callNextActivity();
                }
            });
        } else {
            callNextActivity();
        }
    }

    public void appnextInterstitialShow() {
        if (Constants.myApp.interstitial_Ad.isAdLoaded()) {
            Constants.myApp.showAppnextInterstitial();
            Constants.myApp.interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    Constants.myApp.loadAppnextInterAd();
                    callNextActivity();
                }
            });
            Constants.myApp.interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String error) {
                    Constants.myApp.loadAppnextInterAd();
                    callNextActivity();
                }
            });
        } else {
            callNextActivity();
        }
    }
    /**
     * Must run after itemPos and pos are set; the title uses the tab index, so img_cat_list
     * must still hold the tab order.
     */
    private void callNextActivity() {
        Intent intent = new Intent(getApplicationContext(), ImageShow.class);
        intent.putExtra("pos", itemPos);
        intent.putExtra("title", Constants.img_cat_list.get(pos).title);
        startActivity(intent);
    }
}
