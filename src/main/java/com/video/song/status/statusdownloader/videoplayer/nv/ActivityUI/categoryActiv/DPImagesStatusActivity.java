package com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.categoryActiv;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.video.song.status.statusdownloader.videoplayer.nv.R;
import com.video.song.status.statusdownloader.videoplayer.nv.model.ModelVideoList;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.EndlessRecyclerOnScrollListener;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.JsonParse;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.RequestHandlerNew;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.RequestListenerNew;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.SquareImageView;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The pictures of one category ("catid", titled "catname") in a grid of square cells; scrolling
 * to the end fetches the next page while the feed has more.
 */
public class DPImagesStatusActivity extends AppCompatActivity {
    private final ArrayList<ModelVideoList> pictures = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> picturesAdapter = new PicturesAdapter();
    private String fixUrl;
    private int page = 0;
    private int limit = 0;
    private int total_rec = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dpimages_status);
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
        fixUrl = "http://statusfeed.example/app/api/api.php?req=statuslist&statustype=imagestatus&category_id=" + getIntent().getStringExtra("catid");

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(picturesAdapter);
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (total_rec > limit * page) {
                    loadPage(page + 1);
                }
            }

            @Override
            public void onFirstVisibleItem(int firstVisibleItem) {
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
                pictures.addAll(new JsonParse(DPImagesStatusActivity.this).parseStatus(jsonObject, page, limit));
                picturesAdapter.notifyDataSetChanged();
            }
        });
    }

    class PicturesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return pictures.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            SquareImageView cell = new SquareImageView(parent.getContext());
            cell.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Picasso.get()
                    .load(pictures.get(position).getImgurl().replace(" ", "%20"))
                    .placeholder(R.drawable.bg_default_album_art_empity)
                    .error(R.drawable.bg_default_album_art_empity)
                    .into((ImageView) holder.itemView);
        }
    }
}
