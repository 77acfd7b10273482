/*
 * Feeds an AdapterView seven story entries, each a banner image with a title, and passes a tap on
 * a banner to the hosting context through OnStoryClickListener. Positions index two parallel
 * arrays, so position n shows bannerImages[n] beside storyTitles[n].
 */
package com.prinonix.maker.ninja;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.avatarmaker.ninja.R;

public class StoryAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater inflater;
    OnStoryClickListener listener;

    /**
     * Casts the context to OnStoryClickListener, so a context that does not implement it throws
     * ClassCastException right here.
     */
    public StoryAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        listener = (OnStoryClickListener) this.context;
    }

    public int[] bannerImages = new int[]{R.drawable.i_am_creative_banner, R.drawable.save_girl_banner, R.drawable.workout_banner, R.drawable.badstickman_banner,
            R.drawable.jump_banner, R.drawable.start_end_banner, R.drawable.train_banner};

    public String[] storyTitles = new String[]{"I Am Creative", "Save The Girl", "Time To Workout", "Terror in the City!!",
            "Let me Win!", "Find the Door", "Save the Man"};

    /**
     * The count comes from bannerImages alone. storyTitles must be at least as long, because
     * getView reads both arrays at the same position.
     */
    @Override
    public int getCount() {
        return bannerImages.length;
    }

    /**
     * Returns the position itself, boxed as an Integer, not a data object.
     */
    @Override
    public Object getItem(int position) {

        return position;
    }

    @Override
    public long getItemId(int position) {

        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only newly inflated rows get a new ViewHolder. Recycled rows reuse the holder kept in
        // their tag and skip the findViewById lookups.
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.adapter_bg_color, null);
            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.icon);
            holder.titleView = convertView.findViewById(R.id.story_title_id);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        holder.titleView.setText(storyTitles[position]);

        holder.icon.setImageResource(bannerImages[position]);
        // A fresh listener is set on every bind, so a recycled row reports its current position,
        // not the one it was first built for.
        holder.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onStoryClick(position);
            }
        });
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView titleView;
    }

    public interface OnStoryClickListener{
        void onStoryClick(int index);
    }
}
