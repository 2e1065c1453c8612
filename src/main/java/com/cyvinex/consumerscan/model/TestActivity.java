/*
 * Shows a single screen whose layout is inflated from activity_test, with no other setup or state.
 */
package com.cyvinex.consumerscan.model;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvinex.consumerscan.R;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
