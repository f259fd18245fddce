/*
 * Holds one attraction of a trip: where and when it is planned, booking and cost details, flags
 * kept as strings, rank, ticket count, a document link and a status. All values come in through
 * the constructor. id has no setter; every other field has a getter and a setter that store the
 * value as given, with no checks.
 */
package com.allator.traveller;

public class Attract {

    /**
     * Primitive int, so it is never null, though getid returns it boxed as an Integer.
     */
    int id;
    /**
     * tripid, like costamt, rank and tickets, is a wrapper type and can be null, unlike id.
     */
    Integer tripid;
    /**
     * The flags iinclude, needtobook, ibooked and icompleted are plain strings; nothing here
     * limits which values they take.
     */
    String city, name, type, planneddt, plannedtm, bookingid, iinclude, needtobook, ibooked,
    bookondate, notes, icompleted, hardcopydt, doclink, status;
    Double costamt;
    Integer rank, tickets;

    /**
     * Parameter order differs from field order: costamt (ca) comes right after bookingid, rank
     * (rnk) after notes, and tickets (tic) after hardcopydt. Callers must pass arguments in this
     * order, not in field order.
     */
    public Attract(int i, Integer ti, String ct, String na, String ty, String pd, String pt, String bi,
                   Double ca, String iin, String ntb, String ibk, String bod,
                   String no, Integer rnk, String icm, String hcd, Integer tic, String dlk, String sts) {

        this.id = i;
        this.tripid = ti;
        this.city = ct;
        this.name = na;
        this.type =ty;
        this.planneddt = pd;
        this.plannedtm = pt;
        this.bookingid = bi;
        this.costamt = ca;
        this.iinclude = iin;
        this.needtobook = ntb;
        this.ibooked = ibk;
        this.bookondate = bod;
        this.notes = no;
        this.rank = rnk;
        this.icompleted = icm;
        this.hardcopydt = hcd;
        this.tickets = tic;
        this.doclink = dlk;
        this.status = sts;

    }

    // ID
    public Integer getid() {
        return this.id;
    }

    // Trip ID
    public Integer gettripid() { return this.tripid; }
    public void settripid(Integer ti) { this.tripid = ti; }

    // City
    public String getcity() {
        return this.city;
    }
    public void setcity(String city) { this.city = city; }

    // Name
    public String getname() {
        return this.name;
    }
    public void setname(String name) { this.name = name; }

    // Type
    public String gettype() {
        return this.type;
    }
    public void settype(String type) { this.type = type; }

    // Planned Date
    public String getplanneddt() {
        return this.planneddt;
    }
    /**
     * Dates and times are kept as strings, so no format is enforced here.
     */
    public void setplanneddt(String planneddt) { this.planneddt = planneddt; }

    // Planned Time
    public String getplannedtm() {
        return this.plannedtm;
    }
    public void setplannedtm(String plannedtm) { this.plannedtm = plannedtm; }

    // Booking ID
    public String getbookingid() {
        return this.bookingid;
    }
    public void setbookingid(String bookingid) { this.bookingid = bookingid; }

    // Cost Amount
    public Double getcostamt() { return this.costamt; }
    public void setcostamt(Double costamt) { this.costamt = costamt; }

    // Include expense in trip
    public String getiinclude() {
        return this.iinclude;
    }
    public void setiinclude(String iInclude) { this.iinclude = iInclude; }

    // Need to Book/reserve
    public String getneedtobook() {
        return this.needtobook;
    }
    public void setneedtobook(String needtobook) { this.needtobook = needtobook; }

    // Booked already
    public String getibooked() {
        return this.ibooked;
    }
    public void setibooked(String ibooked) { this.ibooked = ibooked; }

    // Book On Date
    public String getbookondate() {
        return this.bookondate;
    }
    public void setbookondate(String bookondate) { this.bookondate = bookondate; }

    // Notes
    public String getnotes() {
        return this.notes;
    }
    public void setnotes(String notes) { this.notes = notes; }

    // Rank
    public Integer getrank() {
        return this.rank;
    }
    public void setrank(Integer rank) { this.rank = rank; }

    // OnTrip completed
    public String geticompleted() {
        return this.icompleted;
    }
    public void seticompleted(String icompleted) { this.icompleted = icompleted; }

    // Hard Copy Date
    public String gethardcopydt() {
        return this.hardcopydt;
    }
    public void sethardcopydt(String hardcopydt) { this.hardcopydt = hardcopydt; }

    // Tickets
    public Integer gettickets() {
        return this.tickets;
    }
    public void settickets(Integer tickets) { this.tickets = tickets; }

    // Doclink i.e. path/filename
    public String getdoclink() {
        return this.doclink;
    }
    /**
     * Stores the path text only; no file is checked or opened here.
     */
    public void setdoclink(String doclink) { this.doclink = doclink; }

    // Status
    public String getstatus() {
        return this.status;
    }
    public void setstatus(String status) { this.status = status; }

}
