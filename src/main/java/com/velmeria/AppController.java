/*
 * Keeps the process-wide Application instance and one Volley request queue shared by every network
 * request in the app. loadImage tags an ImageView with its URL, empties it and queues the fetch;
 * the bitmap is shown only if that tag still matches when it arrives.
 */
package com.velmeria;

import android.app.Application;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;

public class AppController extends Application {
    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        if (mRequestQueue == null) {
            // Built on first use from the application context, so the queue is not tied to any
            // activity.
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        mRequestQueue.add(req);
    }

    /**
     * Loads the image at url into view; a view that has been given another url meanwhile keeps that one.
     */
    public void loadImage(final ImageView view, final String url) {
        view.setTag(url);
        view.setImageDrawable(null);
        addToRequestQueue(new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                // A mismatch means the view was bound to another URL meanwhile or had its tag
                // cleared, as GalleryAdapter does for shipped frames.
                if (url.equals(view.getTag())) {
                    view.setImageBitmap(bitmap);
                }
            }
        }, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888, null));
    }
}
