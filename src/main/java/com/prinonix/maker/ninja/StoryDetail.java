/*
 * Shows one story's banner, title and description, chosen by the "story_index" extra of the
 * launching Intent. A touch opens SideEyesStickman, but only when the "stickman_type" extra is 2.
 * Titles and descriptions are parallel seven-entry arrays, read at the same index as
 * BackgroundOptions.banners. A banner ad loads in onCreate and pauses and resumes with the
 * activity.
 */
package com.prinonix.maker.ninja;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.avatarmaker.ninja.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class StoryDetail extends AppCompatActivity {
    TextView titleView, storyView;
    ImageView bannerImage;
    public String[] storyTitles = new String[]{"I Am Creative", "Save The Girl", "Time To Workout", "Terror in the City!!",
            "Let me Win!", "Find the Door", "Save the Man"};

    public String[] storyDescriptions = new String[]{
            "Dive into the animated figure of your Ninja Stickman!\nHe juggle, romp, climb, walk with grace, toddle, fly in the air, " +
                    "Jumps funnily and do different dance styles, Draw your very own Ninja Stickman in a fun and adventurous story where creativity is your greatest weapon!",
            "OMG......fire in the the town. Sweet Girl Needs Your Help !!\n\nYour true Ninja Stickman comes to help that girl bravely with amazing stunts, " +
                    "climb through walls, using stairs or show your own creativity to help the girl and have the fun!" +
                    "\nMake endless stories and share with friends.",
            "Your Ninja Stickman is gym freak. He do pushups, crunches, chin up bar, uses treadmills, stepper for bodybuilding. " +
                    "Use your incredible creativity in the gym. Make your own Ninja Stickman workout animation and take it to next level. Enter your own magical stories of your ninja stickman's workout in the gym. share your creativity with the world!",
            "A nasty & dangerous terrorist appeared. He set fire to the entire city & killing innocent people. " +
                    "Your Ninja Stickman comes to save them. He kicks, punches & fight with lot of other moves. " +
                    "Try your Ninja to exterminate them all, there is no mercy for the terrorism !",
            "Your Ninja is the fastest runner in the world. He try to beat others to win the hurdle race. He do different athletic high jumps, stride jump, western roll, " +
                    "Fosbury flop and so on. Make and share your own thrilling story.",
            "Ninja is TRAPPED...its time to help your ninja!!\nTrain your brain to escape your Ninja from this labyrinth world. He climbs, jumps, waves to see the exit point. " +
                    "START your own adventurous story to search the END. \n",
            "Your Ninja is really very challenging & helping. He helps the man when train is coming nearby. " +
                    "Try your Ninja to quickly jump over and roll through every obstacles, as fast as he can " +
                    "to help the needy man. Share your challenge story with your friends and all \nothers worldwide."
    };
    LinearLayout detailParent;
    AdView adView;
    /**
     * Both values start at 0 and are overwritten from the Intent extras in onCreate.
     */
    int storyIndex = 0;
    int stickmanType = 0;

    /**
     * Does nothing unless stickmanType is 2. When it is, the current storyIndex goes on as
     * "gif_index", so the next screen gets the same index that picked the story here.
     */
    public void openSideEyesStickman() {
        if (stickmanType == 2) {
            Intent intent = new Intent(this, SideEyesStickman.class);
            intent.putExtra("gif_index", storyIndex);
            startActivity(intent);
        }
    }

    /**
     * pos indexes three arrays at once, so it must be valid for BackgroundOptions.banners and for
     * both seven-entry arrays here, that is 0 to 6. A pos of 7 throws
     * ArrayIndexOutOfBoundsException on the first array too short for it.
     */
    public void showStory(int pos) {
        bannerImage.setImageResource(BackgroundOptions.banners[pos]);
        titleView.setText(storyTitles[pos]);
        storyView.setText(storyDescriptions[pos]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        setContentView(R.layout.storydetail);

        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);

        bannerImage = findViewById(R.id.image_banner);
        titleView = findViewById(R.id.title_id);
        storyView = findViewById(R.id.story_id);
        detailParent = findViewById(R.id.LL_sotydetail_parent);

        Intent intent = getIntent();
        // getExtras() must return a bundle, or this throws NullPointerException. A missing key
        // reads as 0, so an Intent holding neither key shows story 0 and leaves the touch action
        // inert.
        storyIndex = intent.getExtras().getInt("story_index");
        stickmanType = intent.getExtras().getInt("stickman_type");
        showStory(storyIndex);
        // Returning false leaves the touch unconsumed. Every touch event delivered to the layout
        // calls openSideEyesStickman, which checks the type itself.
        detailParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                openSideEyesStickman();
                return false;
            }
        });
    }

    /**
     * The ad view follows the activity lifecycle: it pauses here and resumes in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        adView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }
}
