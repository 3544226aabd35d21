/*
 * Wraps a Container under a data field, exposed read-only with no setter.
 */
package com.galvarel.patropatrinew.entities;

public class PostResponse {

    Container data;

    public Container getData() {
        return data;
    }
}
