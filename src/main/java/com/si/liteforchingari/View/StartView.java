/*
 * Binds three image buttons with ButterKnife and gives each a click handler in onCreate. The rate
 * and share handlers both use one store URL built from the running package name, so the URL
 * follows the application id without hardcoding it. Each handler only starts an activity: an
 * explicit one for the list, an ACTION_VIEW on the URL, or a chooser over a plain-text
 * ACTION_SEND.
 */
package com.si.liteforchingari.View;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.si.liteforchingari.R;

/**
 * The start screen: opens the video list, the app's store page, or shares that page's link.
 */
public class StartView extends AppCompatActivity {

    /**
     * ButterKnife.bind fills this field and the two below in onCreate, so they are null until
     * then; tests in the same package click them directly.
     */
    @BindView(R.id.ivstart)
    ImageView ivstart;
    @BindView(R.id.ivrate)
    ImageView ivrate;
    @BindView(R.id.ivshare)
    ImageView ivshare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_view);
        // Must come after setContentView, because binding looks the ids up in the layout just set;
        // otherwise the listeners below would be set on null fields.
        ButterKnife.bind(this);

        // The same store link the player adds to every shared video.
        final String storeLink = "https://play.google.com/store/apps/details?id=" + getPackageName();

        ivstart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartView.this, VideoListView.class));
            }
        });

        ivrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(storeLink)));
            }
        });

        ivshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, storeLink);
                // The chooser makes the user pick a target on every share, and the title is shown
                // on that picker.
                startActivity(Intent.createChooser(intent, "Share App"));
            }
        });
    }
}
