package com.app.radiohamrah.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Every lifecycle callback, onDestroy included, stores this instance in MyApplication.activity, so
 * it holds whichever activity most recently passed any callback.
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
        MyApplication.activity = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.activity = this;
    }
}
