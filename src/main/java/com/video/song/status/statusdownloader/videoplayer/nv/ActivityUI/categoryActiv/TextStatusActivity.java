package com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.categoryActiv;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.video.song.status.statusdownloader.videoplayer.nv.FragmentData.FragmentText.SingleTextFragment;
import com.video.song.status.statusdownloader.videoplayer.nv.R;
import com.video.song.status.statusdownloader.videoplayer.nv.model.ModelVideoList;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.JsonParse;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.RequestHandlerNew;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.RequestListenerNew;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The texts of one category ("catid", titled "catname") as swipeable pages, one SingleTextFragment
 * each. Reaching the last loaded text fetches the next page while the feed has more.
 */
public class TextStatusActivity extends AppCompatActivity {
    private final ArrayList<ModelVideoList> texts = new ArrayList<>();
    private FragmentStatePagerAdapter pagerAdapter;
    private String fixUrl;
    private int page = 0;
    private int limit = 0;
    private int total_rec = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_status);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getIntent().getStringExtra("catname"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        fixUrl = "http://statusfeed.example/app/api/api.php?req=statuslist&statustype=textstatus&category_id=" + getIntent().getStringExtra("catid");

        pagerAdapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return SingleTextFragment.newInstance(texts.get(position).getName());
            }

            @Override
            public int getCount() {
                return texts.size();
            }
        };
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == texts.size() - 1 && total_rec > limit * page) {
                    loadPage(page + 1);
                }
            }
        });
        loadPage(1);
    }

    private void loadPage(int next) {
        RequestHandlerNew.getInstance().makeRequest(fixUrl + "&page=" + next, new RequestListenerNew() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject jsonObject) {
                page = jsonObject.optInt("page");
                total_rec = jsonObject.optInt("total_rec");
                limit = jsonObject.optInt("limit");
                texts.addAll(new JsonParse(TextStatusActivity.this).parseStatus(jsonObject, page, limit));
                pagerAdapter.notifyDataSetChanged();
            }
        });
    }
}
