/*
 * Fills three text views from string resources with random whole numbers when the screen is
 * created. One field is reused for each draw, no intent extras are read, and nothing changes after
 * onCreate.
 */
package com.elrenia.bpprank;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

/**
 * Result screen opened after a full measurement. Nothing is handed to it, so it makes up a
 * resting reading when it opens, each value a base plus 0 to span - 1.
 */
public class resultActivity extends AppCompatActivity {
    TextView sys, dia, pulse;
    double value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        sys = (TextView) findViewById(R.id.SYS);
        dia = (TextView) findViewById(R.id.DIA);
        pulse = (TextView) findViewById(R.id.PULSE);

        // Math.random() is in [0, 1) and the int cast truncates, so the highest draw, 110 + 0.9999
        // * 25 = 134.99, shows 134.
        value = 110 + Math.random()*25;
        sys.setText(getString(R.string.sys, (int) value));
        value = 65 + Math.random()*20;
        dia.setText(getString(R.string.dia, (int) value));
        value = 60 + Math.random()*30;
        pulse.setText(getString(R.string.pulse, (int) value));
    }
}
