/*
 * Shows a text-status category one text per page, each page a SingleTextFragment built from the
 * status name. The pager adapter reads the base class's statuses list, onStatusesChanged refreshes
 * it after each page is appended, and selecting the last loaded text asks the base class for more.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.categoryActiv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.video.song.status.statusdownloader.videoplayer.nv.FragmentData.FragmentText.SingleTextFragment;
import com.video.song.status.statusdownloader.videoplayer.nv.R;

/**
 * A text category's texts as swipeable pages, one SingleTextFragment each. Reaching the last
 * loaded text fetches the next page.
 */
public class TextStatusActivity extends CategoryStatusActivity {
    private FragmentStatePagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before openCategory starts the first request, so onStatusesChanged finds it set.
        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return SingleTextFragment.newInstance(statuses.get(position).getName());
            }

            @Override
            public int getCount() {
                return statuses.size();
            }
        };
        openCategory(R.layout.activity_text_status, "textstatus");
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: with 20 texts loaded, selecting index 19 asks for more, and
                // loadNextPage does nothing if the feed has no more.
                if (position == statuses.size() - 1) {
                    loadNextPage();
                }
            }
        });
    }

    @Override
    protected void onStatusesChanged() {
        pagerAdapter.notifyDataSetChanged();
    }
}
