/*
 * Builds the launcher screen: a toolbar, a pager whose six pages come from the fragment factories,
 * and a tab strip bound to that pager. The pager adapter maps each position to a fragment, and
 * TITLES both sets the page count and supplies each tab label, so a new page needs a TITLES entry
 * and a switch case together.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.video.song.status.statusdownloader.videoplayer.nv.FragmentData.FragmentText.LatestTextFragment;
import com.video.song.status.statusdownloader.videoplayer.nv.FragmentData.FragmentText.PopularTextFragment;
import com.video.song.status.statusdownloader.videoplayer.nv.FragmentData.FragmentVideo.CategoryFragment;
import com.video.song.status.statusdownloader.videoplayer.nv.FragmentData.FragmentVideo.DownloadFragment;
import com.video.song.status.statusdownloader.videoplayer.nv.R;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.OnClearFromRecentService;

/**
 * The launcher: six tabs over the feed's videos, texts and pictures, the latest and popular texts
 * and the library of saved videos.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Page labels in pager order; its length is the page count, so this array and the switch in
     * getItem must stay in step.
     */
    private static final String[] TITLES = {"Video", "Text", "Pictures", "Latest", "Popular", "Library"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, since the toolbar is looked up in that layout.
        setSupportActionBar(findViewById(R.id.toolbar));
        // Removing the task from recents then cancels the downloads.
        startService(new Intent(this, OnClearFromRecentService.class));

        ViewPager viewPager = findViewById(R.id.viewpager);
        // FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
        // that position yet, so each call must build a new fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0:
                        return CategoryFragment.newInstance("video");
                    case 1:
                        return CategoryFragment.newInstance("text");
                    case 2:
                        return CategoryFragment.newInstance("dpimage");
                    case 3:
                        // The latest and popular pages receive their own position as a string, "3"
                        // and "4".
                        return LatestTextFragment.newInstance("" + position);
                    case 4:
                        return PopularTextFragment.newInstance("" + position);
                    // Position 5, the library, lands here with "5", as would any position past it.
                    default:
                        return DownloadFragment.newInstance("" + position);
                }
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Indexes TITLES directly; the tab layout asks only for positions 0 to getCount()
                // - 1, which stay in range.
                return TITLES[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
    }
}
