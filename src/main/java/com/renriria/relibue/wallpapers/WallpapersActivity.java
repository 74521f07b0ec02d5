/*
 * Grid screen for the wallpapers app type. The search string from the WallpapersConfig extra
 * drives an ImagesLoader, whose result fills a grid of thumbnails. Tapping a thumbnail opens
 * ImageActivity with that Image, after an interstitial ad if one is loaded, and a banner ad sits
 * in its own container. Both ads are skipped when Settings reports ads removed. The menu leads to
 * the settings screen where ads can be turned off, and start and stop are reported to
 * SimpleActivityTracker.
 */
package com.renriria.relibue.wallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renriria.relibue.Settings;
import com.renriria.relibue.SimpleActivityTracker;
import com.renriria.relibue.model.Image;
import com.renriria.relibue.model.config.WallpapersConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

@EActivity(resName="activity_wallpapers") public class WallpapersActivity extends ActionBarActivity implements LoaderManager.LoaderCallbacks<List<Image>> {

    /**
     * Counts a null list as empty, so the grid can be bound before the loader delivers anything.
     */
    private static class ImagesAdapter extends BaseAdapter {
        
        private List<Image> images;
        
        @Override
        public int getCount() {
             return images == null ? 0 : images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get (position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids do not survive a call to setImages.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            
            // Recycled views are reused as they are. New ones get a fixed square of 120 dp, e.g.
            // 360 px on a screen with density 3.0.
            ImageView view = (ImageView) convertView;
            
            if (view == null) {
                view = new ImageView (parent.getContext());
                DisplayMetrics metrics = parent.getResources().getDisplayMetrics();
                int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120, metrics));
                view.setLayoutParams(new AbsListView.LayoutParams(px, px));
            }
            // Clears the recycled view's old bitmap so it is not shown while the new thumbnail
            // loads.
            view.setImageDrawable(null);


            Image image = images.get(position);
            ImageLoader.getInstance().displayImage(image.getThumbnailUrl(), view);
            
            return view;
        }

        /**
         * Replaces the list and redraws the grid. Called from onLoadFinished.
         */
        public void setImages (List<Image> images) {
            this.images = images;
            notifyDataSetChanged();
        }

        public List<Image> getImages () {
            return  images;
        }

    }
    
    /**
     * Injected from the launching intent built by WallpapersConfig.constructIntent; onCreateLoader
     * reads its search string.
     */
    @Extra protected WallpapersConfig config;

    @ViewById(resName = "adViewContainer") protected LinearLayout adViewContainer;
    @ViewById(resName = "grid") protected GridView gridView;
    private ImagesAdapter adapter;
    private AdView adView;
    InterstitialAd interstitialAd;

    @AfterViews
    protected void init () {
        
        adapter = new ImagesAdapter ();
        gridView.setAdapter (adapter);
        
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.drawable.ic_launcher);
        
        // Uses loader id 0. If a loader with that id already exists, for example after a
        // configuration change, it is reused and its cached result is delivered.
        getSupportLoaderManager().initLoader(0, null, this);

        adView = new AdView(this);
        adView.setAdUnitId(Settings.get().getAdmobBannerId());
        adView.setAdSize(AdSize.BANNER);
        adViewContainer.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        AdRequest adRequest = new AdRequest.Builder().build();
        // With ads removed the banner is set to GONE and no request is made.
        if (!Settings.get().isAdsRemoved()) {
            adView.setVisibility(View.VISIBLE);
            adView.loadAd(adRequest);
        }else {
            adView.setVisibility(View.GONE);
        }

        interstitialAd = new InterstitialAd (this);
        interstitialAd.setAdUnitId(Settings.get().getAdmobInterstitialId());

        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        if (!Settings.get().isAdsRemoved()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    @Override
    public Loader<List<Image>> onCreateLoader(int id, Bundle args) {
        return new ImagesLoader (this, config.getSearch());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.wallpapers, menu);
        return true;
    }

    @Override
    public void onLoadFinished(Loader<List<Image>> loader, List<Image> images) {
        // The list can be empty after a failed load, which leaves the grid empty.
        adapter.setImages (images);
    }

    @Override
    public void onLoaderReset(Loader<List<Image>> loader) {
        
    }

    private void showItem (int index) {
        Intent intent = new Intent (this, ImageActivity.class);
        // The Image travels as an intent extra, so ImageActivity receives it through the intent
        // rather than sharing the adapter's instance.
        intent.putExtra("image", (Image) adapter.getItem(index));
        startActivity (intent);
    }

    @ItemClick(resName = "grid")
    protected void onItemClick (final int index) {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    interstitialAd.setAdListener(null);
                    showItem (index);
                }
            });
        } else {
            showItem (index);
        }
        // A fresh interstitial is requested after every tap, shown or not. When ads are removed
        // nothing loads, so taps open the item directly.
        requestNewInterstitial();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;

        // The removeads item opens the settings screen through the generated SettingsActivity_
        // intent builder.
        if (item.getItemId() == R.id.removeads) {
            SettingsActivity_.intent (this).start();
        } else {
            handled = super.onOptionsItemSelected (item);
        }

        return handled;
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        SimpleActivityTracker.get().activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SimpleActivityTracker.get().activityStop(this);
    }
}
