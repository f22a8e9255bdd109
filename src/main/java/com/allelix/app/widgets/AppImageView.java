/*
 * A frame that stacks a placeholder image, the main image and a small indeterminate progress
 * spinner, and acts as its own Picasso target. The children are created only in onFinishInflate,
 * so the view must be inflated from XML before any setter or loadImage is called. loadImage picks
 * the Picasso request from the placeholder and circle settings, and the Target callbacks then show
 * or remove the spinner. A loaded bitmap removes the spinner and the placeholder, and this class
 * never adds them back.
 */
package com.allelix.app.widgets;

import app.util.CircleTransformation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class AppImageView extends FrameLayout implements Target {

    private Context context;
    private ImageView imageView;
    private ProgressBar progressBar;
    private FrameLayout.LayoutParams progressParams;
    private FrameLayout.LayoutParams placeholderParams;
    /**
     * Defaults to true, so each loaded bitmap is switched to CENTER_CROP unless
     * setCenterCrop(false) was called before it arrives.
     */
    private boolean centerCrop = true;
    private ImageView placeholderView;
    private int placeholderResId;
    private boolean loaded = false;
    private boolean circleImage = false;

    public AppImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
        // Picasso passes the request's placeholder drawable here; loadImage never sets one, so
        // this is null and clears the main image.
        setImage(placeHolderDrawable);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        progressBar.setVisibility(View.GONE);
        // Only the spinner goes away on failure; the placeholder view stays visible as the
        // fallback.
        removeView(progressBar);
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        if (centerCrop) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        setBitmap(bitmap);
    }

    public void loadImage(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (placeholderResId == 0 && !circleImage) {
                Picasso.get()
                    .load(url)
                    .config(Bitmap.Config.RGB_565)
                    .into(this);
            } else {
                if (placeholderResId != 0) {
                    // The placeholder goes into its own centered, wrap-content view, so it keeps
                    // its natural size underneath the main image.
                    placeholderView.setImageResource(placeholderResId);
                }
                // Circle images use ARGB_8888 because RGB_565 has no alpha channel; the other
                // requests use RGB_565, which takes half the bytes per pixel.
                if (circleImage) {
                    Picasso.get()
                        .load(url)
                        .transform(new CircleTransformation())
                        .config(Bitmap.Config.ARGB_8888)
                        .into(this);
                } else {
                    Picasso.get()
                        .load(url)
                        .config(Bitmap.Config.RGB_565)
                        .into(this);
                }
            }
        } else {
            if (placeholderResId != 0) {
                // A null or empty URL never reaches Picasso: the placeholder, if one is set, goes
                // into the main image instead, and the spinner is removed.
                setImage(placeholderResId);
            }
            removeView(progressBar);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        placeholderView = new ImageView(context);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setIndeterminate(true);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        placeholderParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        placeholderParams.gravity = Gravity.CENTER;
        progressParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressParams.gravity = Gravity.CENTER;

        // FrameLayout draws later children on top, so this order puts the spinner above the image
        // and the image above the placeholder.
        addView(placeholderView, placeholderParams);
        addView(imageView, params);
        addView(progressBar, progressParams);
        // Stays hidden until onPrepareLoad shows it when a request starts.
        progressBar.setVisibility(View.GONE);
    }

    public interface BitmapLoadListener {
    }

    public void setOnLoadBitmap(BitmapLoadListener bitmapLoadListener) {
    }

    public void setBitmap(Bitmap bitmap) {
        // Runs for each successful load and can also be called directly; after it runs, later
        // loads show neither the spinner nor the placeholder.
        removeView(progressBar);
        removeView(placeholderView);
        loaded = true;
        imageView.setImageBitmap(bitmap);
    }

    public void setCenterCrop(boolean centerCrop) {
        this.centerCrop = centerCrop;
    }

    public void setCircleImage(boolean circleImage) {
        this.circleImage = circleImage;
    }

    public void setImage(int imageId) {
        imageView.setAdjustViewBounds(true);
        imageView.setImageResource(imageId);
    }

    public void setImageScaleType(ImageView.ScaleType scaleType) {
        imageView.setScaleType(scaleType);
    }

    public void setPlaceholderResId(int placeholderResId) {
        this.placeholderResId = placeholderResId;
    }

    public void setImage(Drawable drawable) {
        imageView.setAdjustViewBounds(true);
        imageView.setImageDrawable(drawable);
    }
}
