/*
 * Read-only entry for a document tied to a trip object. It holds the object's type, subtype and
 * id, description, company, booking id, include and booked flags, a date, a print date and a
 * document link, all set in the constructor.
 */
package com.allator.traveller;

public class Doclist {

    Integer tripid;
    /**
     * Dates and flags are plain strings with no format checked here; tripid and objid are Integer
     * and may be null.
     */
    String objtype, subtype, descrip, company, bookingid, iinclude, ibooked, date, printdt, doclink;
    Integer objid;

    /**
     * sub is the last parameter yet fills subtype, and oid is third. Callers must follow this
     * parameter order rather than the getter order.
     */
    public Doclist(Integer ti, String otp, Integer oid,
                   String des, String com, String bkid,
                   String iin, String ibk, String dt,
                   String pdt, String dlk, String sub) {

        this.tripid = ti;
        this.objtype = otp;
        this.subtype = sub;
        this.objid = oid;
        this.descrip = des;
        this.company = com;
        this.bookingid = bkid;
        this.iinclude = iin;
        this.ibooked = ibk;
        this.date = dt;
        this.printdt = pdt;
        this.doclink = dlk;

    }

    // Trip ID
    public Integer gettripid() { return this.tripid; }

    // Object Type
    public String getobjtype() { return this.objtype; }

    // Object SubType
    public String getsubtype() { return this.subtype; }

    // Object ID
    public Integer getobjid() { return this.objid; }

    // Object Description
    public String getdescrip() { return this.descrip; }

    // Object Company/Vendor
    public String getcompany() { return this.company; }

    // Object Booking ID
    public String getbookingid() { return this.bookingid; }

    // Object Included in Cost
    public String getiinclude() { return this.iinclude; }

    // Object Booked
    public String getibooked() { return this.ibooked; }

    // Object On Date
    public String getdate() { return this.date; }

    // Object Print Date
    public String getprintdt() { return this.printdt; }

    // Object File Link
    public String getdoclink() { return this.doclink; }
}
