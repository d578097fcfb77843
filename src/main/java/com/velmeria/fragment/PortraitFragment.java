/*
 * Shows the portrait gallery as a three-column grid: 18 shipped drawables come first, then the
 * frames listed for type newpotrait in the remote JSON index. onCreateView sets up the grid,
 * adapter and tap handling over an empty list. fetchImages then fills that same list when the
 * response arrives, or with shipped frames alone on error. The index fields saved by the response
 * are read again on each tap, which writes the chosen frame's URL and those fields to Session
 * before opening Decorate.
 */
package com.velmeria.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.velmeria.AppController;
import com.velmeria.R;
import com.velmeria.activity.Decorate;
import com.velmeria.adapter.GalleryAdapter;
import com.velmeria.model.Image;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import module.base.Session;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PortraitFragment extends Fragment {
    private GalleryAdapter mAdapter;
    private RecyclerView recyclerView;
    private ArrayList<Image> images;

    RecyclerView.LayoutManager mLayoutManager;
    private int selectedPosition;
    private static final String endpoint = "http://www.photoframes.example/json/frame/birds/birdframeall.json";

    Session session;
    /**
     * ext, count, imageurl and largeurl describe the matching index entry once a response arrives;
     * a tap before that sees empty strings and count 0.
     */
    String ext ="";
    int count=0;
    String imageurl ="";
    String largeurl = "";
    /**
     * Shipped drawables are named newpotrait0 to newpotrait17 and fill adapter positions 0 to 17.
     */
    int sourcecount = 18;
    String framename = "newpotrait";
   int screenwidth =0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.category_fragment, container, false);
        super.onCreate(savedInstanceState);
        recyclerView = view.findViewById(R.id.recycler_view);
        images = new ArrayList<>();
        FloatingActionButton btnFAB1 = view.findViewById(R.id.fab1);
        Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();

        btnFAB1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.smoothScrollToPosition(0);
            }
        });

        session =Session.getInstance();

        try {
            mLayoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(mLayoutManager);
            // Each cell is half the display width tall.
            screenwidth = display.getWidth()/2;
            mAdapter = new GalleryAdapter(getContext(), images,screenwidth,framename,sourcecount,"potrait");
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);



            recyclerView.addOnItemTouchListener(new GalleryAdapter.RecyclerTouchListener(getActivity().getApplicationContext(), recyclerView, new GalleryAdapter.ClickListener() {
                @Override
                public void onClick(View view, final int position) {

                    // Listed frame j sits at position 18 + j - 1, so this yields its 1-based
                    // number; e.g. position 18 gives 18 - 17 = 1. The value is only used for
                    // listed cells.
                    selectedPosition = position- (sourcecount-1);

                    Intent intent = new Intent(getContext(), Decorate.class);
                    if (position < sourcecount) {
                        // A shipped frame is passed as an android.resource URI that names its
                        // drawable, e.g. position 4 gives .../drawable/newpotrait4.
                        String uri = "android.resource://" + getContext().getPackageName() + "/drawable/" + framename + position;
                        session.setImageUrl(uri);
                    }else
                    {
                        // A listed frame opens its large file, built as largeurl + number + "." +
                        // ext; e.g. number 1 and ext png give a name ending in large1.png.
                        session.setImageUrl(largeurl+selectedPosition+"."+ext);
                    }
                    // The index fields are stored on every tap, whether the frame is shipped or
                    // listed.
                    session.setext(ext);
                    session.setcount(count);
                    session.setshortUrl(imageurl);
                    session.setlongUrl(largeurl);
                    intent.putExtra("category","potrait");

                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);


                }


                @Override
                public void onLongClick(View view, int position) {

                }


            }));
        }catch(Exception e)
        {
            // A setup failure is only logged, and the fetch below still runs.
            Log.e("PortraitFragment", "Json parsing error: " + e.getMessage());
        }

        // newpotrait is matched against the type field of each index entry.
        fetchImages("newpotrait");

        return view;
    }


    /**
     * Fetches all the images from the API
     */
    private void fetchImages(String category) {
        JsonArrayRequest req = new JsonArrayRequest(endpoint,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.d("PortraitFragment", response.toString());
                        // Each response rebuilds the list from scratch, with the shipped cells
                        // first.
                        images.clear();
                        for (int i = 0; i < response.length(); i++) {
                            try {
                                JSONObject obj = response.getJSONObject(i);
                                // Each matching entry overwrites the fields, so the last match
                                // wins. A missing field throws, is logged and skips the rest of
                                // that entry, but any fields already read from it stay
                                // overwritten.
                                if (category.equals(obj.getString("type")))
                                {
                                    ext = obj.getString("ext");
                                    count = obj.getInt("count");
                                    imageurl = obj.getString("name");
                                    largeurl = obj.getString("large");
                                }
                            } catch (JSONException e) {
                                Log.e("PortraitFragment", "Json parsing error: " + e.getMessage());
                            }
                        }
                        // The adapter ignores getSmall() below sourcecount, so these entries only
                        // reserve positions 0 to 17.
                        for(int j = 0; j <  sourcecount; j++) {
                            Image image = new Image();
                            image.setSmall(framename);
                            images.add(image);
                        }
                        // Thumbnail URLs are name + j + "." + ext for j from 1 to count; e.g.
                        // count 2 and ext png give names ending in 1.png and 2.png. With no
                        // matching entry, count keeps its old value (0 at first), so only the
                        // shipped cells remain.
                        for(int j = 1; j <=  count; j++) {
                            try {
                                String remoteurl= imageurl +j+"."+ext;

                                Image image = new Image();
                                image.setSmall(remoteurl);

                                images.add(image);
                            } catch (Exception e) {
                                Log.e("PortraitFragment", "Json parsing error: " + e.getMessage());
                            }
                        }

                        mAdapter.notifyDataSetChanged();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("PortraitFragment", "Error: " + error.getMessage());
                // On failure the 18 shipped cells are appended without clearing the list, so the
                // shipped frames can still be picked.
                for(int j = 0; j <  sourcecount; j++) {
                    Image image = new Image();
                    image.setSmall(framename);
                    images.add(image);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(req);
    }
}
