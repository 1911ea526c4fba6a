/*
 * Pages through a list of drawable resource ids, one inflated image layout per page.
 * instantiateItem adds the page view to the container and returns that view as its key,
 * isViewFromObject matches by equality, and destroyItem removes the same view.
 */
package com.pelteno.ftatravel.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.pelteno.ftatravel.R;

import java.util.ArrayList;

public class ImageSliderAdapter extends PagerAdapter {

    private ArrayList<Integer> images;
    LayoutInflater inflater;
    private Context context;

    public ImageSliderAdapter(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        View imageLayout = inflater.inflate(R.layout.slider_image_item, view, false);
        ImageView imageView = imageLayout.findViewById(R.id.slider_imageview);
        imageView.setImageResource(images.get(position));


        // Inserted at the front of the container; the pager tracks pages by the returned view, not
        // by child order.
        view.addView(imageLayout, 0);

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        // Returning null means no adapter state is kept across a save and restore.
        return null;
    }


}
