package com.video.song.status.statusdownloader.videoplayer.nv.staticDataUtils;

import android.content.Context;

import com.video.song.status.statusdownloader.videoplayer.nv.model.ModelVideoList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonParse {
    Context context;

    public JsonParse(Context context) {
        this.context = context;
    }

    /**
     * The "data" rows of a status list answer, in order; a field the row lacks is "". page and
     * limit describe the answer and leave the rows as they are. No "data" gives an empty list.
     */
    public ArrayList<ModelVideoList> parseStatus(JSONObject jsonObject, int page, int limit) {
        ArrayList<ModelVideoList> list = new ArrayList<>();
        JSONArray data = jsonObject.optJSONArray("data");
        for (int i = 0; data != null && i < data.length(); i++) {
            JSONObject obj = data.optJSONObject(i);
            ModelVideoList model = new ModelVideoList();
            model.setId(obj.optString("id"));
            model.setName(obj.optString("name"));
            model.setImgurl(obj.optString("imgurl"));
            model.setVideourl(obj.optString("videourl"));
            model.setTag(obj.optString("tag"));
            model.setDownloads(obj.optString("downloads"));
            model.setView(obj.optString("view"));
            model.setShare(obj.optString("share"));
            model.setStatus(obj.optString("status"));
            model.setDatetime(obj.optString("datetime"));
            list.add(model);
        }
        return list;
    }
}
