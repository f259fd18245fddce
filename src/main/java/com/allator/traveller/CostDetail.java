/*
 * Read-only cost line for a trip: type and subtype, description, date range, unit cost,
 * multiplier, a goto id, and total, paid and outstanding amounts, all set in the constructor.
 */
package com.allator.traveller;

public class CostDetail {
    String type, subtype, desc, fromdt, todt;
    Integer tripid;
    Integer multi, gotoid;
    /**
     * All amounts are Double wrappers and may be null.
     */
    Double cost, totalcost, paid, outst;
    /**
     * Totals are stored as passed; nothing here derives totalcost from cost and multi, or outst
     * from totalcost and paid.
     */
    public CostDetail(String typ, String sub, String des,
                      Integer trip, String frm, String to,
                      Double cos, Integer mul, Integer go,
                      Double tot, Double pai, Double out) {
        this.type = typ;
        this.subtype = sub;
        this.desc = des;
        this.tripid = trip;
        this.fromdt = frm;
        this.todt = to;
        this.cost = cos;
        this.multi = mul;
        this.gotoid = go;
        this.totalcost = tot;
        this.paid = pai;
        this.outst = out;

    }
    public String gettype() {
        return this.type;
    }
    public String getsubtype() {
        return this.subtype;
    }
    public String getdesc() {
        return this.desc;
    }
    public Integer gettripid() {
        return this.tripid;
    }
    public String getfromdt() {
        return this.fromdt;
    }
    public String gettodt() {
        return this.todt;
    }
    public Double getcost() {
        return this.cost;
    }
    public Integer getmulti() {
        return this.multi;
    }
    public Integer getgotoid() {
        return this.gotoid;
    }
    public Double gettotalcost() {
        return this.totalcost;
    }
    public Double getpaid() {
        return this.paid;
    }
    /**
     * Returns outst, although the getter is named getoutstg.
     */
    public Double getoutstg() {
        return this.outst;
    }
}
