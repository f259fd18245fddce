/*
 * Holds one ranked accommodation option together with an accomid value. Every field except id has
 * a getter and setter pair. Values are stored exactly as passed, and this class does not tie
 * iselected to rank or check that rank is unique.
 */
package com.allator.traveller;

public class Accomoption {
	
	int id;
	/**
	 * Boxed, so null is possible, and getaccomid returns it as is.
	 */
	Integer accomid;
	String accomtype;
	Integer rank;
	String accomname;
	String roomtype;
	String ibreakfast;
	/**
	 * Can be null. getnightlyrate returns it unchanged, so unboxing it for arithmetic throws
	 * NullPointerException when it is unset.
	 */
	Double nightlyrate;
	String iwashing;
	String iselected;

	/**
	 * Takes ten values by position, with several adjacent Strings, so a swapped pair such as
	 * accomname and roomtype compiles and is stored without any check.
	 */
	public Accomoption(int id, Integer accomid, String accomtype, Integer rank, String accomname,
			String roomtype, String ibreakfast, Double nightlyrate, String iwashing, String iselected) {
		super();
		this.id = id;
		this.accomid = accomid;
		this.accomtype = accomtype;
		this.rank = rank;
		this.accomname = accomname;
		this.roomtype = roomtype;
		this.ibreakfast = ibreakfast;
		this.nightlyrate = nightlyrate;
		this.iwashing = iwashing;
		this.iselected = iselected;
	}
	
	/**
	 * id is the only field without a setter, so it is fixed after construction apart from direct
	 * package access. The getter boxes it and never returns null.
	 */
	public Integer getid(){
		return id;
	}

	public Integer getaccomid() {
		return accomid;
	}

	public void setaccomid(Integer accomid) {
		this.accomid = accomid;
	}

	public String getaccomtype() {
		return accomtype;
	}

	public void setaccomtype(String accomtype) {
		this.accomtype = accomtype;
	}

	public Integer getrank() {
		return rank;
	}

	/**
	 * Accepts any Integer, including null, duplicates or negative values; nothing here reorders
	 * other options.
	 */
	public void setrank(Integer rank) {
		this.rank = rank;
	}

	public String getaccomname() {
		return accomname;
	}

	public void setaccomname(String accomname) {
		this.accomname = accomname;
	}

	public String getroomtype() {
		return roomtype;
	}

	public void setroomtype(String roomtype) {
		this.roomtype = roomtype;
	}

	public String getibreakfast() {
		return ibreakfast;
	}

	public void setibreakfast(String ibreakfast) {
		this.ibreakfast = ibreakfast;
	}

	public Double getnightlyrate(){
		return nightlyrate;
	}

	public void setnightlyrate(Double nightlyrate) {
		this.nightlyrate = nightlyrate;
	}

	public String getiwashing() {
		return iwashing;
	}

	public void setiwashing(String iwashing) {
		this.iwashing = iwashing;
	}

	public String getiselected() {
		return iselected;
	}

	public void setiselected(String iselected) {
		this.iselected = iselected;
	}

}
