package com.galvarel.patropatrinew.entities;

import java.util.List;

public class Container {

    /**
     * The posts of the unpaged posts call.
     */
    List<Post> data;

    public List<Post> getData() {
        return data;
    }
}
