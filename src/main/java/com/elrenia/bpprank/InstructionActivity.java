/*
 * Only inflates activity_instruction; everything the screen shows comes from that layout, with no
 * code behind it.
 */
package com.elrenia.bpprank;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Screen of text on how to use the app, opened by the instruction button.
 */
public class InstructionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_instruction);
    }
}
