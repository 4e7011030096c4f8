package com.app.radiohamrah.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Each lifecycle callback up to onPause stores this instance in MyApplication.activity. onStop and
 * onDestroy clear it only while it still holds this instance, since the next screen has usually
 * resumed by then.
 */
public class ActivityEnhanced extends AppCompatActivity {
    @Override
    protected void onStart() {
        super.onStart();
        MyApplication.activity = this;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        MyApplication.activity = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.activity = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyApplication.activity = this;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (MyApplication.activity == this) MyApplication.activity = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (MyApplication.activity == this) MyApplication.activity = null;
    }
}
