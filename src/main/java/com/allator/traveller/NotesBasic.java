/*
 * Holds one note tied to a trip through tripid. The constructor sets all eight values and the
 * getters only read them back.
 */
package com.allator.traveller;

public class NotesBasic {
    int id;
    Integer tripid;
    String type;
    String descrip;
    String notedate;
    String www;
    String notes;
    String www2;

    public NotesBasic(int id, Integer tripid, String type, String descrip, String notedate, String www, String notes, String www2) {
        this.id = id;
        this.tripid = tripid;
        this.type = type;
        this.descrip = descrip;
        this.notedate = notedate;
        this.www = www;
        this.notes = notes;
        this.www2 = www2;
    }
    /**
     * Boxes the primitive id into an Integer; the other getters return the stored references,
     * which may be null.
     */
    public Integer getid(){ return id; }

    public Integer gettripid(){ return tripid; }

    public String gettype(){ return type; }

    public String getdescrip(){ return descrip; }

    public String getnotedate(){ return notedate; }

    public String getwww() { return www; }

    public String getnotes() { return notes; }

    public String getwww2() { return www2; }

}
