/*
 * Read-only per-trip total for a type and subtype. It holds total cost, paid and outstanding
 * amounts exactly as given to the constructor, and nothing is computed here.
 */
package com.allator.traveller;

public class CostSummary {
    Integer tripid;
    String type, subtype;
    Double totalcost, paid, outstanding;
    /**
     * Argument outst is stored in outstanding, which getoutstanding returns. The amounts are
     * Double wrappers and may be null.
     */
    public CostSummary(Integer trip, String typ, String sub, Double tot, Double pai, Double outst) {
        this.tripid = trip;
        this.type = typ;
        this.subtype = sub;
        this.totalcost = tot;
        this.paid = pai;
        this.outstanding = outst;

    }
    public Integer gettripid() {
        return this.tripid;
    }
    public String gettype() {
        return this.type;
    }
    public String getsubtype() {
        return this.subtype;
    }
    public Double gettotalcost() {
        return this.totalcost;
    }
    public Double getpaid() {
        return this.paid;
    }
    public Double getoutstanding() {
        return this.outstanding;
    }
}
