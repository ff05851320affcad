/*
 * Lists the status videos stored in the local favourites database, in the reverse of the order the
 * database returns. The inner DownloadVideoListAdapter is wrapped in FBNativeAdAdapter, which is
 * built with the native ad placement id. onCreateView loads the list once and toggles an
 * empty-state view. Each row can open the video in a player activity or share the saved file.
 * After a confirm dialog, a row can also be removed from the database and the list, and its local
 * video file deleted under external storage. The fragment and the adapter share one ArrayList, so
 * removals made through the fragment's field are what the adapter counts and binds.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.FragmentData.FragmentVideo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.video.song.status.statusdownloader.videoplayer.nv.ActivityUI.VideoViewActivity;
import com.video.song.status.statusdownloader.videoplayer.nv.Adapter.FBNativeAdAdapter;
import com.video.song.status.statusdownloader.videoplayer.nv.R;
import com.video.song.status.statusdownloader.videoplayer.nv.model.ModelVideoList;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.ImageStorage;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.SharingImage;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.SingleMediaScanner;
import com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils.database.Database;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class DownloadFragment extends Fragment {

    private static final String ARG_SECTION_NUMBER = "section_number";

    private RecyclerView download_recycler_view;
    private DownloadVideoListAdapter downloadVideoListAdapter;
    ProgressDialog pDialog;
    RelativeLayout relNoFavouriteRecode;
    Database database;
    private LinearLayoutManager mLayoutManager;
    /**
     * Static, so the value is shared by all instances. It is set from a string resource in
     * onCreateView just before the wrapping adapter is built with it.
     */
    public static String fbNativeAds;
    public static DownloadFragment newInstance(String sectionNumber) {
        DownloadFragment fragment = new DownloadFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    private ArrayList<ModelVideoList> modelVideoListList = new ArrayList<>();

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_download, container, false);


        fbNativeAds = getResources().getString(R.string.fb_native);
        getActivity().setTitle("Library");
        relNoFavouriteRecode = rootView.findViewById(R.id.relNoFavouriteRecode);
        database = new Database(getActivity());

        // Cleared first because the field outlives the view. onCreateView runs again whenever the
        // view is recreated, and without the clear the favourites would be appended a second time.
        modelVideoListList.clear();
        modelVideoListList.addAll(database.getAllFavouriteStatus());
        // Reverses the database order in place before the adapter is attached.
        Collections.reverse(modelVideoListList);
        // The empty-state view is shown only when there are no favourites. The delete handler
        // repeats this check after each removal.
        if (modelVideoListList.isEmpty()) {
            relNoFavouriteRecode.setVisibility(View.VISIBLE);
        } else {
            relNoFavouriteRecode.setVisibility(View.GONE);
        }
        download_recycler_view = rootView.findViewById(R.id.download_recycler_view);
        download_recycler_view.setHasFixedSize(false);
        mLayoutManager = new LinearLayoutManager(getActivity());
        download_recycler_view.setLayoutManager(mLayoutManager);
        downloadVideoListAdapter = new DownloadVideoListAdapter(getActivity(), modelVideoListList);
        // The RecyclerView gets the wrapper, not the inner adapter. The inner adapter still owns
        // the list and the binding logic.
        FBNativeAdAdapter fbNativeAdAdapter = FBNativeAdAdapter.Builder.with(fbNativeAds, downloadVideoListAdapter).build();
        download_recycler_view.setAdapter(fbNativeAdAdapter);


        return rootView;
    }

    public class DownloadVideoListAdapter extends RecyclerView.Adapter<DownloadVideoListAdapter.MainViewHolder> {
        SharingImage sharingImage;

        private Context mContext;
        private ArrayList<ModelVideoList> modelVideoLists;
        /**
         * View types: a null entry means a progress row and any other entry means an item row.
         */
        private final int VIEW_PROG = 0;
        private final int VIEW_ITEM = 1;

        public DownloadVideoListAdapter(Context mContext, ArrayList<ModelVideoList> modelVideoLists) {
            this.mContext = mContext;
            this.modelVideoLists = modelVideoLists;
            sharingImage = new SharingImage(mContext);
        }

        @Override
        public void onBindViewHolder(MainViewHolder holder, final int position) {
            // Progress rows need no binding. Only item rows get the title, the thumbnail and the
            // click handlers.
            if (holder.getItemViewType() == VIEW_ITEM) {
                final ModelVideoList modelVideoList = modelVideoLists.get(position);
                ItemViewHolder item = (ItemViewHolder) holder;
                item.txtVideoTitle.setText(modelVideoList.getName());

                // thumbnails are stored next to the original with a "200x200_" prefix
                String thumb = modelVideoList.getImgurl().replace(" ", "%20");
                // Example: an image URL ".../img/my pic.jpg" becomes ".../img/my%20pic.jpg". It is
                // split into ".../img/" and "my%20pic.jpg", and ".../img/200x200_my%20pic.jpg" is
                // loaded.
                Picasso.get()
                        .load(getfilepath(thumb) + "200x200_" + getfilename1(thumb))
                        .placeholder(R.drawable.bg_default_album_art_empity)
                        .error(R.drawable.bg_default_album_art_empity)
                        .into(item.imgThumbVideo);

                item.layoutItemClicked.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Intent intent = new Intent(mContext, VideoViewActivity.class);
                        // The item is passed under "array" as Serializable.
                        intent.putExtra("array", modelVideoLists.get(position));
                        mContext.startActivity(intent);
                    }
                });

                item.imgDeleteVideo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // The dialog is built on the fragment's activity. Deletion runs only on
                        // YES; NO just cancels the dialog.
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Confirm Delete...");
                        builder.setMessage("Are you sure you want delete this?");
                        builder.setIcon(R.mipmap.ic_delete);

                        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {


                                // The item is read before remove(position), because afterwards
                                // that index holds the next entry. Its id removes the database
                                // row, and its name and video URL build the file path below.
                                ModelVideoList deletedVideo = modelVideoListList.get(position);
                                database.deleteFavouriteStatus(deletedVideo.getId());
                                modelVideoListList.remove(position);
                                downloadVideoListAdapter.notifyDataSetChanged();
                                notifyItemRemoved(position);

                                // Local file name is the item name plus the extension of the video
                                // URL's last segment, if it has one. Example: name "Sunset" with URL
                                // ".../clip.mp4" gives "Status/VidStatus/Sunset.mp4".
                                String vfilename = "";
                                String ext = "";
                                try {
                                    String lastSegment = getfilename(deletedVideo.getVideourl());
                                    // When the last segment has no dot, the extension is empty and
                                    // the file name is just the item name.
                                    ext = lastSegment.contains(".") ? lastSegment.substring(lastSegment.lastIndexOf(".")) : "";
                                    vfilename = deletedVideo.getName() + ext;


                                } catch (Exception e) {
                                }

                                // The path is resolved against the external storage root. The file
                                // is deleted only if it exists, and the list and database changes
                                // stand either way.
                                File fdelete = new File(Environment.getExternalStorageDirectory(), "Status/" + "VidStatus/" + vfilename);
                                if (fdelete.exists()) {
                                    fdelete.delete();
                                }

                                // The path goes to SingleMediaScanner after the delete attempt,
                                // whether or not a file existed.
                                new SingleMediaScanner(getActivity(), fdelete);


                                // Same empty-state rule as in onCreateView, checked again after
                                // the removal.
                                if (modelVideoListList.size() == 0) {
                                    relNoFavouriteRecode.setVisibility(View.VISIBLE);
                                } else {
                                    relNoFavouriteRecode.setVisibility(View.GONE);
                                }

                                notifyDataSetChanged();

                            }
                        });
                        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                dialog.cancel();

                            }
                        });
                        builder.show();


                    }
                });

                item.imgShareWhatsappListItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        try {

                            // Finds the saved file by the name the download gave it. Any exception
                            // during lookup or sharing is swallowed.
                            String vfilename = ImageStorage.getVideoFileName(modelVideoListList.get(position));
                            File f = ImageStorage.getDownloadedImage(vfilename);
                            sharingImage.whatsappShare(f);
                        } catch (Exception exception) {
                        }
                    }
                });


            }
        }


        @Override
        public int getItemCount() {
            return modelVideoLists.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Null entries map to VIEW_PROG and all others to VIEW_ITEM.
            return modelVideoLists.get(position) != null ? VIEW_ITEM : VIEW_PROG;
        }

        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case VIEW_ITEM:
                    // Item rows inflate list_item_video, and progress rows inflate
                    // screen_progress.
                    return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_video, parent, false));
                case VIEW_PROG:
                    return new ProgressViewHolder(LayoutInflater.from(mContext).inflate(R.layout.screen_progress, parent, false));
            }
            return null;
        }

        public class MainViewHolder extends RecyclerView.ViewHolder {
            public MainViewHolder(View itemView) {
                super(itemView);
            }
        }

        public class ProgressViewHolder extends MainViewHolder {
            public ProgressBar progressBar;

            public ProgressViewHolder(View v) {
                super(v);
                progressBar = v.findViewById(R.id.progressBar);
            }
        }

        public class ItemViewHolder extends MainViewHolder {
            public TextView txtVideoTitle;
            ImageView imgThumbVideo, imgShareWhatsappListItem, imgDeleteVideo;
            LinearLayout layoutItemClicked;

            public ItemViewHolder(View itemView) {
                super(itemView);
                txtVideoTitle = itemView.findViewById(R.id.txtVideoTitle);
                imgThumbVideo = itemView.findViewById(R.id.imgThumbVideo);
                imgShareWhatsappListItem = itemView.findViewById(R.id.imgShareWhatsappListItem);
                imgDeleteVideo = itemView.findViewById(R.id.imgDeleteVideo);
                layoutItemClicked = itemView.findViewById(R.id.layoutItemClicked);
                // The share and delete icons are made visible on every item row built here.
                imgShareWhatsappListItem.setVisibility(View.VISIBLE);
                imgDeleteVideo.setVisibility(View.VISIBLE);

            }
        }


        /**
         * Returns the text after the last '/', or the whole string when there is no '/'. A path of
         * four characters or fewer gives "". Example: ".../clip.mp4" gives "clip.mp4", and "a.mp"
         * gives "". A null path throws at the length check, outside the try; the delete handler's
         * try catches it.
         */
        String getfilename(String path) {
            String fileName = "";

            if (path.length() > 4) {
                try {
                    fileName = path.substring(path.lastIndexOf('/') + 1);
                } catch (Exception e) {
                }
            }

            return fileName;
        }

        /**
         * Same split as getfilename but without the length check. A null path is caught here and
         * gives "".
         */
        String getfilename1(String path) {

            String fileName = "";
            try {
                fileName = path.substring(path.lastIndexOf('/') + 1);
            } catch (Exception e) {
            }

            return fileName;
        }

        /**
         * Returns everything up to and including the last '/'. With no '/', lastIndexOf gives -1
         * and substring(0, 0) gives "". Example: ".../img/pic.jpg" gives ".../img/". A null path
         * prints the exception and gives "".
         */
        String getfilepath(String path) {

            String filepath = "";


            try {
                filepath = path.substring(0, path.lastIndexOf('/') + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return filepath;
        }

    }
}
