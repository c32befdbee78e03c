/*
 * Shows one fact from Facts, picked again each time the activity is created; GameTest opens it
 * with the mic button.
 */
package com.belrevex.dancingelephants;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Tells a random fact. */
public class PersonalAssistant extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_assistant);
        ((TextView) findViewById(R.id.fact)).setText(Facts.GetFact());
    }
}
