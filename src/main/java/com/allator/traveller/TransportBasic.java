/*
 * Holds one read-only row that joins a subset of Transport's fields (type, descrip, www, www2,
 * notes, sortdt) with leg fields like those of TransportLeg. Here the leg endpoints are named from
 * and to rather than transfrom and transto. All sixteen values are set once by the constructor and
 * only read afterwards.
 */
package com.allator.traveller;

public class TransportBasic {
    int id;
    Integer tripid;
    String type;
    String descrip;
    String www;
    String www2;
    String notes;
    String sortdt;
    Integer legid;
    String from;
    String to;
    String transid;
    String fromdt;
    String fromtm;
    String todt;
    String totm;

    /**
     * Dates and times arrive as separate strings, fromdt with fromtm and todt with totm; to turn a
     * pair into epoch milliseconds through Util.formatDate they must be yyyy-MM-dd and HH:mm.
     */
    public TransportBasic(int id, Integer tripid, String type, String descrip, String www, String www2, String notes, String sortdt, Integer legid, String from, String to, String transid, String fromdt, String fromtm, String todt, String totm) {
        this.id = id;
        this.tripid = tripid;
        this.type = type;
        this.descrip = descrip;
        this.www = www;
        this.www2 = www2;
        this.notes = notes;
        this.sortdt = sortdt;
        this.legid = legid;
        this.from = from;
        this.to = to;
        this.transid = transid;
        this.fromdt = fromdt;
        this.fromtm = fromtm;
        this.todt = todt;
        this.totm = totm;
    }

    public Integer getid() { return id; }

    public Integer gettripid() {
        return tripid;
    }

    public String gettype() { return type; }

    public String getdescrip() { return descrip; }

    public String getwww() {
        return www;
    }

    public String getwww2() {
        return www2;
    }

    public String getnotes() {
        return notes;
    }

    public String getsortdt() {
        return sortdt;
    }

    /**
     * legid is an Integer and may be null, unlike id, which is primitive and so never null when
     * boxed by getid.
     */
    public Integer getlegid() { return legid; }

    public String getfrom() { return from; }

    public String getto() { return to; }

    public String gettransid() { return transid; }

    public String getfromdt() {
        return fromdt;
    }

    public String getfromtm() {
        return fromtm;
    }

    public String gettodt() { return todt; }

    public String gettotm() {
        return totm;
    }

}
