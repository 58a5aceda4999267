/*
 * Only inflates activity_info; the screen has no logic and keeps no state.
 */
package com.elrenia.bpprank;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Screen of text about the app, opened by the info button.
 */
public class InfoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }
}
