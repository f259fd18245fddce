/*
 * Holds one transport leg: its own id, the transport and trip it belongs to, its endpoints,
 * departure and arrival dates and times, and free-text details. Every value except the three ids
 * is kept as a string, so dates, times and duration are neither parsed nor checked here. The
 * getters and setters only read and write the fields. id, desc1 and desc2 have no setters, so they
 * change only through the constructor or direct package access.
 */
package com.allator.traveller;

public class Leg {

    int id ;
    Integer tripid,transportid ;
    /**
     * Dates and times are split into separate strings, fromdt/fromtm and todt/totm. duration is
     * its own text and is not derived from them.
     */
    String transfrom, transto, transid, fromdt, fromtm, todt, totm, duration, comments, baggage, seats, extras, checkedin, desc1, desc2;

    /**
     * The argument order puts transportid before tripid, the reverse of the field declaration.
     * Both are Integer, so swapping them at a call site compiles silently and stores each id in
     * the other field.
     */
    public Leg(int id, Integer transportid, Integer tripid,
               String transfrom, String transto,
               String transid, String fromdt,
               String fromtm, String todt,
               String totm, String duration,
               String comments, String baggage,
               String seats, String extras,
               String checkedin, String desc1, String desc2) {
        this.id = id;
        this.transportid = transportid;
        this.tripid = tripid;
        this.transfrom = transfrom;
        this.transto = transto;
        this.transid = transid;
        this.fromdt = fromdt;
        this.fromtm = fromtm;
        this.todt = todt;
        this.totm = totm;
        this.duration = duration;
        this.comments = comments;
        this.baggage = baggage;
        this.seats = seats;
        this.extras = extras;
        this.checkedin = checkedin;
        this.desc1 = desc1 ;
        this.desc2 = desc2 ;
    }

    /**
     * Boxes the primitive id into an Integer, so unlike gettransportid and gettripid it never
     * returns null.
     */
    public Integer getid() {return id;}

    public Integer gettransportid() {
        return transportid;
    }
    public void settransportid(Integer transportid) {
        this.transportid = transportid;
    }

    public Integer gettripid() {
        return tripid;
    }
    public void settripid(Integer tripid) {
        this.tripid = tripid;
    }

    public String gettransfrom() {
        return transfrom;
    }
    public void settransfrom(String transfrom) {
        this.transfrom = transfrom;
    }

    public String gettransto() {
        return transto;
    }
    public void settransto(String transto) {
        this.transto = transto;
    }

    public String gettransid() {
        return transid;
    }
    public void settransid(String transid) {
        this.transid = transid;
    }

    public String getfromdt() {
        return fromdt;
    }
    public void setfromdt(String fromdt) {
        this.fromdt = fromdt;
    }

    public String getfromtm() {
        return fromtm;
    }
    public void setfromtm(String fromtm) {
        this.fromtm = fromtm;
    }

    public String gettodt() {
        return todt;
    }
    public void settodt(String todt) {
        this.todt = todt;
    }

    public String gettotm() {
        return totm;
    }
    public void settotm(String totm) {
        this.totm = totm;
    }

    public String getduration() {
        return duration;
    }
    public void setduration(String duration) {
        this.duration = duration;
    }

    public String getcomments() {
        return comments;
    }
    public void setcomments(String comments) {
        this.comments = comments;
    }

    public String getbaggage() {
        return baggage;
    }
    public void setbaggage(String baggage) {
        this.baggage = baggage;
    }

    public String getseats() {
        return seats;
    }
    public void setseats(String seats) {
        this.seats = seats;
    }

    public String getextras() {
        return extras;
    }
    public void setextras(String extras) {
        this.extras = extras;
    }

    public String getcheckedin() {
        return checkedin;
    }
    /**
     * Only the constructor and this setter write checkedin; the value is any string, with no fixed
     * set enforced here.
     */
    public void setcheckedin(String checkedin) {this.checkedin = checkedin;}

    public String getdesc1() {
        return desc1;
    }

    public String getdesc2() {
        return desc2;
    }

}
