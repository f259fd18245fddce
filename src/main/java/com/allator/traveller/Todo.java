package com.allator.traveller;

public class Todo {
    int id;
    Integer tripid;
    String descrip;
    String tododate;
    String iinclude;
    String icomplete;
    String type;
    String www;
    String www2;
    String notes;
    String status;

    public Todo(int id, Integer tripid, String descrip, String tododate, String iinclude, String icomplete, String type, String www, String www2, String notes, String status) {
        this.id = id;
        this.tripid = tripid;
        this.descrip = descrip;
        this.tododate = tododate;
        this.iinclude = iinclude;
        this.icomplete = icomplete;
        this.type = type;
        this.www = www;
        this.www2 = www2;
        this.notes = notes;
        this.status = status;
    }

    /**
     * id is a primitive int, so this boxed result is never null, whereas tripid is held as Integer
     * and may be.
     */
    public Integer getid() {
        return id;
    }

    public Integer gettripid() {
        return tripid;
    }

    /**
     * Setters assign directly with no checks, so null is accepted and replaces the stored value.
     */
    public void settripid(Integer tripid) {
        this.tripid = tripid;
    }

    public String getdescrip() { return descrip; }

    public void setdescrip(String descrip) {
        this.descrip = descrip;
    }

    public String gettododate() {
        return tododate;
    }

    public void settododate(String tododate) {
        this.tododate = tododate;
    }

    public String getiinclude() { return iinclude; }

    public void setiinclude(String iinclude) {
        this.iinclude = iinclude;
    }

    public String geticomplete() { return icomplete; }

    public void seticomplete(String icomplete) {
        this.icomplete = icomplete;
    }

    public String gettype() { return type; }

    /**
     * Like the other setters, it only replaces this in-memory field; nothing here writes the
     * change anywhere else.
     */
    public void settype(String type) { this.type = type; }

    public String getwww() {
        return www;
    }

    public String getwww2() {
        return www2;
    }

    public String getnotes() {
        return notes;
    }

    public void setnotes(String notes) {
        this.notes = notes;
    }

    public String getstatus() {
        return status;
    }

}
