/*
 * Plain holder of one category's fields as strings; only the id, name and image have getters.
 */
package com.video.song.status.statusdownloader.videoplayer.nv.model;

/**
 * One category of the feed, as CategoryFragment reads it.
 */
public class ModalCategory {
    /**
     * All fields stay null until set and keep the exact text given; nothing is parsed or checked.
     */
    private String category_id;
    private String category_name;
    private String category_image;
    private String category_order;
    private String category_status;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    /**
     * The image reference is returned exactly as set; no URL encoding happens here.
     */
    public String getCategory_image() {
        return category_image;
    }

    public void setCategory_image(String category_image) {
        this.category_image = category_image;
    }

    public void setCategory_order(String category_order) {
        this.category_order = category_order;
    }

    public void setCategory_status(String category_status) {
        this.category_status = category_status;
    }
}
