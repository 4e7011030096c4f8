/*
 * A plain mutable holder with no checks: each field stays null until its setter runs, and the
 * getters return exactly what was set.
 */
package com.app.radiohamrah.models;

import android.net.Uri;

/**
 * One podcast episode: its title, the line shown under it, and the stream it plays.
 */
public class ModelAudio {
    private String audioTitle;
    private String audioArtist;
    private Uri audioUri;

    public String getaudioTitle() {
        return audioTitle;
    }

    public void setaudioTitle(String audioTitle) {
        this.audioTitle = audioTitle;
    }

    public String getaudioArtist() {
        return audioArtist;
    }

    public void setaudioArtist(String audioArtist) {
        this.audioArtist = audioArtist;
    }

    public Uri getaudioUri() {
        return audioUri;
    }

    /**
     * The Uri is stored as given, without validation.
     */
    public void setaudioUri(Uri audioUri) {
        this.audioUri = audioUri;
    }
}
