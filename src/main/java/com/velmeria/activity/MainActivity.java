package com.velmeria.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.velmeria.R;
import com.velmeria.fragment.Fragmentclass2;
import com.velmeria.fragment.Fragmentclass3;
import com.velmeria.fragment.Fragmentclass4;

/**
 * The launcher: one tab for each gallery, portrait, landscape and square, shown one at a time.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showGallery(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        if (savedInstanceState == null) {
            showGallery(0);
        }
    }

    private void showGallery(int position) {
        Fragment gallery = position == 0 ? new Fragmentclass2() : position == 1 ? new Fragmentclass3() : new Fragmentclass4();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, gallery).commit();
    }
}
