/*
 * Holds one itinerary entry of a trip as plain values, set once by the constructor and read back
 * through getters. The fields are package-private, so code in the same package can also read or
 * change them directly.
 */
package com.allator.traveller;

public class Itin {
    int      tripid;
    String   eventdt;
    String   eventtm;
    String   type;
    String   desc1;
    String   desc2;
    String   status;
    String   notes;
    /**
     * Declared as Integer rather than int, so unlike tripid it can hold null.
     */
    Integer  gotoid;
    String   gotoobj;
    String   totm;
    String   ibreakfast;
    String   iwashing;
    String   doclink;
    String   eventtimepre;
    String   totimepre;
    String   city;


    /**
     * Copies all seventeen arguments into the fields of the same names without checks, so null
     * strings are stored as given.
     */
    public Itin(int tripid, String eventdt, String eventtm, String type, String desc1, String desc2, String status, String notes, Integer gotoid, String gotoobj, String totm, String ibreakfast, String iwashing, String doclink, String eventtimepre, String totimepre, String city) {
        this.tripid = tripid;
        this.eventdt = eventdt;
        this.eventtm = eventtm;
        this.type = type;
        this.desc1 = desc1;
        this.desc2 = desc2;
        this.status = status;
        this.notes = notes;
        this.gotoid = gotoid;
        this.gotoobj = gotoobj;
        this.totm = totm;
        this.ibreakfast = ibreakfast;
        this.iwashing = iwashing;
        this.doclink = doclink;
        this.eventtimepre = eventtimepre;
        this.totimepre = totimepre;
        this.city = city;
    }




    /**
     * Returns the primitive tripid boxed as an Integer.
     */
    public Integer gettripid() {
        return tripid;
    }

    public String geteventdt() {
        return eventdt;
    }

    public String geteventtm() {
        return eventtm;
    }

    public String gettype() {
        return type;
    }

    public String getdesc1() {
        return desc1;
    }

    public String getdesc2() {
        return desc2;
    }

    public String getstatus() {
        return status;
    }

    public String getnotes() {
        return notes;
    }

    /**
     * Returns null if null was passed to the constructor.
     */
    public Integer getgotoid() {
        return gotoid;
    }

    public String getgotoobj()
    {
        return gotoobj;
    }

    public String gettotm() {
        return totm;
    }

    public String getibreakfast()
    {
        return ibreakfast;
    }

    public String getiwashing() { return iwashing;}

    public String getdoclink() { return doclink;}

    public String geteventtimepre() { return eventtimepre; }

    public String gettotimepre() { return totimepre; }

    public String getcity() { return city; }
}
