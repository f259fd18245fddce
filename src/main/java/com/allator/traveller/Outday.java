/*
 * Holds one day of an outline, linked to it through outlineid. It carries the day's route text,
 * overnight value, notes and two cost figures. Values are set once in the constructor and read
 * through getters only.
 */
package com.allator.traveller;

public class Outday {
    int id;
    Integer outlineid;
    String date;
    String from;
    String to;
    String via;
    String type;
    String onite;
    String notes;
    /**
     * Costs are boxed Doubles, so either may be null; callers that add them must unbox with care.
     */
    Double costtravel;
    Double costonite;

    public Outday(int id, Integer outlineid, String date, String from, String to, String via, String type, String onite, String notes, Double costtravel, Double costonite) {
        this.id = id;
        this.outlineid = outlineid;
        this.date = date;
        this.from = from;
        this.to = to;
        this.via = via;
        this.type = type;
        this.onite = onite;
        this.notes = notes;
        this.costtravel = costtravel;
        this.costonite = costonite;
    }
    /**
     * Returns id boxed as an Integer; it is never null because the field is a primitive int.
     */
    public Integer getid(){ return id; }

    public Integer getoutlineid(){ return outlineid; }

    public String getdate(){ return date; }

    public String getfrom() { return from; }

    public String getto() { return to; }

    public String getvia() { return via; }

    public String gettype() { return type; }

    public String getonite() { return onite; }

    public String getnotes() { return notes; }

    public Double getcosttravel() { return costtravel; }

    public Double getcostonite() { return costonite; }

}
