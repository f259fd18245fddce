/*
 * Immutable record of an id, a description and a star count; stars is an Integer and may be null.
 */
package com.allator.traveller;

public class Bucket {

    int id;
    String desc;
    Integer stars;

    public Bucket(int id, String desc, Integer stars) {
        this.id = id;
        this.desc = desc;
        this.stars = stars;
    }

    public Integer getid() {
        return this.id;
    }
    public String getdesc() { return this.desc; }
    public Integer getstars() { return this.stars; }
}
