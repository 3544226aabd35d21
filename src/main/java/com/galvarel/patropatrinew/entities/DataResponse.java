package com.galvarel.patropatrinew.entities;

import java.util.List;

public class DataResponse {

    /**
     * One page of posts; last_page tells when there is no next one.
     */
    int current_page;
    int last_page;
    List<Post> data;

    public int getCurrent_page() {
        return current_page;
    }

    public int getLast_page() {
        return last_page;
    }

    public List<Post> getData() {
        return data;
    }
}
