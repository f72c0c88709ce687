/*
 * Shows a two-column grid of thumbnails from a fetched JSON list, and keeps the matching video and
 * image URLs in static lists for the player screen. onCreate adds a banner, starts the fetch,
 * relaxes the UI thread policy and then asks for storage write permission; a denial closes the
 * screen. The AsyncTask shows a blocking dialog, reads the whole response on a worker thread, then
 * on the UI thread parses the "data" array into both lists and sets an adapter over image_list.
 */
package com.si.liteforchingari.View;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.si.liteforchingari.R;
import com.si.liteforchingari.utils.VideoListAdapter;
import com.si.liteforchingari.utils.loadintertialads;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoListView extends AppCompatActivity {

    @BindView(R.id.rcyvideolist)
    RecyclerView rcyvideolist;

    /**
     * These lists are static so VideoPlayListView reads the same data by position. Each fetched
     * list replaces them, and they are filled together, so index i of video_list matches index i
     * of image_list.
     */
    public static ArrayList<String> video_list = new ArrayList<>();
    public static ArrayList<String> image_list = new ArrayList<>();

    ProgressDialog progressDialog;
    HttpURLConnection httpURLConnection;

    VideoListAdapter videoListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list_view);
        ButterKnife.bind(this);

        progressDialog = new ProgressDialog(this);
        // The banner view from loadintertialads goes into the lnadmobBanner container, which the
        // layout must contain.
        LinearLayout adContainer = findViewById(R.id.lnadmobBanner);
        View adView = loadintertialads.getInstance().banner(this);
        adContainer.addView(adView);

        // The fetch runs alongside the permission request, so the grid fills whether or not the
        // permission has been answered yet.
        new VideosImageList().execute();

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            // permitAll lifts every StrictMode thread check for the UI thread, such as network or
            // disk access made on it.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        // Below API 23 the permission is granted at install time, so no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 6 ties this request to the matching case in
                // onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 6);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog of a fetch still running; its own dismiss later does nothing.
        progressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 6: {
                // An empty result array, as after an interrupted request, counts as a denial and
                // also closes the screen.
                if (grantResults.length <= 0 || grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    Toast.makeText(this, "Please grant the Storage permission", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        }
    }

    /**
     * Loads the JSON list. The non-cancelable dialog blocks the screen until onPostExecute
     * dismisses it, or the screen is destroyed.
     */
    private class VideosImageList extends AsyncTask<String, Void, String> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Getting Data...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        public String doInBackground(String... args) {

            // result stays null on any failure, and onPostExecute then skips parsing.
            String result = null;

            String inputLine;
            try {
                // getInputStream sends the request, and an HTTP error status makes it throw an
                // IOException, which leaves result null.
                URL my_url = new URL("https://content-server.example/ser-ver/" + "funyusic" + "/promisinz/link/imgvid.json");
                httpURLConnection = (HttpURLConnection) my_url.openConnection();
                httpURLConnection.setRequestMethod("POST");
                httpURLConnection.setDoOutput(true);
                httpURLConnection.setDoInput(true);

                InputStream inputStream = httpURLConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));

                // Lines are joined without their line breaks after a leading space, e.g. "{" and
                // "\"data\":[]}" become " {\"data\":[]}"; JSONObject skips the leading whitespace.
                result = " ";
                while ((inputLine = reader.readLine()) != null) {
                    result += inputLine;
                }
                Log.d("Data is.....", result);
                reader.close();
                inputStream.close();
                httpURLConnection.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
                result = null;
            } catch (IOException e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }

        @Override
        public void onPostExecute(String result) {

            // The dialog is dismissed first, so it closes even when parsing fails.
            progressDialog.dismiss();
            if (result != null) {
                Log.d("GETTING JSON IS", result);

                try {
                    // A body that is not a JSON object is only logged, and the lists keep their
                    // previous contents.
                    JSONObject jsonObject = new JSONObject(result);

                    try {

                        // Both lists are cleared only once "data" is found. An entry missing "vid"
                        // or "img" throws before either add, so the two lists keep equal lengths
                        // with the entries before it.
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        video_list.clear();
                        image_list.clear();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonData = jsonArray.getJSONObject(i);

                            String video = jsonData.getString("vid");
                            String image = jsonData.getString("img");

                            video_list.add(video);
                            image_list.add(image);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // The adapter is set even after a failed fetch, showing whatever image_list holds,
            // possibly an earlier list or nothing.
            rcyvideolist.setLayoutManager(new GridLayoutManager(VideoListView.this, 2));
            videoListAdapter = new VideoListAdapter(VideoListView.this, image_list);
            rcyvideolist.setAdapter(videoListAdapter);
        }
    }
}
