/*
 * Holds one packing category with its name, a count and an auto value, all read-only after
 * construction.
 */
package com.allator.traveller;

public class PackCat {
    Integer id;
    String categ;
    Integer count;
    String auto;

    /**
     * The id and count are boxed Integers, so either may be null.
     */
    public PackCat(Integer id, String categ, Integer count, String auto) {
        this.id = id;
        this.categ = categ;
        this.count = count;
        this.auto = auto;
    }

    public Integer getId() {
        return id;
    }

    public String getCateg() {
        return categ;
    }

    public Integer getCount() {
        return count;
    }

    public String getAuto() {
        return auto;
    }
}
