/*
 * Plays the fetched videos full screen in a vertical pager, one page per entry of
 * VideoListView.video_list, and downloads the current one into a folder on external storage to
 * save or share it. The layout manager's listener drives playback: the end of setup and each page
 * selection call playVideo on the first attached child, and each release stops the child at index
 * 0 or 1. The buttons, wired inside playVideo, store the action and share target in fields and run
 * DownloadVideoFromURL. That task shares progressDialog, file_path and fileLocation with
 * onCreateDialog and acts on them when the download ends.
 */
package com.si.liteforchingari.View;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.si.liteforchingari.R;
import com.si.liteforchingari.utils.OnViewPagerListener;
import com.si.liteforchingari.utils.ViewPagerLayoutManager;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class VideoPlayListView extends AppCompatActivity {
    /**
     * Fixed absolute path on primary external storage; writing here relies on the storage
     * permission that VideoListView requests.
     */
    public static final String Save_Status = "/storage/emulated/0/Lite Chingari/Media/Chingari/";
    private static final String TAG = "VideoPlayListView";
    @BindView(R.id.ivsave)
    ImageView ivsave;
    @BindView(R.id.ivwhatsapp)
    ImageView ivwhatsapp;
    @BindView(R.id.ivinsta)
    ImageView ivinsta;
    @BindView(R.id.ivfb)
    ImageView ivfb;
    @BindView(R.id.ivshare)
    ImageView ivshare;
    @BindView(R.id.iv_back)
    ImageView ivback;


    @BindView(R.id.progress)
    MaterialProgressBar mprogressBar;

    @BindView(R.id.recycler)
    RecyclerView recycler;

    private ViewPagerLayoutManager mLayoutManager;
    VideoViewAdapter videoViewAdapter;
    VideoView videoView;

    /**
     * 1 means save only and 2 means share after the download. The buttons set it and it is read
     * only when a download ends, so it holds the value from the most recent tap.
     */
    int action;
    private ProgressDialog progressDialog;
    /**
     * Holds "share", "insta", "facebook" or "whatsapp" after a share button; an empty value skips
     * the whole share branch.
     */
    String shareWith = "";

    String fileLocation;
    boolean isAppInstalled;
    /**
     * Dialog id passed to showDialog and dismissDialog, which route to onCreateDialog.
     */
    public static final int progressbartype = 0;
    File file_path;
    /**
     * Adapter position that the download buttons read; it starts at the "Position" extra and
     * onPageSelected updates it.
     */
    int currentpos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play_list_view);
        ButterKnife.bind(this);

        // The first file name comes from the current millis, and its folder is made here. Each
        // download then takes a new name in the same folder.
        fileLocation = Save_Status + System.currentTimeMillis() + ".mp4";
        File file = new File(fileLocation);
        // Creating the folder once here lets every later download write into it directly.
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs the inherited Back handling, which closes this screen.
                VideoPlayListView.super.onBackPressed();
            }
        });

        mLayoutManager = new ViewPagerLayoutManager(this, OrientationHelper.VERTICAL);
        videoViewAdapter = new VideoViewAdapter();
        recycler.setLayoutManager(mLayoutManager);
        recycler.setAdapter(videoViewAdapter);
        // The listener must be registered before the pager finishes setup, because its
        // onInitComplete callback starts the first video.
        initListener();
        try {
            // The start page comes from the caller's "Position" extra, defaulting to 0. The download
            // buttons act on it until a swipe selects another page.
            currentpos = getIntent().getIntExtra("Position", 0);
            recycler.scrollToPosition(currentpos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initListener() {

        mLayoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                Log.e(TAG, "onInitComplete");
                //加载视频
                playVideo(0);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                Log.e(TAG, "释放位置:" + position + " 下一页:" + isNext);
                // Moving forward releases attached child 0 and moving back releases child 1; these
                // are RecyclerView child indexes, not adapter positions.
                int index = 0;
                if (isNext) {
                    index = 0;
                } else {
                    index = 1;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // The spinner stays until onPrepared or onInfo of the new video hides it.
                mprogressBar.setVisibility(View.VISIBLE);
                Log.e(TAG, "选中位置:" + position + "  是否是滑动到底部:" + isBottom);
                // Playback follows the attached view, while currentpos keeps the selected adapter
                // position for the buttons.
                playVideo(0);
                currentpos = position;
            }
        });
    }

    private void playVideo(int position) {
        // Works on recycler.getChildAt(0), the first attached item view, so the pager callbacks
        // call this only after item views exist.
        View itemView = recycler.getChildAt(0);
        VideoView videoView = itemView.findViewById(R.id.video_view);
        ImageView iv_play = itemView.findViewById(R.id.iv_play);
        ImageView iv_thumb = itemView.findViewById(R.id.iv_thumb);

        RelativeLayout rootView = itemView.findViewById(R.id.root_view);
        //获取MediaPlayer
        MediaPlayer[] mediaPlayer = new MediaPlayer[1];
        // The URI was set in onBindViewHolder; VideoView holds a start request until the player is
        // prepared.
        videoView.start();

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                try {
                    mprogressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {

                // Each info event turns looping on and fades the thumbnail out over 200 ms to
                // uncover the video. Returning false leaves the event unhandled.
                mediaPlayer[0] = mp;
                mp.setLooping(true);
                iv_thumb.animate().alpha(0f).setDuration(200).start();
                try {
                    mprogressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        iv_play.setOnClickListener(new View.OnClickListener() {
            boolean isPlaying = true;

            @Override
            public void onClick(View v) {
                // A tap while playing pauses and fades the play icon in; otherwise it resumes and
                // fades the icon out.
                if (videoView.isPlaying()) {
                    iv_play.animate().alpha(1f).start();
                    videoView.pause();
                    isPlaying = false;
                } else {
                    iv_play.animate().alpha(0f).start();
                    videoView.start();
                    isPlaying = true;
                }
            }
        });

        // Every button downloads video_list[currentpos] into fileLocation. action 1 only reports
        // completion. action 2 then shares the file, and shareWith picks the target.
        ivsave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action = 1;
                // video_list must still hold an entry at currentpos, or get throws.
                new DownloadVideoFromURL().execute(VideoListView.video_list.get(currentpos));
            }

        });

        ivshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action = 2;
                // shareWith goes with action 2, and both are read when the download finishes.
                shareWith = "share";
                new DownloadVideoFromURL().execute(VideoListView.video_list.get(currentpos));
            }
        });

        ivinsta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action = 2;
                shareWith = "insta";
                new DownloadVideoFromURL().execute(VideoListView.video_list.get(currentpos));
            }
        });

        ivfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action = 2;
                shareWith = "facebook";
                new DownloadVideoFromURL().execute(VideoListView.video_list.get(currentpos));
            }
        });

        ivwhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action = 2;
                shareWith = "whatsapp";
                new DownloadVideoFromURL().execute(VideoListView.video_list.get(currentpos));
            }
        });

    }

    private void releaseVideo(int index) {
        // index must name an attached child, or findViewById is called on null.
        View itemView = recycler.getChildAt(index);
        VideoView videoView = itemView.findViewById(R.id.video_view);
        ImageView iv_thumb = itemView.findViewById(R.id.iv_thumb);
        ImageView iv_play = itemView.findViewById(R.id.iv_play);
        // stopPlayback releases the player. The thumbnail fades back in to cover the view, and the
        // play icon is hidden until playVideo runs for this page again.
        videoView.stopPlayback();
        iv_thumb.animate().alpha(1f).start();
        iv_play.animate().alpha(0f).start();
    }

    /**
     * Reached through showDialog(progressbartype), which calls this only the first time for that
     * id. That first call also sets file_path, as onPreExecute does for every download.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        // The instance is kept in progressDialog so onProgressUpdate can reach it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setIndeterminate(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
        file_path = new File(fileLocation);
        return progressDialog;
    }

    class DownloadVideoFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Each download gets a new name from the current millis, e.g. 12345.mp4, so files in
            // the folder don't overwrite each other unless two downloads start in the same
            // millisecond.
            fileLocation = Save_Status + System.currentTimeMillis() + ".mp4";
            file_path = new File(fileLocation);
            // The first call builds the dialog through onCreateDialog; later calls show the same
            // kept dialog again.
            showDialog(progressbartype);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                URL url = new URL(f_url[0]);
                // This connection is used only for the content length; the bytes come from a
                // second stream that url.openStream opens.
                URLConnection connection = url.openConnection();
                connection.connect();

                // The length is -1 when the server doesn't send it. Otherwise progress is a
                // percent, e.g. 512000 of 1024000 bytes gives "50".
                int lengthOfFile = connection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = new FileOutputStream(file_path);

                byte data[] = new byte[1024];

                long total = 0;

                // Copies in chunks of up to 1024 bytes. total is a long, so total * 100 doesn't
                // overflow for large files.
                while ((count = input.read(data)) != -1) {
                    total += count;
                    publishProgress("" + (int) ((total * 100) / lengthOfFile));
                    output.write(data, 0, count);
                }

                output.flush();

                output.close();
                input.close();
            } catch (Exception e) {
                // Errors are logged and returned, so onPostExecute reports the failure instead.
                Log.e("Error: ", String.valueOf(e.getMessage()));
                // The exception text is returned as the result, and null means success.
                return e.toString();
            }

            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Parses back the percent string that publishProgress sent.
            progressDialog.setProgress(Integer.parseInt(progress[0]));
        }

        @Override
        protected void onPostExecute(String error) {
            // Closes the dialog and acts on the file after a further 1000 ms. A non-null error
            // reports a failed download.
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        dismissDialog(progressbartype);
                        if (error != null) {
                            Toast.makeText(getApplicationContext(), "Download Failed", Toast.LENGTH_SHORT).show();
                        } else if (action == 1) {
                            Toast.makeText(getApplicationContext(), "Download Complete", Toast.LENGTH_SHORT).show();
                        } else if (action == 2) {
                            // Uses fileLocation, the path set by the latest onPreExecute.
                            File file = new File(fileLocation);
                            // The authority, getPackageName() + ".provider", must match a declared
                            // FileProvider, or getUriForFile throws and the catch below only logs
                            // it.
                            final Uri uri = FileProvider.getUriForFile(VideoPlayListView.this, getPackageName() + ".provider", file);
                            Intent intent = new Intent(Intent.ACTION_SEND);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.putExtra(Intent.EXTRA_STREAM, uri);
                            intent.setType("video/*");
                            // shareWith is one of "facebook", "insta", "whatsapp" or "share".
                            // Only "share" leaves the intent open to any app. Each target adds the
                            // store link as text.
                            if (!TextUtils.isEmpty(shareWith)) {
                                if (shareWith.contains("facebook")) {
                                    // When the target app is missing only a toast appears and no
                                    // chooser opens; the same holds for the other two named
                                    // targets.
                                    isAppInstalled = appInstalledOrNot("com.facebook.katana");
                                    if (isAppInstalled) {
                                        intent.setPackage("com.facebook.katana");
                                        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                                        startActivity(Intent.createChooser(intent, "Share Video"));
                                    } else {
                                        Toast.makeText(VideoPlayListView.this, "Facebook App Not installed...", Toast.LENGTH_SHORT).show();
                                    }
                                } else if (shareWith.contains("insta")) {
                                    isAppInstalled = appInstalledOrNot("com.instagram.android");
                                    if (isAppInstalled) {
                                        intent.setPackage("com.instagram.android");
                                        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                                        startActivity(Intent.createChooser(intent, "Share Video"));
                                    } else {
                                        Toast.makeText(VideoPlayListView.this, "Instagram App Not installed...", Toast.LENGTH_SHORT).show();
                                    }
                                } else if (shareWith.contains("whatsapp")) {
                                    isAppInstalled = appInstalledOrNot("com.whatsapp");
                                    if (isAppInstalled) {
                                        intent.setPackage("com.whatsapp");
                                        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                                        startActivity(Intent.createChooser(intent, "Share Video"));
                                    } else {
                                        Toast.makeText(VideoPlayListView.this, "Whatsapp App Not installed...", Toast.LENGTH_SHORT).show();
                                    }
                                } else if (shareWith.contains("share")) {
                                    intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());
                                    startActivity(Intent.createChooser(intent, "Share Video"));
                                }
                            }
                            // The media scan is sent for every share, even when the target app is
                            // missing, so the new file is indexed.
                            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                            sendBroadcast(mediaScanIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        }
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed or not
     * visible to this app, and that maps to false.
     */
    private boolean appInstalledOrNot(String packageName) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * The item count is video_list.size(), and each bind reads image_list at the same position, so
     * the two static lists must have equal lengths.
     */
    public class VideoViewAdapter extends RecyclerView.Adapter<VideoViewAdapter.ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rcy_video, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Glide loads the thumbnail into iv_thumb asynchronously.
            Glide.with(VideoPlayListView.this).load(VideoListView.image_list.get(position)).into(holder.iv_thumb);
            VideoView videoView = holder.itemView.findViewById(R.id.video_view);
            // Only sets the source; playback waits until playVideo calls start on the attached
            // view.
            videoView.setVideoURI(Uri.parse(VideoListView.video_list.get(position)));
        }

        @Override
        public int getItemCount() {
            return VideoListView.video_list.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_thumb;
            ImageView iv_play;
            RelativeLayout rootView;

            /**
             * Looks up the row's views once per inflated item.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                iv_thumb = itemView.findViewById(R.id.iv_thumb);
                // Assigns the activity-level videoView field. onBindViewHolder uses the holder's own.
                videoView = itemView.findViewById(R.id.video_view);
                iv_play = itemView.findViewById(R.id.iv_play);
                rootView = itemView.findViewById(R.id.root_view);
            }
        }
    }

}
