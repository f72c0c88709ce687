package com.si.liteforchingari.View;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.si.liteforchingari.R;
import com.si.liteforchingari.utils.loadintertialads;

public class SplashView extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar so the splash layout fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_view);

        loadintertialads.getInstance().loadintertialads(SplashView.this);

        // After 2500 ms this opens StartView and finishes the splash, so Back from StartView does
        // not return here. A splash already left with Back opens nothing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                startActivity(new Intent(SplashView.this, StartView.class));
                finish();
            }
        }, 2500);
    }


}
