/*
 * Holds one total per payment method for a trip: the method id, its text and the summed amount.
 */
package com.allator.traveller;

public class PaymentSummary {
    Integer tripid;
    Integer paymeth;
    String paymethod;
    /**
     * Stored as a primitive double, so the amount always has a value, and getpayamt boxes it into
     * a non-null Double.
     */
    double payamt;

    /**
     * Takes a primitive double; passing a null Double here throws NullPointerException when it is
     * unboxed.
     */
    public PaymentSummary(Integer tripid, Integer paymeth, String paymethod, double payamt) {
        this.tripid = tripid;
        this.paymeth = paymeth;
        this.paymethod = paymethod;
        this.payamt = payamt;
    }

    public Integer gettripid(){ return tripid; }

    public Integer getpaymeth(){
        return paymeth;
    }
    public String getpaymethod() { return paymethod; }
    public Double getpayamt() { return payamt; }

}
