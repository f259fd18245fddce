/*
 * Holds a reduced set of accommodation values: the constructor stores twelve values, and each
 * getter returns one of them unchanged. There are no setters, so values change only through direct
 * package-level field access. Unlike Accom, the name lives in accomname, and there are no rate,
 * status or booking fields.
 */
package com.allator.traveller;

public class AccomBasic {
	
	int id;
	Integer tripid;
	String city;
	String fromdt;
	String fromtm;
	String todt;
	String totm;
	String www;
	String notes;
	String accomtype;
	String accomname;
	String www2;
	
	
	/**
	 * www2 comes last, after accomname, whereas in Accom it directly follows www, so arguments
	 * cannot be copied across by position.
	 */
	public AccomBasic(int id, Integer tripid, String city, String fromdt, String fromtm,
			String todt, String totm, String www, String notes,
			String accomtype, String accomname, String www2) {
		super();
		this.id = id;
		this.tripid = tripid;
		this.city = city;
		this.fromdt = fromdt;
		this.fromtm = fromtm;
		this.todt = todt;
		this.totm = totm;
		this.www = www;
		this.notes = notes;
		this.accomtype = accomtype;
		this.accomname = accomname;
		this.www2 = www2;
	}

	/**
	 * Boxes the primitive id, so the result is never null.
	 */
	public Integer getid(){
		return id;
	}
	
	public Integer gettripid(){
		return tripid;
	}
	
	public String getcity() {
		return city;
	}
	
	public String getfromdt(){
		return fromdt;
	}
	
	public String getfromtm(){
		return fromtm;
	}
	
	public String gettodt(){
		return todt;
	}
	
	public String gettotm(){
		return totm;
	}
	
	public String getwww(){
		return www;
	}
	
	public String getnotes(){
		return notes;
	}
	
	public String getaccomtype(){
		return accomtype;
	}
	
	public String getaccomname(){
		return accomname;
	}

	public String getwww2(){
		return www2;
	}
	
}
