/*
 * Shows a dialog without a title bar that has three buttons and a slot for a native ad. One button
 * closes the dialog, one opens a rating page for this app, and one finishes the host activity.
 * onCreate sets the layout, wires every button to onClick and then starts the ad load. The ad
 * listener builds and binds the ad views only when a load succeeds, so after a failed load the
 * container keeps what the layout defines. The host activity is kept for finishing, for reading
 * string resources and for starting the rating intent.
 */
package com.daldezo.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldezo.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;

import java.util.ArrayList;
import java.util.List;

public class CustomDialogClass extends Dialog implements View.OnClickListener {
    private LinearLayout adView;
    /**
     * The host activity, used to finish it from the yes button, to read strings and to launch the
     * rating page.
     */
    public Activity activity;
    public Dialog d;
    public Button no;
    /**
     * Created in showNativeAd. The load listener reads it again through this field rather than
     * through its callback argument.
     */
    private NativeAd nativeAd;
    private LinearLayout nativeAdContainer;
    public Button review;
    public Button yes;

    public CustomDialogClass(Activity a) {
        super(a);
        this.activity = a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features have to be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        this.yes = (Button) findViewById(R.id.btn_yes);
        this.no = (Button) findViewById(R.id.btn_no);
        this.review = (Button) findViewById(R.id.btn_review);
        this.yes.setOnClickListener(this);
        this.no.setOnClickListener(this);
        this.review.setOnClickListener(this);
        // The ad is requested after setContentView because the load listener looks up containers
        // in this dialog's layout.
        showNativeAd();
    }

    @Override
    public void onClick(View v) {
        // After the switch the dialog is dismissed for every button, including an id that matches
        // no case.
        switch (v.getId()) {
            case R.id.btn_no:
                dismiss();
                break;
            case R.id.btn_review:
                // The target URI is the rateus string resource with this app's package name
                // appended.
                Intent i = new Intent("android.intent.action.VIEW", Uri.parse(this.activity.getString(R.string.rateus) + this.activity.getPackageName()));
                this.activity.startActivity(i);
                break;
            case R.id.btn_yes:
                // Yes finishes the host activity, and the dismiss below then closes the dialog as
                // well.
                this.activity.finish();
                break;
        }
        dismiss();
    }

    private void showNativeAd() {
        // The placement id comes from the FBNativeAd string resource.
        this.nativeAd = new NativeAd(this.activity, this.activity.getString(R.string.FBNativeAd));
        this.nativeAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Releases any earlier view registration before the views are rebuilt and
                // registered again at the end of this method.
                if (CustomDialogClass.this.nativeAd != null) {
                    CustomDialogClass.this.nativeAd.unregisterView();
                }
                CustomDialogClass.this.nativeAdContainer = (LinearLayout) CustomDialogClass.this.findViewById(R.id.native_ad_container);
                LayoutInflater inflater = LayoutInflater.from(CustomDialogClass.this.getContext());
                // Inflated with attachToRoot false so the container supplies layout params, then
                // attached explicitly on the next line.
                CustomDialogClass.this.adView = (LinearLayout) inflater.inflate(R.layout.nativead, CustomDialogClass.this.nativeAdContainer, false);
                CustomDialogClass.this.nativeAdContainer.addView(CustomDialogClass.this.adView);
                ImageView nativeAdIcon = (ImageView) CustomDialogClass.this.adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) CustomDialogClass.this.adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) CustomDialogClass.this.adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) CustomDialogClass.this.adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) CustomDialogClass.this.adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) CustomDialogClass.this.adView.findViewById(R.id.native_ad_call_to_action);
                nativeAdTitle.setText(CustomDialogClass.this.nativeAd.getAdTitle());
                nativeAdSocialContext.setText(CustomDialogClass.this.nativeAd.getAdSocialContext());
                nativeAdBody.setText(CustomDialogClass.this.nativeAd.getAdBody());
                nativeAdCallToAction.setText(CustomDialogClass.this.nativeAd.getAdCallToAction());
                NativeAd.Image adIcon = CustomDialogClass.this.nativeAd.getAdIcon();
                // The icon is fetched from its URL and placed into the image view by the library,
                // not here.
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
                nativeAdMedia.setNativeAd(CustomDialogClass.this.nativeAd);
                LinearLayout adChoicesContainer = (LinearLayout) CustomDialogClass.this.findViewById(R.id.ad_choices_container);
                // The AdChoices view goes into its own container from the dialog layout, separate
                // from the inflated ad view.
                AdChoicesView adChoicesView = new AdChoicesView(CustomDialogClass.this.getContext(), CustomDialogClass.this.nativeAd, true);
                adChoicesContainer.addView(adChoicesView);
                // Only the title and the call-to-action button are registered as clickable, so
                // taps elsewhere in the container are not treated as ad clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                CustomDialogClass.this.nativeAd.registerViewForInteraction(CustomDialogClass.this.nativeAdContainer, clickableViews);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // loadAd returns before the ad arrives. All view binding happens later in onAdLoaded.
        this.nativeAd.loadAd();
    }
}
