/*
 * Downloads a JSON feed from a URL and copies up to five entries into static arrays, reporting the
 * outcome through a returned string and a static retry flag. The connection is wrapped by Firebase
 * Performance before use. Each entry's title and pubDate are stored as-is, and its description is
 * parsed as HTML to extract the anchor's href and text. Because all results live in static fields,
 * callers read titles, pubDates, links and items after getPodcasts returns "success".
 */
package com.app.radiohamrah.common;

import com.app.radiohamrah.activities.FragmentPodcastTest;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class HTTPDataHandler {
    public FragmentPodcastTest fragmentPodcastTest = new FragmentPodcastTest();
    public static String stream;
    /**
     * Row i holds the trimmed href in column 0 and the trimmed anchor text in column 1; rows at or
     * beyond items keep values from an earlier fetch.
     */
    public static String [][] links = new String[5][2];
    public static String [][] titles = new String[5][1];
    public static String [][] pubDates = new String[5][1];
    /**
     * Set true on a non-200 response or any exception, and false only after every row is filled.
     */
    public static boolean retry = false;
    public static int items;

    public HTTPDataHandler() {}

    public String getPodcasts(String tempURL) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(tempURL);
            connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            // Any status other than 200, such as 404, skips parsing and returns "null".
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                String line;
                StringBuilder stringBuilder = new StringBuilder();

                while ((line = reader.readLine()) != null) stringBuilder.append(line);
                reader.close();
                stream = stringBuilder.toString();
                JSONObject jsonObject = new JSONObject(stream);
                JSONArray array = jsonObject.getJSONArray("items");
                // Keeps the first five items; items tells how many rows this fetch filled.
                int length = Math.min(array.length(), 5);
                int i = 0;
                while (i < length) {
                    JSONObject podcast = array.getJSONObject(i);
                    titles[i][0] = podcast.getString("title");
                    pubDates[i][0] = podcast.getString("pubDate");
                    Document parse = Jsoup.parse(podcast.getString("description"));

                    // The link and its text both carry a 7-character prefix that is stripped
                    String link = parse.body().getElementsByTag("a").attr("href");
                    String title = parse.body().getElementsByTag("a").text();
                    // A value shorter than 7 characters throws here; the catch then sets retry,
                    // leaving earlier rows updated but items unchanged.
                    links[i][0] = link.substring(7);
                    links[i][1] = title.substring(7);

                    ++i;
                }
                items = length;
                retry = false;
                return "success";
            } else {
                retry = true;
            }
            return "null";


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on every exit from the try, including both returns.
            if (connection != null) connection.disconnect();
        }

        retry = true;
        return "null";
    }
}
