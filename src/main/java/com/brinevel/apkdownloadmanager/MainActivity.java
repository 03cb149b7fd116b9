package com.brinevel.apkdownloadmanager;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.brinevel.apkdownloadmanager.ui.home.HomeFragment;

/**
 * The start: opens on the Home screen; the Browser screen is put in the same container.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation. After a recreation the fragment manager restores the screen
        // itself, and adding here would stack a second Home.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new HomeFragment())
                    .commit();
        }
    }
}
