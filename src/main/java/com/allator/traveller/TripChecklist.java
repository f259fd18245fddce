/*
 * Holds one checklist entry for a trip, read-only after construction: three int ids plus item,
 * status, reminddt and notes strings.
 */
package com.allator.traveller;

public class TripChecklist {
    int id;
    int chkid;
    int tripid;
    String item;
    String status;
    String reminddt;
    String notes;

    public TripChecklist(int id, int chkid, int tripid, String item, String status, String reminddt, String notes) {
        this.id = id;
        this.chkid = chkid;
        this.tripid = tripid;
        this.item = item;
        this.status = status;
        this.reminddt = reminddt;
        this.notes = notes;
    }

    /**
     * All three ids are primitive int, so callers must pass a number, and these Integer getters
     * never return null.
     */
    public Integer getid() {
        return id;
    }

    public Integer getchkid() {
        return chkid;
    }

    public Integer gettripid() {
        return tripid;
    }

    public String getitem() {
        return item;
    }

    public String getstatus() {
        return status;
    }

    public String getreminddt() {
        return reminddt;
    }

    public String getnotes() {
        return notes;
    }

}
