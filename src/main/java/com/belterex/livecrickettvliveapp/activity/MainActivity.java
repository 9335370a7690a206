/*
 * Shows one entry of the sections string array in the section text view, chosen by the starting
 * intent's int extra "frag", so a caller picks the opening section by its index.
 */
package com.belterex.livecrickettvliveapp.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belterex.livecrickettvliveapp.R;

/**
 * Main screen. It opens on the section that the "frag" extra names: 0 (start, also when absent),
 * 1 (rate) or 2 (share).
 */
public class MainActivity extends AppCompatActivity {
    public TextView sectionText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sectionText = findViewById(R.id.section);
        int section = getIntent().getIntExtra("frag", 0);
        // frag must be an index into sections; any value outside the array makes this lookup throw
        // ArrayIndexOutOfBoundsException.
        sectionText.setText(getResources().getStringArray(R.array.sections)[section]);
    }
}
