package com.syvevia.superlaunchpad.helpers;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads an image url into a view, showing the placeholder until it arrives and when there is no
 * url.
 */
public class ImageLoader {

    public static void load(Context context, ImageView view, String url, int placeholderResId) {
        Picasso.with(context).load(url).placeholder(placeholderResId).into(view);
    }
}
