/*
 * Wraps a single Post under a data field, with a getter and setter.
 */
package com.galvarel.patropatrinew.entities;

public class MakeAPostResponse {

    Post data;

    public Post getData() {
        return data;
    }

    public void setData(Post data) {
        this.data = data;
    }
}
