/*
 * Holds one packing item and links it to its category through catid.
 */
package com.allator.traveller;

public class PackItem {
    Integer id;
    Integer catid;
    String item;

    public PackItem(Integer id, Integer catid, String item) {
        this.id = id;
        this.catid = catid;
        this.item = item;
    }

    public Integer getId() { return id; }

    public Integer getCatid() { return catid; }

    public String getItem() { return item; }

}
