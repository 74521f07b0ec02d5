/*
 * Base activity that ties leaving the screen to an interstitial ad and can place a banner ad in a
 * subclass layout. onCreate builds one interstitial and starts loading it. onBackPressed shows
 * that ad if it is loaded, and the listener finishes the activity once the ad closes. The
 * backPressed flag tells a close caused by back apart from any other close. Both ad paths skip
 * loading when Settings reports ads removed.
 */
package com.renriria.relibue;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.renriria.superads.SuperAds;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdActivity extends Activity {

    /**
     * Requested only from onCreate, so it is loaded at most once per activity instance.
     */
    private InterstitialAd backInterstitial;
    /**
     * Set on every back press and cleared in onAdClosed, so a close finishes the activity only
     * when back started the ad.
     */
    private boolean backPressed;
    private AdView bannerView;


    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);

        backInterstitial = new InterstitialAd(this);
        backInterstitial.setAdUnitId(Settings.get().getAdmobInterstitialId());
        requestNewBackInterstitial();

        backInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (backPressed) {
                    backPressed = false;
                    finish();
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                SuperAds.interstitialImpression();
            }
        });
    }

    private void requestNewBackInterstitial() {
        // With ads removed no request is made, which keeps isLoaded false so onBackPressed goes
        // straight to finish.
        if (!Settings.get().isAdsRemoved()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            backInterstitial.loadAd(adRequest);
        }
    }

    @Override
    public void onBackPressed() {
        backPressed = true;
        if (backInterstitial.isLoaded()) {
            backInterstitial.show();
        }else {
            finish();
        }
    }

    /**
     * The banner is pinned bottom-centre over the FrameLayout's other children. Each call adds a
     * new AdView and replaces bannerView.
     */
    protected void showBannerInView(FrameLayout parentView) {
        bannerView = new AdView(this);
        bannerView.setAdUnitId(Settings.get().getAdmobBannerId());
        bannerView.setAdSize(AdSize.BANNER);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

        parentView.addView(bannerView, params);

        AdRequest adRequest = new AdRequest.Builder().build();
        // When ads are removed the view is still added but set to GONE so it takes no space, and
        // nothing is loaded.
        if (!Settings.get().isAdsRemoved()) {
            bannerView.setVisibility(View.VISIBLE);
            bannerView.loadAd(adRequest);
        }else {
            bannerView.setVisibility(View.GONE);
        }
    }
}
