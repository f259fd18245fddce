/*
 * Holds one leg of a transport booking, linked to its parent by transportid and to the trip by
 * tripid. Every one of the sixteen fields except id has a setter, so a leg can be edited in place
 * once built. All setters assign directly without checks, so null or any string is accepted.
 */
package com.allator.traveller;

public class TransportLeg {
    int id;
    /**
     * Both link fields are Integer and so may be null, unlike the primitive id.
     */
    Integer transportid;
    Integer tripid;
    String transfrom;
    String transto;
    String transid;
    /**
     * Each endpoint is kept as a date string and a separate time string; for Util.formatDate to
     * give a non-zero result they must be yyyy-MM-dd and HH:mm, otherwise it returns 0.
     */
    String fromdt;
    String fromtm;
    String todt;
    String totm;
    /**
     * duration is stored as its own String; nothing in this class derives it from the date and
     * time fields, so setting those does not update it.
     */
    String duration;
    String comments;
    String baggage;
    String seats;
    String extras;
    String checkedin;

    public TransportLeg(int id, Integer transportid, Integer tripid, String transfrom, String transto, String transid, String fromdt, String fromtm, String todt, String totm, String duration, String comments, String baggage, String seats, String extras, String checkedin) {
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
    }

    /**
     * id is the only field without a setter, so it keeps the constructor's value; being a
     * primitive int, it is never null when boxed here.
     */
    public Integer getid() { return id; }

    public Integer gettransportid() { return transportid;}

    /**
     * Changing transportid reassigns this leg to another parent only in memory; tripid is separate
     * and must be kept consistent by the caller.
     */
    public void settransportid(Integer transportid) { this.transportid = transportid;}

    public Integer gettripid() {
        return tripid;
    }

    public void settripid(Integer tripid) { this.tripid = tripid; }

    public String gettransfrom() { return transfrom; }

    public void settransfrom(String transfrom) { this.transfrom = transfrom; }

    public String gettransto() { return transto; }

    public void settransto(String transto) { this.transto = transto; }

    public String gettransid() { return transid; }

    public void settransid(String transid) { this.transid = transid; }

    public String getfromdt() { return fromdt; }

    public void setfromdt(String fromdt) { this.fromdt = fromdt; }

    public String getfromtm() { return fromtm; }

    public void setfromtm(String fromtm) { this.fromtm = fromtm; }

    public String gettodt() { return todt; }

    public void settodt(String todt) { this.todt = todt; }

    public String gettotm() { return totm; }

    public void settotm(String totm) { this.totm = totm; }

    public String getduration() { return duration; }

    public void setduration(String duration) { this.duration = duration; }

    public String getcomments() { return comments; }

    public void setcomments(String comments) { this.comments = comments; }

    public String getbaggage() { return baggage; }

    public void setbaggage(String baggage) { this.baggage = baggage; }

    public String getseats() { return seats; }

    public void setseats(String seats) { this.seats = seats; }

    public String getextras() { return extras; }

    public void setextras(String extras) { this.extras = extras; }

    public String getcheckedin() { return checkedin; }

    public void setcheckedin(String checkedin) { this.checkedin = checkedin; }

}
