/*
 * Holds one savings projection row with its name, proj and start text, and ten Double figures for
 * savings and leave: totals, estimates, running amounts and remaining amounts. Nothing is computed
 * here; each figure is stored and returned exactly as the constructor received it.
 */
package com.allator.traveller;

public class Saving {
    Integer id;
    String name;
    String proj;
    String start;
    /**
     * All ten amounts are boxed Doubles, so any may be null.
     */
    Double totsave;
    Double totleave;
    Double estcost;
    Double estleave;
    Double runamt;
    Double runleave;
    Double remainsavings;
    Double remainleave;

    /**
     * Ten Double parameters in a row can be reordered without a compile error, so callers must
     * pass them in this exact order.
     */
    public Saving(Integer id, String name, String proj, String start, Double totsave, Double totleave, Double estcost, Double estleave, Double runamt, Double runleave, Double remainsavings, Double remainleave) {
        this.id = id;
        this.name = name;
        this.proj = proj;
        this.start = start;
        this.totsave = totsave;
        this.totleave = totleave;
        this.estcost = estcost;
        this.estleave = estleave;
        this.runamt = runamt;
        this.runleave = runleave;
        this.remainsavings = remainsavings;
        this.remainleave = remainleave;
    }

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProj() { return proj; }

    public String getStart() {
        return start;
    }

    public Double getTotSave() { return totsave;}

    public Double getTotLeave() { return totleave;}

    public Double getEstCost() { return estcost; }

    public Double getEstLeave() { return estleave;}

    public Double getRunAmt() { return runamt;}

    public Double getRunLeave() { return runleave;}

    /**
     * Returns the stored value as given; it is not recomputed from totsave or runamt in this
     * class.
     */
    public Double getRemainSavings() { return remainsavings;}

    public Double getRemainLeave() { return remainleave;}

}
