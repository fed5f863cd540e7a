/*
 * Builds both interstitials once, when the process starts, and begins loading each. It publishes
 * itself through Constants.myApp so screens can reach the ads and adcounterGlobal. Showing does
 * not reload an ad; loadInterAd and loadAppnextInterAd each start a fresh load.
 */
package com.daldezo;

import android.app.Application;

import com.appnext.ads.interstitial.Interstitial;
import com.daldezo.constant.Constants;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Holds the two interstitials the screens alternate between, and the counter that picks the
 * next one: 0 for Google, 1 for Appnext.
 */
public class MyApplication extends Application {
    public int adcounterGlobal = 0;
    public InterstitialAd mInterstitialAd;
    public Interstitial interstitial_Ad;

    @Override
    public void onCreate() {
        super.onCreate();
        // A static handle the screens read; HomeTest checks it is the running Application.
        Constants.myApp = this;
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.GoogleInterstitial));
        loadInterAd();
        interstitial_Ad = new Interstitial(this, getString(R.string.AppnextInterstitial));
        loadAppnextInterAd();
    }

    public void showInterstitial() {
        mInterstitialAd.show();
    }

    public void loadInterAd() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showAppnextInterstitial() {
        interstitial_Ad.showAd();
    }

    public void loadAppnextInterAd() {
        interstitial_Ad.loadAd();
    }
}
