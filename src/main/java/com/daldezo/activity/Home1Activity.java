/*
 * Builds the home screen: a horizontal list of app links fetched with a Volley GET, a Facebook
 * native ad that replaces the main layout once it loads, and three entry tiles. A tile tap sets
 * exactly one of the video, gif or image flags and calls adShow. adShow alternates between a
 * Google and an Appnext interstitial through Constants.myApp.adcounterGlobal, a counter
 * ImageActivity also flips. callNextActivity reads the flags only after the ad closes or fails, or
 * at once when no ad is loaded. The fetched items go into rlist, which the adapter and the
 * row-click handler share.
 */
package com.daldezo.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldezo.ItemClickSupport;
import com.daldezo.R;
import com.daldezo.UniqueDeviceID;
import com.daldezo.adapter.RecyclerViewAdapter;
import com.daldezo.constant.Constants;
import com.daldezo.model.RecycleModel;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.appnext.core.callbacks.OnAdClosed;
import com.appnext.core.callbacks.OnAdError;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Both listener interfaces point back here: row taps reach onItemClicked through ItemClickSupport,
 * and tile taps reach onClick.
 */
public class Home1Activity extends AppCompatActivity implements ItemClickSupport.OnItemClickListener, View.OnClickListener {

    RecyclerView myList;
    LinearLayout gifEntry, imageEntry, videoEntry;
    ArrayList<RecycleModel> rlist;
    /**
     * At most one flag is true after a tap. They stay set until the next tap, so callNextActivity
     * can read them later from an ad callback.
     */
    boolean video = false, gif = false, image = false;

    private NativeAd nativeAd;
    private LinearLayout adView;
    private LinearLayout nativeAdContainer;
    LinearLayout mainLayout;

    /**
     * Being static, this holds the view of the most recently created Home1Activity, not one per
     * instance.
     */
    public static TextView txtmoreapp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home1);

        rlist = new ArrayList();
        txtmoreapp = (TextView) findViewById(R.id.txtmoreapp);
        new UniqueDeviceID().getUniqueID(getApplicationContext());
        // Shows txtmoreapp once the more-apps list has items; the list itself comes from callApi.
        new UniqueDeviceID().getMoreApp(getApplicationContext(),"1");

        // mainLayout must be found before the native ad loads, because onAdLoaded hides it.
        mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        showNativeAd();
        // myList is assigned only below, but Volley delivers the response on the main thread after
        // onCreate returns, so myList is set by the time setAdapter runs.
        callApi();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        myList = (RecyclerView) findViewById(R.id.recyclerview);
        myList.setLayoutManager(layoutManager);

        videoEntry = (LinearLayout) findViewById(R.id.findvehical);
        gifEntry = (LinearLayout) findViewById(R.id.shareapp);
        imageEntry = (LinearLayout) findViewById(R.id.moreapp);


        videoEntry.setOnClickListener(this);
        gifEntry.setOnClickListener(this);
        imageEntry.setOnClickListener(this);
        // Row taps go to onItemClicked, which opens the row's url with an ACTION_VIEW intent.
        ItemClickSupport.addTo(myList).setOnItemClickListener(this);

    }

    @Override
    public void onItemClicked(RecyclerView recyclerView, int position, View v) {
        // Positions come from the adapter, which shows rlist, so they index the same list here.
        Intent intent=new Intent("android.intent.action.VIEW", Uri.parse(rlist.get(position).url));
        startActivity(intent);
    }

    void callApi() {
        StringRequest request = new StringRequest(Request.Method.GET, "http://apps.example/api/oppo%20smart%20selfie%20editor",
                new com.android.volley.Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // A missing "data", "url", "name" or "description" key throws, and the
                            // catch below then skips setAdapter. Items parsed before the throw
                            // stay in rlist but are never shown.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONArray aray = jsonObject.getJSONArray("data");
                            for (int j = 0; j < aray.length(); j++) {
                                JSONObject catObj = aray.getJSONObject(j);
                                String url = catObj.getString("url");
                                String name = catObj.getString("name");
                                String des = catObj.getString("description");


                                RecycleModel recycleModel = new RecycleModel(name, url, des);
                                rlist.add(recycleModel);
                            }
                            // The adapter shows rlist, the list onItemClicked reads.
                            RecyclerViewAdapter adapterData = new RecyclerViewAdapter(getApplicationContext(), rlist);

                            myList.setAdapter(adapterData);


                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure is only logged. rlist stays empty and no retry is made.
                Log.e("error", "" + error);
            }
        }
        );

        // Each call creates and starts a new request queue.
        RequestQueue queue = Volley.newRequestQueue(getApplicationContext());
        queue.add(request);


    }

    public void onClick(View v) {
        // The three checks are separate ifs, but a view matches at most one tile, so only one flag
        // ends up true. For example, tapping findvehical sets video to true and the other two to
        // false.
        if (v == videoEntry) {
            video = true;
            gif = false;
            image = false;
            adShow();

        }
        if (v == gifEntry) {
            video = false;
            gif = true;
            image = false;
            adShow();

        }
        if (v == imageEntry) {
            video = false;
            gif = false;
            image = true;
            adShow();


        }
    }

    // Alternates between the Google and the Appnext interstitial on each call
    private void adShow() {
        // With the counter at 0, the Google ad is tried and the counter becomes 1; the next tap,
        // on any screen, tries Appnext and sets it back to 0. Any other counter value shows no ad
        // and opens no screen.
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
        // When no ad is loaded, the next screen opens at once. Otherwise it opens only from
        // onAdClosed.
        if (Constants.myApp.mInterstitialAd.isLoaded()) {
            Constants.myApp.showInterstitial();
            Constants.myApp.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // A new ad is requested on close, so a later call can find one loaded.
                    Constants.myApp.loadInterAd();
                    callNextActivity();
                }
            });
        } else {
            callNextActivity();
        }
    }

    public void appnextInterstitialShow() {
        // The Appnext path also moves on when the ad reports an error, so a failing ad still leads
        // to the next screen.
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

    private void callNextActivity() {


        // If no tile has been tapped yet, all flags are false and nothing starts.
        if (video) {
            Intent intent = new Intent(this, VideoActivity.class);
            startActivity(intent);
        }
        if (gif) {
            Intent intent = new Intent(this, GifActivity.class);
            startActivity(intent);
        }
        if (image) {
            Intent intent = new Intent(this, ImageActivity.class);
            startActivity(intent);
        }
    }

    private void showNativeAd() {
        nativeAdContainer = (LinearLayout) findViewById(R.id.native_ad_container);

        // The placement id comes from the FBNativeAd string resource.
        nativeAd = new NativeAd(this, getString(R.string.FBNativeAd));
        nativeAd.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("adError", "adError");
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {

                // Only after a load is mainLayout swapped for the ad container, so the home layout
                // stays visible if the ad errors.
                if (nativeAd != null) {
                    nativeAd.unregisterView();
                    Log.e("loaded", "loaded");
                    mainLayout.setVisibility(View.GONE);
                    nativeAdContainer.setVisibility(View.VISIBLE);

                }
                // The inflated nativead layout is added to the container, and each view is filled
                // from the loaded ad: title, social context, body, call to action, icon and media.
                LayoutInflater inflater = LayoutInflater.from(Home1Activity.this);
                adView = (LinearLayout) inflater.inflate(R.layout.nativead, nativeAdContainer, false);
                nativeAdContainer.addView(adView);


                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                nativeAdTitle.setText(nativeAd.getAdTitle());
                nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                nativeAdBody.setText(nativeAd.getAdBody());
                nativeAdCallToAction.setText(nativeAd.getAdCallToAction());

                NativeAd.Image adIcon = nativeAd.getAdIcon();
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
                nativeAdMedia.setNativeAd(nativeAd);


                // This container is looked up on the activity layout, not inside adView.
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                AdChoicesView adChoicesView = new AdChoicesView(getApplicationContext(), nativeAd, true);
                adChoicesContainer.addView(adChoicesView);


                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);

                // The whole container is registered, but only the title and the call-to-action
                // button are passed as clickable views.
                nativeAd.registerViewForInteraction(nativeAdContainer, clickableViews);

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback

            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });
        // Loading is asynchronous, and every later step happens in onAdLoaded or onError.
        nativeAd.loadAd();

    }

    @Override
    public void onBackPressed() {

        // super.onBackPressed is not called, so back shows this dialog instead of the default back
        // behaviour.
        CustomDialogClass cdd = new CustomDialogClass(Home1Activity.this);
        cdd.show();
    }
}
