package com.app.radiohamrah;

/**
 * Compile-time settings: the remote JSON endpoints the app fetches, plus player and splash display
 * options.
 */
public class Config {
    public static final String URL_ADMIN_PANEL = "https://tools.stations.example/app/config-v2.json"; //Admin Panel

    public static final String URL_MORE_APPS = "https://tools.stations.example/app/more-apps-v3.json"; // More App
    public static final String URL_SOCIAL = "https://tools.stations.example/app/social-v2.json"; // Social App
    public static final String URL_ADS = "https://tools.stations.example/app/ads.json"; // Ad
    public static final String URL_DATE = "https://tools.stations.example/app/time.json"; // Date


    /**
     * These fields are not final, so any code can change these defaults at runtime.
     */
    public static int ALBUM_ART_CORNER_RADIUS = 30; // Corner Radius of album art
    public static int ALBUM_ART_BORDER_WIDTH = 8; // Border Width of album art
    public static boolean ENABLE_CIRCULAR_IMAGE_ALBUM_ART = true; // Circle Image Album Art
    public static boolean ENABLE_ALBUM_ART = true; // Show Album Art
    public static boolean ENABLE_AUTO_PLAY = false; // auto play music on app open
    public static boolean FORCE_UPDATE_METADATA_ON_RESUME = true; // update metadata when the player resumes
    public static int SPLASH_SCREEN_DURATION = 3000; // Splash screen delay time
}
