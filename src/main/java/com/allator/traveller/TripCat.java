/*
 * Holds one link of a trip to a category as four values: an id, a trip id, a category id and the
 * category text cat. All are set once and never changed, and the Integer fields may be null.
 */
package com.allator.traveller;

public class TripCat {
    Integer id;
    Integer tripid;
    Integer catid;
    String cat;

    public TripCat(Integer id, Integer tripid, Integer catid, String cat) {
        this.id = id;
        this.tripid = tripid;
        this.catid = catid;
        this.cat = cat;
    }

    public Integer getId() { return id; }

    public Integer getTripid() { return tripid; }

    public Integer getCatid() { return catid; }

    public String getCat() { return cat; }

}
