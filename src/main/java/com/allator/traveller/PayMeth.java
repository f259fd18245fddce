/*
 * Holds one payment method's id and name.
 */
package com.allator.traveller;

public class PayMeth {
    int id;
    String paymeth;

    public PayMeth(int id, String paymeth) {
        this.id = id;
        this.paymeth = paymeth;
    }
    /**
     * Boxes the primitive id, so the result is never null.
     */
    public Integer getid(){
        return id;
    }

    public String getpaymeth(){
        return paymeth;
    }
}
