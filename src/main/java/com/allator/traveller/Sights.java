/*
 * Holds one sight for a trip as plain fields that the constructor sets once and lowercase getters
 * read back. There are no setters, so changing a sight means building a new object.
 */
package com.allator.traveller;

public class Sights {
    int id;
    int tripid;
    String city;
    Integer rank;
    String name;
    String type;
    Double cost;
    String notes;
    String fromdt;
    String inc;
    String comp;

    public Sights(int id, int tripid, String city, Integer rank, String name, String type, Double cost, String notes, String fromdt, String inc, String comp) {
        this.id = id;
        this.tripid = tripid;
        this.city = city;
        this.rank = rank;
        this.name = name;
        this.type = type;
        this.cost = cost;
        this.notes = notes;
        this.fromdt = fromdt;
        this.inc = inc;
        this.comp = comp;
    }

    /**
     * id and tripid are primitive int and are boxed on return, so these two getters never return
     * null, while rank and cost may hold null.
     */
    public Integer getid() { return id; }

    public Integer gettripid() { return tripid; }

    public String getcity() { return city; }

    public Integer getrank() { return rank; }

    public String getname() { return name; }

    public String gettype() { return type; }

    public Double getcost() { return cost; }

    public String getnotes() { return notes; }

    public String getfromdt() { return fromdt; }

    public String getinc() { return inc; }

    public String getcomp() { return comp; }
}
