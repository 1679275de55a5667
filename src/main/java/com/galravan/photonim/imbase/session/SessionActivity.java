package com.galravan.photonim.imbase.session;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galravan.photonim.imbase.R;

/**
 * The message list on a screen of its own (a goto action opens it): hosts SessionFragment, whose
 * back arrow closes this screen.
 */
public class SessionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session);
        // After a re-creation the fragment manager has restored the fragment already.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new SessionFragment()).commit();
        }
    }
}
