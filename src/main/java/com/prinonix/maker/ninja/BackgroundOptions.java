/*
 * Lists the stickman stories above a banner ad and opens StoryDetail for the story that is tapped.
 * The static thumbnails and banners arrays hold each story's drawables, index for index.
 * onStoryClick passes the tapped index as story_index, along with the stickman type that onCreate
 * read from the launching intent's type extra.
 */
package com.prinonix.maker.ninja;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.avatarmaker.ninja.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class BackgroundOptions extends AppCompatActivity implements StoryAdapter.OnStoryClickListener {
    /**
     * Same order as banners: entry i of each array belongs to story i, and both hold seven
     * entries.
     */
    public static int[] thumbnails;
    public static int[] banners;
    ListView backgroundList;
    AdView adView;
    int stickmanType = 0;

    @Override
    public void onStoryClick(int i) {
        Intent intent = new Intent(this, StoryDetail.class);
        intent.putExtra("story_index", i);
        // Stays 0 until onCreate has read the type extra.
        intent.putExtra("stickman_type", stickmanType);
        startActivity(intent);
    }

    static {
        thumbnails = new int[]{R.drawable.whiteimage, R.drawable.savegirl_gif, R.drawable.gym_gif,
                R.drawable.badstickman, R.drawable.jumpstickman, R.drawable.gamestickman,
                R.drawable.trainstickman};
        banners = new int[]{R.drawable.i_am_creative_banner, R.drawable.save_girl_banner,
                R.drawable.workout_banner, R.drawable.badstickman_banner, R.drawable.jump_banner,
                R.drawable.start_end_banner, R.drawable.train_banner};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.backgroundoptions);
        this.adView = findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);

        this.backgroundList = findViewById(R.id.background_list);
        this.backgroundList.setAdapter(new StoryAdapter(this));

        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras, since getExtras returns null when it has none; a
        // missing type key gives 0.
        this.stickmanType = bundle.getInt("type");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses and resumes the banner together with the activity.
        this.adView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.adView.resume();
    }
}
