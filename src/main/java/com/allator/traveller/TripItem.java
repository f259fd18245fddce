/*
 * Holds one read-only row pairing a trip (tripid, tname) with a category (catid, cat) and an item
 * (itemid, item), plus tiid and its tistatus. All eight values are set once by the constructor.
 */
package com.allator.traveller;

public class TripItem  {
    Integer tripid;
    String tname;
    Integer catid;
    String cat;
    Integer itemid;
    String item;
    Integer tiid;
    String tistatus;

    public TripItem(Integer tripid, String tname, Integer catid, String cat, Integer itemid, String item, Integer tiid, String tistatus) {
        this.tripid = tripid;
        this.tname = tname;
        this.catid = catid;
        this.cat = cat;
        this.itemid = itemid;
        this.item = item;
        this.tiid = tiid;
        this.tistatus = tistatus;
    }

    public Integer getTripid() { return tripid; }

    public String getTName() { return tname; }

    public Integer getCatid() { return catid; }

    public String getCat() { return cat; }

    public Integer getItemid() { return itemid; }

    public String getItem() { return item; }

    public Integer getTIid() { return tiid; }

    /**
     * Returns the tistatus field; there is no field named status in this class.
     */
    public String getStatus() { return tistatus; }

}
