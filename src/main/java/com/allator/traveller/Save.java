/*
 * Holds one savings plan: name, start and end text, a unit, an amount with its unit frequency, an
 * accrual frequency and samt. Every value is set in the constructor and read through getters;
 * there are no setters.
 */
package com.allator.traveller;

public class Save {
    Integer id;
    String name;
    String start;
    String end;
    String unit;
    /**
     * amt and samt are boxed Integers, so whole numbers only, and either may be null.
     */
    Integer amt;
    String unitfreq;
    String accrfreq;
    Integer samt;

    public Save(Integer id, String name, String start, String end, String unit, Integer amt, String unitfreq, String accrfreq, Integer samt) {
        this.id = id;
        this.name = name;
        this.start = start;
        this.end = end;
        this.unit = unit;
        this.amt = amt;
        this.unitfreq = unitfreq;
        this.accrfreq = accrfreq;
        this.samt = samt;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStart() {
        return start;
    }

    public String getEnd() {
        return end;
    }

    public String getUnit() {
        return unit;
    }

    public Integer getAmt() {
        return amt;
    }

    public String getUnitfreq() {
        return unitfreq;
    }

    public String getAccrfreq() {
        return accrfreq;
    }

    /**
     * Returns samt; note the capital A in the getter name, which differs from the field name.
     */
    public Integer getSAmt() {
        return samt;
    }
}
