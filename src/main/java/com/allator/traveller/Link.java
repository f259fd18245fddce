/*
 * Holds one link record: a type, folder and parent ids with their names, an item id, and title,
 * text and web-address strings. The constructor sets every field, no setters exist, and the
 * getters box the int ids into Integer.
 */
package com.allator.traveller;

public class Link {

    int folderid, parentid, itemid ;
    String type, folder, parent, title, text, www ;

    public Link(String type, int folderid, int parentid,
                String folder, String parent, int itemid,
                String title, String text, String www){
        this.type = type;
        this.folderid = folderid;
        this.parentid = parentid;
        this.folder = folder;
        this.parent = parent;
        this.itemid = itemid;
        this.title = title;
        this.text = text;
        this.www = www;
    }

    public String gettype() {return type;}

    public Integer getfolderid() {return folderid;}

    public Integer getparentid() {return parentid;}

    public String getfolder() {return folder;}

    public String getparent() {return parent;}

    public Integer getitemid() {return itemid;}

    public String gettitle() {return title;}

    public String gettext() {return text;}

    public String getwww() {return www;}

}
