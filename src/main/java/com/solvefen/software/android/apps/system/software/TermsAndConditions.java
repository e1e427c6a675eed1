/*
 * Shows the terms screen on first launch. When the stored "FIRST_TIME" string is "true" or
 * missing, it shows the accept and decline cards; otherwise it passes control to MainActivity
 * through openActivity.
 */
package com.solvefen.software.android.apps.system.software;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

public class TermsAndConditions extends BaseActivity {

    public CardView acceptCard, declineCard;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The value is a string, not a boolean, and a missing key counts as "true", so a fresh
        // install sees the terms.
        if ((getSharedPreferences("PREFS", 0).getString("FIRST_TIME", "true")).equals("true")) {
            setContentView(R.layout.activity_terms_and_conditions);

            SharedPreferences.Editor editor = getSharedPreferences("PREFS", 0).edit();
            // commit writes synchronously, so "adsValue" is stored as "false" before either card
            // can be tapped.
            editor.putString("adsValue","false").commit();

            acceptCard = findViewById(R.id.accept);
            acceptCard.setOnClickListener(new AcceptClickListener(this));

            declineCard = findViewById(R.id.decline);
            declineCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // finishAffinity closes this activity and those below it in the task with the
                    // same affinity, so declining leaves the app.
                    finishAffinity();
                }
            });


        } else {
            openActivity(TermsAndConditions.this, new MainActivity());
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, finishAffinity also closes the other activities in this
        // task, so back leaves the app instead of returning to an earlier screen.
        finishAffinity();
    }

}
