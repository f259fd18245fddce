/*
 * Holds one trip's nine values, all set once by the constructor. Six of them have getters, while
 * leavedays, estcost and projection are package-private fields with no getter, so only code in
 * this package can read them.
 */
package com.allator.traveller;

/**
 * A trip as the main screen lists it, fixed at construction in the column order getTrips reads.
 */
public class Trips {
    Integer id;
    String name;
    String start;
    String end;
    String status;
    Integer leavedays;
    Integer estcost;
    String projection;
    String photos;

    /**
     * Arguments are stored as given, with no checks, so a null passes straight through to its
     * getter.
     */
    public Trips(Integer id, String name, String start, String end, String status, Integer leavedays, Integer estcost, String projection, String photos) {
        this.id = id;
        this.name = name;
        this.start = start;
        this.end = end;
        this.status = status;
        this.leavedays = leavedays;
        this.estcost = estcost;
        this.projection = projection;
        this.photos = photos;
    }

    public Integer getId() { return id; }
    public String getName() { return name; }
    public String getStart() { return start; }
    public String getEnd() { return end; }
    public String getStatus() { return status; }
    public String getPhotos() { return photos; }
}
