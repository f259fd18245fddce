/*
 * Holds one transport booking for a trip across twenty-two fields that the constructor sets.
 * Seventeen of them can be changed later through setters; id, www2, sortdt, status and poa have
 * getters only, so they keep their constructed values. Numeric values other than id are boxed
 * (tickets, costamt, checkin) and may be null.
 */
package com.allator.traveller;

public class Transport {
    int id;
    Integer tripid;
    String type;
    String company;
    String bookingid;
    Integer tickets;
    Double costamt;
    String iinclude;
    String ibooked;
    String datetobook;
    String descrip;
    String www;
    String www2;
    String bookingnotreqd;
    Integer checkin;
    String checkinu;
    String hardcopydt;
    String notes;
    String doclink;
    String sortdt;
    String status;
    String poa;

    /**
     * The parameter list has twenty-two entries, mostly Strings in a row, so callers must follow
     * this exact order; a swap compiles silently and stores values in the wrong fields.
     */
    public Transport(int id, Integer tripid, String type, String company, String bookingid, Integer tickets, Double costamt, String iinclude, String ibooked, String datetobook, String Descrip, String www, String www2, String bookingnotreqd, Integer checkin, String checkinu, String hardcopydt, String notes, String doclink, String sortdt, String status, String poa) {
        this.id = id;
        this.tripid = tripid;
        this.type = type;
        this.company = company;
        this.bookingid = bookingid;
        this.tickets = tickets;
        this.costamt = costamt;
        this.iinclude = iinclude;
        this.ibooked = ibooked;
        this.datetobook = datetobook;
        // This parameter is Descrip with a capital D, unlike the field descrip; renaming either
        // side must keep this assignment linking the two.
        this.descrip = Descrip;
        this.www = www;
        this.www2 = www2;
        this.bookingnotreqd = bookingnotreqd;
        this.checkin = checkin;
        this.checkinu = checkinu;
        this.hardcopydt = hardcopydt;
        this.notes = notes;
        this.doclink = doclink;
        this.sortdt = sortdt;
        this.status = status;
        this.poa = poa;
    }

    public Integer getid() { return id; }

    public Integer gettripid() { return tripid; }

    public void settripid(Integer tripid) { this.tripid = tripid; }

    public String gettype() { return type; }

    public void settype(String type) { this.type = type; }

    public String getcompany() { return company; }

    public void setcompany(String company) { this.company = company; }

    public String getbookingid() { return bookingid; }

    public void setbookingid (String bookingid) { this.bookingid = bookingid; }

    public Integer gettickets() { return tickets; }

    public void settickets(Integer tickets) { this.tickets = tickets; }

    /**
     * Returns the boxed Double as stored, so a caller that unboxes it into a double must handle
     * null first or get a NullPointerException.
     */
    public Double getcostamt() { return costamt; }

    public void setcostamt(Double costamt) { this.costamt = costamt; }

    public String getiinclude() { return iinclude; }

    public void setiinclude(String iinclude) { this.iinclude = iinclude; }

    public String getibooked() { return ibooked; }

    public void setibooked(String ibooked) { this.ibooked = ibooked; }

    public String getdatetobook() { return datetobook; }

    public void setdatetobook(String datetobook) { this.datetobook = datetobook; }

    public String getdescrip() {
        return descrip;
    }

    public void setdescrip(String descrip) {
        this.descrip = descrip;
    }

    public String getwww() {
        return www;
    }

    public void setwww(String www) {
        this.www = www;
    }

    public String getwww2() {
        return www2;
    }

    public String getbookingnotreqd() { return bookingnotreqd; }

    public void setbookingnotreqd(String bookingnotreqd) { this.bookingnotreqd = bookingnotreqd; }

    /**
     * checkin is an Integer while checkinu is a separate String; the two are stored and set
     * independently, with nothing here keeping them in step.
     */
    public Integer getcheckin() { return checkin; }

    public void setcheckin(Integer checkin) { this.checkin = checkin; }

    public String getcheckinu() { return checkinu; }

    public void setcheckinu(String checkinu) { this.checkinu = checkinu; }

    public String gethardcopydt() {
        return hardcopydt;
    }

    public void sethardcopydt(String hardcopydt) {
        this.hardcopydt = hardcopydt;
    }

    public String getnotes() {
        return notes;
    }

    public void setnotes(String notes) {
        this.notes = notes;
    }

    public String getdoclink() {
        return doclink;
    }

    public void setdoclink(String doclink) {
        this.doclink = doclink;
    }

    public String getsortdt() {
        return sortdt;
    }

    public String getstatus() {
        return status;
    }

    public String getpoa() {
        return poa;
    }

}
