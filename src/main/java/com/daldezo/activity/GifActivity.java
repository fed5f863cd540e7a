/*
 * Lists GIF images for the category chosen in a row of tabs, and opens the tapped image in a
 * viewer after an interstitial ad. The tabs come from the shared category list. Each tab selection
 * requests that category's image URLs over HTTP, replaces the shared image list and rebinds the
 * grid adapter. A tap records the index and shows one of two interstitial providers in turn. Once
 * the ad closes, or at once when none is ready, it starts GifShow with the index and the category
 * title. A static progress dialog covers each request and is hidden by both the success callback
 * and the error callback.
 */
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
import android.widget.AdapterView;
import android.widget.GridView;

import com.daldezo.R;
import com.daldezo.adapter.GifGridAdapter;
import com.daldezo.constant.Constants;
import com.daldezo.model.GifModel;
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

public class GifActivity extends AppCompatActivity implements TabLayout.OnTabSelectedListener, AdapterView.OnItemClickListener {
    /**
     * Static so that the static showDialog and hideDialog can reach it from request callbacks.
     * Each onCreate replaces it with a dialog bound to the new activity.
     */
    private static ProgressDialog mProgressDialog;
    private AdView adView;
    GifGridAdapter gifGridAdapter;
    GridView gridgif;
    SwipeRefreshLayout swipeRefreshLayout;
    private TabLayout tabLayout;
    private Toolbar toolbar;
    /**
     * Index of the selected tab in gif_cat_list. It stays 0 until a tab is chosen, which matches
     * the category that onCreate loads first.
     */
    int pos;
    int itemPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gif);
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Loading...");
        // Shown before any request so that it covers the first load started by callApi(0).
        showDialog();
        BannerView banner = (BannerView) findViewById(R.id.banner);
        banner.loadAd(new BannerAdRequest());
        this.toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.left);
        getSupportActionBar().setTitle("Gif Status");
        this.tabLayout = (TabLayout) findViewById(R.id.tabs);
        this.swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.SwipeRefreshLayout);
        this.gridgif = (GridView) findViewById(R.id.gridgif);
        // A fresh shared list. GifShow later reads images from this same list by index.
        Constants.gif_list = new ArrayList<>();
        for (int i = 0; i < Constants.gif_cat_list.size(); i++) {
            this.tabLayout.addTab(this.tabLayout.newTab().setText(Constants.gif_cat_list.get(i).title));
        }
        // Loads the first category directly, before the tab listener is attached. This assumes
        // gif_cat_list is not empty, because get(0) would throw otherwise.
        callApi(0);
        this.tabLayout.addOnTabSelectedListener(this);
        this.gridgif.setOnItemClickListener(this);
        this.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GifActivity.this.refreshContent();
            }
        });
    }

    /**
     * Fetches one category, whose id is appended to gifURL, and fills the shared list from the
     * "message" string array.
     */
    void callApi(int pos) {
        // The URL is gifURL followed by the category id; for example, an id of 7 requests gifURL +
        // "7".
        StringRequest request = new StringRequest(Request.Method.GET, Constants.gifURL + Constants.gif_cat_list.get(pos).id, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    GifActivity.hideDialog();
                    // The list is cleared before parsing. A response without a "message" array
                    // therefore leaves it empty, and the exception is only printed.
                    Constants.gif_list.removeAll(Constants.gif_list);
                    JSONArray jsonArray = new JSONObject(response).getJSONArray("message");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each array element is taken as a URL string. A non-string element
                        // becomes its JSON text.
                        String imgurl = jsonArray.get(i).toString();
                        GifModel gifModel = new GifModel(imgurl);
                        Constants.gif_list.add(gifModel);
                    }
                    // A new adapter over the shared list is built on every successful response.
                    GifActivity.this.gifGridAdapter = new GifGridAdapter(GifActivity.this.getApplicationContext(), Constants.gif_list);
                    GifActivity.this.gridgif.setAdapter(GifActivity.this.gifGridAdapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Hidden on error as well so that a failed request does not leave the dialog
                // showing. The grid keeps its previous contents.
                GifActivity.hideDialog();
                Log.e("error", "" + error);
            }
        });
        // A new request queue is created on every call.
        RequestQueue requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(request);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showDialog();
        // pos records the category so callNextActivity can pass its title. It is set before the
        // request returns.
        this.pos = tab.getPosition();
        // If tabs change quickly, each response clears and refills the same list, so whichever
        // response arrives last decides what the grid shows.
        callApi(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // itemPos is the clicked index into gif_list. GifShow receives it as "pos".
        this.itemPos = position;
        adShow();
    }

    public static void showDialog() {
        // Guards against showing an already visible dialog or a dialog that was never created.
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
    public boolean onSupportNavigateUp() {
        // finish runs before delegating, so the up arrow always closes this screen.
        finish();
        return super.onSupportNavigateUp();
    }

    private void refreshContent() {
        // This does not refetch anything. After 5 s it redraws the current adapter, if the first
        // response has made one, and stops the spinner.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (GifActivity.this.gifGridAdapter != null) {
                    GifActivity.this.gifGridAdapter.notifyDataSetChanged();
                }
                GifActivity.this.gridgif.invalidateViews();
                GifActivity.this.gridgif.refreshDrawableState();
                GifActivity.this.swipeRefreshLayout.setRefreshing(false);
            }
        }, 5000L);
    }

    // Alternates between the two interstitial providers on each item click.
    private void adShow() {
        // adcounterGlobal is shared state on Constants.myApp, not on this activity. Starting from
        // 0, taps go Google, Appnext, Google, and so on. Any other value shows no ad and opens
        // nothing.
        switch (Constants.myApp.adcounterGlobal) {
            case 0:
                googleInterstitialShow();
                Constants.myApp.adcounterGlobal = 1;
                return;
            case 1:
                appnextInterstitialShow();
                Constants.myApp.adcounterGlobal = 0;
                return;
            default:
                return;
        }
    }

    public void googleInterstitialShow() {
        // When an ad is ready, navigation waits for its close callback, which also loads the next
        // ad. Otherwise the viewer opens immediately.
        if (Constants.myApp.mInterstitialAd.isLoaded()) {
            Constants.myApp.showInterstitial();
            Constants.myApp.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    Constants.myApp.loadInterAd();
                    GifActivity.this.callNextActivity();
                }
            });
            return;
        }
        callNextActivity();
    }

    public void appnextInterstitialShow() {
        // The close callback and the error callback both reload the ad and open the viewer, so an
        // ad that fails to display still lets the user through.
        if (Constants.myApp.interstitial_Ad.isAdLoaded()) {
            Constants.myApp.showAppnextInterstitial();
            Constants.myApp.interstitial_Ad.setOnAdClosedCallback(new OnAdClosed() {
                @Override
                public void onAdClosed() {
                    Constants.myApp.loadAppnextInterAd();
                    GifActivity.this.callNextActivity();
                }
            });
            Constants.myApp.interstitial_Ad.setOnAdErrorCallback(new OnAdError() {
                @Override
                public void adError(String s) {
                    Constants.myApp.loadAppnextInterAd();
                    GifActivity.this.callNextActivity();
                }
            });
            return;
        }
        callNextActivity();
    }

    private void callNextActivity() {
        // itemPos indexes gif_list, and pos picks the title of the tab whose images are in that
        // list.
        Intent intent = new Intent(this, GifShow.class);
        intent.putExtra("pos", this.itemPos);
        intent.putExtra("title", Constants.gif_cat_list.get(this.pos).title);
        startActivity(intent);
    }
}
