/*
 * Immutable pair of an int id, returned boxed by getid, and an item text.
 */
package com.allator.traveller;

public class Checklist {

    int id;
    String item;

    public Checklist(int id, String item) {
        this.id = id;
        this.item = item;
    }

    public Integer getid() {
        return this.id;
    }
    public String getitem() {
        return this.item;
    }

}
