/*
 * Switches the content container among three gallery fragments as tabs are selected; each
 * selection builds a new fragment and replaces the one shown. A first launch shows the portrait
 * gallery, and after recreation the fragment manager restores the previous one instead.
 */
package com.velmeria.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.velmeria.R;
import com.velmeria.fragment.LandscapeFragment;
import com.velmeria.fragment.PortraitFragment;
import com.velmeria.fragment.SquareFragment;

/**
 * The launcher: one tab for each gallery, portrait, landscape and square, shown one at a time.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TabLayout tabs = findViewById(R.id.tabs);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showGallery(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            // Reselecting the current tab does nothing, so the shown gallery is neither rebuilt
            // nor fetched again.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (savedInstanceState == null) {
            showGallery(0);
        }
    }

    private void showGallery(int position) {
        // Position 0 is portrait, 1 is landscape, and any other position is square.
        Fragment gallery = position == 0 ? new PortraitFragment() : position == 1 ? new LandscapeFragment() : new SquareFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, gallery).commit();
    }
}
