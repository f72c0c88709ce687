/*
 * Shows a list of image entries, each loaded by Glide from a string in the given list, with a
 * random like count. Tapping a row asks loadintertialads to show an interstitial on the host
 * activity. Only in its callback does it open VideoPlayListView, with the row's position as the
 * "Position" extra. The row count is the current size of the list reference stored at
 * construction.
 */
package com.si.liteforchingari.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.si.liteforchingari.R;
import com.si.liteforchingari.View.VideoPlayListView;

import java.util.ArrayList;
import java.util.Random;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.MyViewHolder> {

    ArrayList<String> image;
    Context mcontext;


    /**
     * mcontext must be an Activity, because the click handler casts it to one before showing the
     * ad.
     */
    public VideoListAdapter(Context mcontext, ArrayList<String> image) {
        this.mcontext = mcontext;
        this.image = image;

    }

    @Override
    public int getItemCount() {
        return image.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        Glide.with(mcontext).load(image.get(position)).placeholder(R.drawable.placeholder).fitCenter().error(R.drawable.placeholder).into(holder.img_android);
        // A new count is drawn on every bind, so a row that is rebound after scrolling shows a
        // different number. nextInt(5000) gives 0 to 4999; for example, 1234 shows as "1234 k".
        Random random = new Random();
        int show = random.nextInt(5000);
        holder.txt_likes.setText(""+show+" k");

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadintertialads.getInstance().displayInterstitial((Activity) mcontext, new loadintertialads.MyCallback() {
                    @Override
                    public void callbackCall() {
                        // This runs inside the ad callback, so the player opens only after the ad
                        // step hands control back, using the position this holder was bound with.
                        Intent intent=new Intent(mcontext,VideoPlayListView.class);
                        intent.putExtra("Position",position);
                        mcontext.startActivity(intent);
                    }
                });
            }
        });


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycimagess, parent, false);
        return new MyViewHolder(view);
    }

    /**
     * Looks up the row's views once at creation, so binding does not repeat findViewById.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img_android;
        ProgressBar pBar;
        TextView txt_likes;
        public MyViewHolder(View view) {
            super(view);
            img_android=view.findViewById(R.id.image);
            pBar=view.findViewById(R.id.pBar);
            txt_likes=view.findViewById(R.id.txt_likes);
        }
    }
}
