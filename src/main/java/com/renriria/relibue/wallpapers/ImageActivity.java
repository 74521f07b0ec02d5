/*
 * Shows one image at full size: ImageLoader fetches its file URL into the image view, and the
 * surrounding frame goes to showBannerInView.
 */
package com.renriria.relibue.wallpapers;

import android.os.Bundle;
import android.widget.ImageView;

import com.renriria.relibue.AdActivity;
import com.renriria.relibue.model.Image;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageActivity extends AdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        // Whoever starts this screen must put an Image under "image"; without one this is null and
        // the next line throws.
        Image image = (Image) getIntent().getSerializableExtra("image");
        ImageLoader.getInstance().displayImage(image.getFileUrl(), (ImageView) findViewById(R.id.image));

        showBannerInView(findViewById(R.id.image_frame));
    }
}
