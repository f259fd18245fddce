/*
 * Holds one expense of a trip: type, notes, date range, unit cost, ticket count, flags, a period,
 * two website strings, reminder and hard copy dates, a document link, total, paid and outstanding
 * amounts, and a status. Most fields have a getter and a setter. id, the two websites, the three
 * amounts and status can only be set in the constructor.
 */
package com.allator.traveller;

public class Expense {

    int id;
    Integer tripid;
    String exptype, notes, fromdt, todt, iinclude, per, www, www2, icompleted, reminderdt, hardcopydt, doclink, status;
    /**
     * Amounts are Double wrappers and may be null; nothing here checks that paid and outstanding
     * add up to totalcost.
     */
    Double costamt, totalcost, paid, outstanding;
    Integer tickets;

   /**
    * Parameter order is not field order: ca and tk follow the dates, nw fills www and mw fills
    * www2. tc, pd and os come after dl, and st is last.
    */
   public Expense(int i, Integer ti, String ep, String nt, String fd, String td, Double ca, Integer tk,
                   String ii, String pp, String nw, String mw, String ic, String rd, String hc, String dl,
                  Double tc, Double pd, Double os, String st) {

        this.id = i;
        this.tripid = ti;
        this.exptype = ep;
        this.notes = nt;
        this.fromdt =fd;
        this.todt = td;
        this.costamt = ca;
        this.tickets = tk;
        this.iinclude = ii;
        this.per = pp;
        this.www = nw;
        this.www2 = mw;
        this.icompleted = ic;
        this.reminderdt = rd;
        this.hardcopydt = hc;
        this.totalcost = tc;
        this.doclink = dl;
        this.paid = pd;
        this.outstanding = os;
        this.status = st;
    }

    // ID
    public Integer getid() { return this.id; }

    // Trip ID
    public Integer gettripid() { return this.tripid; }
    public void settripid(Integer ti) { this.tripid = ti; }

    // Expense Type
    public String getexptype() { return this.exptype; }
    public void setexptype(String exptype) { this.exptype = exptype; }

    // Notes
    public String getnotes() {
        return this.notes;
    }
    public void setnotes(String notes) { this.notes = notes; }

    // From Date
    public String getfromdt() {
        return this.fromdt;
    }
    public void setfromdt(String fromdt) { this.fromdt = fromdt; }

    // To Date
    public String gettodt() {
        return this.todt;
    }
    public void settodt(String todt) { this.todt = todt; }

    // Cost Amount
    public Double getcostamt() { return this.costamt; }
    /**
     * Changing costamt or tickets does not touch totalcost, paid or outstanding, which have no
     * setters and keep their constructor values.
     */
    public void setcostamt(Double costamt) { this.costamt = costamt; }

    // Quantity/Tickets
    public Integer gettickets() { return this.tickets; }
    public void settickets(Integer tickets) { this.tickets = tickets; }

    // Include in trip
    public String getiinclude() { return this.iinclude; }
    public void setiinclude(String iinclude) { this.iinclude = iinclude; }

    // Period
    public String getper() {
        return this.per;
    }
    public void setper(String per) { this.per = per; }

    // Website
    public String getwww() { return this.www; }

    // Website2
    public String getwww2() { return this.www2; }

    // On Trip completed
    public String geticompleted() { return this.icompleted; }
    public void seticompleted(String ic) { this.icompleted = ic; }

    // Reminder Date
    public String getreminderdt() { return this.reminderdt; }
    /**
     * Reminder and other dates are stored as strings with no format check.
     */
    public void setreminderdt(String rd) { this.reminderdt = rd; }

    // Hard Copy Date
    public String gethardcopydt() { return this.hardcopydt; }
    public void sethardcopydt(String hc) { this.hardcopydt = hc; }

    // Doclink i.e. path/filename
    public String getdoclink() { return this.doclink; }
    /**
     * Stores the path text only; no file is touched here.
     */
    public void setdoclink(String dl) { this.doclink = dl; }

    // Total Cost Amount
    public Double gettotalcost() { return this.totalcost; }

    // Paid Amount
    public Double getpaid() { return this.paid; }

    // Outstanding Amount
    public Double getoutstanding() { return this.outstanding; }

    // Status
    public String getstatus() { return this.status; }

}
