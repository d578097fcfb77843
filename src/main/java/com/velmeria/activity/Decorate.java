package com.velmeria.activity;

import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.velmeria.AppController;
import com.velmeria.R;

import module.base.Session;

/**
 * Shows the frame picked in a gallery: a shipped drawable by its android.resource URI, or a listed
 * frame fetched from the frames host.
 */
public class Decorate extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.decorate);
        ImageView frame = findViewById(R.id.frame);
        String url = Session.getInstance().getImageUrl();
        if (url.startsWith("android.resource:")) {
            frame.setImageURI(Uri.parse(url));
        } else {
            AppController.getInstance().loadImage(frame, url);
        }
    }
}
