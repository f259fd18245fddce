/*
 * Flat, read-only record of twenty values that joins trip, outline and day ids with date and time,
 * travel text, transport, leg and accommodation ids, and the trans and valid text fields. The
 * constructor takes them in field order, and each getter returns one field unchanged. With no
 * setters, a changed value needs a new instance.
 */
package com.allator.traveller;

public class Outval {
    Integer tripid;
    Integer outlineid;
    Integer outdayid;
    String date;
    String time;
    String travelfrom;
    String travelto;
    String travelvia;
    String traveltype;
    String overnight;
    Integer transportid;
    Integer legid;
    Integer accomid;
    String city;
    String transtype;
    String transfrom ;
    String transto;
    String validfrom;
    String validto;
    String validonite;

    /**
     * Arguments are positional and many share a type: eight ids or strings in a row can be swapped
     * without a compile error, so callers must follow this order exactly.
     */
    public Outval(Integer tripid, Integer outlineid, Integer outdayid, String date, String time, String travelfrom, String travelto, String travelvia, String traveltype, String overnight, Integer transportid, Integer legid, Integer accomid, String city, String transtype, String transfrom, String transto, String validfrom, String validto, String validonite) {
        // Every field is boxed or a String, so any of them, ids included, may hold null.
        this.tripid = tripid;
        this.outlineid = outlineid;
        this.outdayid = outdayid;
        this.date = date;
        this.time = time;
        this.travelfrom = travelfrom;
        this.travelto = travelto;
        this.travelvia = travelvia;
        this.traveltype = traveltype;
        this.overnight = overnight;
        this.transportid = transportid;
        this.legid = legid;
        this.accomid = accomid;
        this.city = city;
        this.transtype = transtype;
        this.transfrom = transfrom;
        this.transto = transto;
        this.validfrom = validfrom;
        this.validto = validto;
        this.validonite = validonite;
    }

    public Integer gettripid(){ return tripid; }

    public Integer getoutlineid(){ return outlineid; }

    public Integer getoutdayid(){ return outdayid; }

    public String getdate() { return date; }

    public String gettime() { return time; }

    public String gettravelfrom(){ return travelfrom; }

    public String gettravelto(){ return travelto; }

    public String gettravelvia(){ return travelvia; }

    public String gettraveltype(){ return traveltype; }

    public String getovernight() { return overnight; }

    public Integer gettransportid() { return transportid; }

    public Integer getlegid() { return legid; }

    public Integer getaccomid() { return accomid; }

    public String getcity() { return city; }

    public String gettranstype() { return transtype; }

    public String gettransfrom() { return transfrom; }

    public String gettransto() { return transto; }

    public String getvalidfrom() { return validfrom; }

    public String getvalidto() { return validto; }

    public String getvalidonite() { return validonite; }

}
