/*
 * Holds one outline for a trip, with a status, a people count and travel, accommodation and total
 * amounts. All values come from the constructor, and nothing here derives total from travel and
 * accom.
 */
package com.allator.traveller;

public class Outline {
    int id;
    Integer tripid;
    String descrip;
    String status;
    Integer people;
    Double travel;
    Double accom;
    Double total;

    public Outline(int id, Integer tripid, String descrip, String status, Integer people, Double travel, Double accom, Double total) {
        this.id = id;
        this.tripid = tripid;
        this.descrip = descrip;
        this.status = status;
        this.people = people;
        this.travel = travel;
        this.accom = accom;
        this.total = total;
    }
    /**
     * Boxes the primitive id; every other field is a reference and may be null.
     */
    public Integer getid(){ return id; }

    public Integer gettripid(){ return tripid; }

    public String getdescrip(){ return descrip; }

    public String getstatus(){ return status; }

    public Integer getpeople(){ return people; }

    public Double gettravel() { return travel; }

    public Double getaccom() { return accom; }

    public Double gettotal() { return total; }

}
