package com.allator.traveller;

public class ToDoAll {
    Integer tripid;
    String type;
    String descrip;
    String ibooked;
    String actions;
    String auto;
    String tododt;
    Integer gotoid;
    String www;
    String www2;
    String status;

    /**
     * Argument order must match the fields exactly: neighbouring parameters share the String type,
     * so a swap such as www2 before www compiles but stores each value in the other's field.
     */
    public ToDoAll(Integer tripid, String type, String descrip, String ibooked, String actions, String auto, String tododt, Integer gotoid, String www, String www2, String status) {
        this.tripid = tripid;
        this.type = type;
        this.descrip = descrip;
        this.ibooked = ibooked;
        this.actions = actions;
        this.auto = auto;
        this.tododt = tododt;
        this.gotoid = gotoid;
        this.www = www;
        this.www2 = www2;
        this.status = status;
    }

    public Integer gettripid() { return tripid; }

    public String gettype() { return type; }

    public String getdescrip() { return descrip; }

    public String getibooked() { return ibooked; }

    public String getactions() { return actions; }

    public String getauto() { return auto; }

    public String gettododt() { return tododt; }

    public Integer getgotoid() { return gotoid; }

    public String getwww() { return www; }

    public String getwww2() { return www2; }

    public String getstatus() { return status; }

}
