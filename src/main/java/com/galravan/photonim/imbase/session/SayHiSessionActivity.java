package com.galravan.photonim.imbase.session;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galravan.photonim.imbase.R;

/**
 * The say-hi message list (the goto_sayhi action opens it, with the request's extras): hosts
 * SayHiSessionFragment, whose back arrow closes this screen.
 */
public class SayHiSessionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_say_hi_session);
        if (savedInstanceState == null) {
            SayHiSessionFragment fragment = new SayHiSessionFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
