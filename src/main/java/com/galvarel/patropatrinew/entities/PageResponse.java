/*
 * Wraps one DataResponse under a data field, readable and replaceable through its accessors.
 */
package com.galvarel.patropatrinew.entities;

public class PageResponse {

    DataResponse data;

    public DataResponse getData() {
        return data;
    }

    public void setData(DataResponse data) {
        this.data = data;
    }
}
