/*
 * Video detail screen with its own layout instead of initDetail. The ThemeCourseItem passed as
 * PASS_OBJECT supplies the title and description, and its url goes to a VideoView with a
 * MediaController. The Glide-loaded cover stays visible until tapped; the tap hides it and starts
 * playback.
 */
package ddzx.com.three_lib.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import ddzx.com.three_lib.Constants;
import ddzx.com.three_lib.R;
import ddzx.com.three_lib.beas.ThemeCourseItem;

/**
 * 视频详情：封面、标题、简介，点封面播放 url
 */
public class VideoDetailActivity extends BaseThreeActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.three_activity_video);
        initTitle("视频详情");
        // All data comes from this serialized extra; no request is made.
        ThemeCourseItem item = (ThemeCourseItem) getIntent().getSerializableExtra(Constants.PASS_OBJECT);
        ((TextView) findViewById(R.id.three_tv_video_title)).setText(item.title);
        ((TextView) findViewById(R.id.three_tv_video_desc)).setText(item.description);
        final VideoView videoView = findViewById(R.id.three_video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(item.url));
        final ImageView ivCover = findViewById(R.id.three_iv_video_cover);
        Glide.with(this).load(item.cover).apply(RequestOptions.placeholderOf(R.drawable.default_list_icon)).into(ivCover);
        ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the cover lets the player show; playback starts only on this tap.
                ivCover.setVisibility(View.GONE);
                videoView.start();
            }
        });
    }
}
