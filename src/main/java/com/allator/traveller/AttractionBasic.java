/*
 * Read-only subset of an attraction: trip, city, name, type, planned date and time, notes and two
 * website strings. All are set once in the constructor, and there are no setters.
 */
package com.allator.traveller;

public class AttractionBasic {

    int id;
    Integer tripid;
    /**
     * Planned date and time stay as strings; no format is checked here.
     */
    String city, name, type, planneddt, plannedtm, notes, www, www2;

    /**
     * wwwm is stored as www and wwwp as www2. id is an int that getid returns boxed.
     */
    public AttractionBasic(int i, Integer ti, String ct, String na, String ty, String pd, String pt,
                           String no, String wwwm, String wwwp) {

        this.id = i;
        this.tripid = ti;
        this.city = ct;
        this.name = na;
        this.type = ty;
        this.planneddt = pd;
        this.plannedtm = pt;
        this.notes = no;
        this.www = wwwm;
        this.www2 = wwwp;

    }

    // ID
    public Integer getid() { return this.id; }

    // Trip ID
    public Integer gettripid() { return this.tripid; }

    // City
    public String getcity() { return this.city; }

    // Name
    public String getname() { return this.name; }

    // Type
    public String gettype() { return this.type; }

    // Planned Date
    public String getplanneddt() { return this.planneddt; }

    // Planned Time
    public String getplannedtm() { return this.plannedtm; }

    // Notes
    public String getnotes() { return this.notes; }

    // Website
    public String getwww() { return this.www; }

    // Website2
    public String getwww2() { return this.www2; }

}
