package com.pelteno.ftatravel;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Holds the server's URLs. The base ends with a slash, so callers append "android_API/x.php" or an
 * image file name to it. The system property ftatravel.base points the app at another server.
 */
public class Domain {

    private final String base = System.getProperty("ftatravel.base", "https://travelapp.example/travel/stay/");

    public String getProfile_img() {
        return base;
    }

    public String getImageurl() {
        return base;
    }

    public String getCar_item() {
        return base + "android_API/car_item.php";
    }

    public String getProduct_details() {
        return base + "android_API/product_details.php";
    }

    public String getProfile_status() {
        return base + "android_API/profile_status.php";
    }

    public String getUserUpcomingHistory() {
        return base + "android_API/user_upcoming_history.php";
    }

    public String getUserCompleteHistory() {
        return base + "android_API/user_complete_history.php";
    }

    public String getUserCancelHistory() {
        return base + "android_API/user_cancel_history.php";
    }

    public String getOwnerComplete() {
        return base + "android_API/owner_complete_history.php";
    }

    public String getOwnerCancel() {
        return base + "android_API/owner_cancel_history.php";
    }

    public String getOwnerUpcomming() {
        return base + "android_API/owner_upcoming_history.php";
    }

    /**
     * Ends and hides the loading animation once Glide has loaded the image or given up, and lets
     * Glide set the image itself.
     */
    public static RequestListener<Drawable> imageLoadingListener(final LottieAnimationView loading) {
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                hide(loading);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                hide(loading);
                return false;
            }
        };
    }

    private static void hide(LottieAnimationView loading) {
        loading.cancelAnimation();
        loading.setVisibility(View.GONE);
    }
}
