package com.belveVo.galleryPro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the privacy policy text; back returns to the main screen.
 */
public class PrivacyPolicyActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacypolicy);
    }
}
