/*
 * Holds one payment for a trip: who or what it is for (fortype and forid), the date, the amount, a
 * method id, comments and a method text. Setters cover tripid, fortype, forid, paydt, payamt,
 * paymeth and comments. id and paymethod keep their constructor values.
 */
package com.allator.traveller;

public class Payment {
    int id;
    Integer tripid;
    String fortype;
    Integer forid;
    String paydt;
    Double payamt;
    /**
     * paymeth is an Integer, while paymethod below is a String held separately.
     */
    Integer paymeth;
    String comments;
    String paymethod;

    public Payment(int id, Integer tripid, String fortype, Integer forid, String paydt, Double payamt, Integer paymeth, String comments, String paymethod) {
        this.id = id;
        this.tripid = tripid;
        this.fortype = fortype;
        this.forid = forid;
        this.paydt = paydt;
        this.payamt = payamt;
        this.paymeth = paymeth;
        this.comments = comments;
        this.paymethod = paymethod;
    }
    public Integer getid(){
        return id;
    }

    public Integer gettripid(){
        return tripid;
    }
    /**
     * Only the listed fields can be changed after construction; the instance is mutated in place.
     */
    public void settripid(Integer tripid){
        this.tripid = tripid;
    }

    public String getfortype(){
        return fortype;
    }
    public void setfortype(String fortype){this.fortype = fortype; }

    public Integer getforid(){
        return forid;
    }
    public void setforid(Integer forid){
        this.forid = forid;
    }

    public String getpaydt(){
        return paydt;
    }
    public void setpaydt(String paydt){
        this.paydt = paydt;
    }

    public Double getpayamt(){
        return payamt;
    }
    /**
     * payamt is a boxed Double, so it may be null.
     */
    public void setpayamt(Double payamt){this.payamt = payamt; }

    public Integer getpaymeth(){
        return paymeth;
    }
    /**
     * Changes only the Integer paymeth; paymethod keeps the text it was constructed with, so the
     * two can fall out of step.
     */
    public void setpaymeth(Integer paymeth){
        this.paymeth = paymeth;
    }

    public String getcomments(){
        return comments;
    }
    public void setcomments(String comments){this.comments = comments;}

    public String getpaymethod(){
        return paymethod;
    }
}
