/*
 * Holds one accommodation record for a trip as a mutable bean. The constructor takes every value
 * in the same order the fields are declared, and get/set pairs read or replace them. Nothing is
 * checked or converted: dates, times and links stay as the strings passed in, and boxed fields may
 * be null. The fields are package-private, so code in com.allator.traveller can also read or write
 * them directly, bypassing the accessors.
 */
package com.allator.traveller;

public class Accom {
	
	
	/**
	 * Primitive, so it cannot be null. No setter exists, so after construction it changes only by
	 * direct field access within the package.
	 */
	int id;
	/**
	 * Boxed, unlike id, so null is possible, and unboxing a null into an int throws
	 * NullPointerException.
	 */
	Integer tripid;
	String city;
	/**
	 * Kept as whatever string was passed in; nothing here parses, formats or checks that todt
	 * falls after fromdt.
	 */
	String fromdt;
	String fromtm;
	String todt;
	String totm;
	String bookingid;
	String iinclude;
	String ibooked;
	String www;
	String www2;
	Integer accomoid;
	String ifinal;
	String ipayarrive;
	String paydt;
	String hardcopydt;
	String notes;
	String doclink;
	String name;
	Double rate;
	String roomtype;
	String breakfast;
	String accomtype;
	String status;
	Integer rank;
	
	/**
	 * Takes all 26 values by position, many of them adjacent Strings. Swapping two of them, such
	 * as fromdt and fromtm, still compiles and silently stores the wrong values. Each field is
	 * assigned once, with no copying or validation.
	 */
	public Accom(int id, Integer tripid, String city, String fromdt, String fromtm, String todt, 
		String totm, String bookingid, String iinclude, String ibooked, String www, String www2, 
		Integer accomoid, String ifinal, String ipayarrive, String paydt, String hardcopydt, String notes, 
		String doclink, String name, Double rate, String roomtype, String breakfast, String accomtype, String status, Integer rank){

		super();
		this.id=id;
		this.tripid=tripid;
		this.city=city;
		this.fromdt=fromdt;
		this.fromtm=fromtm;
		this.todt=todt;
		this.totm=totm;
		this.bookingid=bookingid;
		this.iinclude=iinclude;
		this.ibooked=ibooked;
		this.www=www;
		this.www2=www2;
		this.accomoid=accomoid;
		this.ifinal=ifinal;
		this.ipayarrive=ipayarrive;
		this.paydt=paydt;
		this.hardcopydt=hardcopydt;
		this.notes=notes;
		this.doclink=doclink;
		this.name=name;
		this.rate=rate;
		this.roomtype=roomtype;
		this.breakfast=breakfast;
		this.accomtype=accomtype;
		this.status=status;
		this.rank=rank;

	}

	/**
	 * Boxes the primitive id, so the result is never null. Comparing two results with == compares
	 * Integer objects, which is only reliable for the small values that Integer.valueOf caches.
	 */
	public Integer getid(){
		return id;
	}

	
	public Integer gettripid() {
		return tripid;
	}
	
	public void settripid(Integer tripid){
		this.tripid=tripid;
	}
	
	public String getcity() {
		return city;
	}

	
	public void setcity(String city) {
		this.city=city;
	}

	public String getfromdt(){
		return fromdt;
	}
	
	public void setfromdt(String fromdt){
		this.fromdt=fromdt;
	}

	public String getfromtm(){
		return fromtm;
	}

	public void setfromtm(String fromtm){
		this.fromtm=fromtm;
	}
	
	public String gettodt(){
		return todt;
	}
	
	public void settodt(String todt){
		this.todt=todt;
	}

	public String gettotm(){
		return totm;
	}
	
	public void settotm(String totm){
		this.totm=totm;
	}
	
	
	public String getbookingid() {
		return bookingid;
	}


	public void setbookingid(String bookingid){
		this.bookingid=bookingid;
	}
	
	public String getiinclude(){
		return iinclude;
	}
	
	public void setiinclude(String iinclude){
			this.iinclude=iinclude;
	}
	
	public String getibooked(){
		return ibooked;
	}
	
	public void setibooked(String ibooked){
		this.ibooked=ibooked;
	}
	
	/**
	 * www and www2 have getters but no setters, so they keep their constructor values unless
	 * package code assigns the fields directly.
	 */
	public String getwww(){
		return www;
	}
	
	public String getwww2(){
		return www2;
	}
	
	public Integer getaccomoid(){
		return accomoid;
	}

	public void setaccomoid(Integer accomoid){
		this.accomoid=accomoid;
	}
	
	public String getifinal(){
		return ifinal;
	}
	
	public void setifinal(String ifinal){
		this.ifinal=ifinal;
	}

	public String getipayarrive(){
		return ipayarrive;
	}
	
	public void setipayarrive(String ipayarrive){
		this.ipayarrive=ipayarrive;
	}

	public String getpaydt(){
		return paydt;
	}

	public void setpaydt(String paydt){
		this.paydt=paydt;
	}

	public String gethardcopydt(){
		return hardcopydt;
	}

	public void sethardcopydt(String hardcopydt){
		this.hardcopydt=hardcopydt;
	}


	public String getnotes(){
		return notes;
	}

	public void setnotes(String notes){
		this.notes=notes;
	}

	public String getdoclink(){
		return doclink;
	}

	public void setdoclink(String doclink){
		this.doclink=doclink;
	}

	public String getname(){
		return name;
	}

	public void setname(String name){
		this.name=name;
	}

	/**
	 * Can return null because rate is a boxed Double, so callers doing arithmetic must check it
	 * first.
	 */
	public Double getrate(){
		return rate;
	}

	public void setrate(Double rate){
		this.rate=rate;
	}

	public String getroomtype(){
		return roomtype;
	}

	public void setroomtype(String roomtype){
		this.roomtype=roomtype;
	}

	public String getbreakfast(){
		return breakfast;
	}

	public void setbreakfast(String breakfast){
		this.breakfast=breakfast;
	}

	public String getaccomtype(){
		return accomtype;
	}

	public void setaccomtype(String accomtype){
		this.accomtype=accomtype;
	}

	public String getstatus(){
		return status;
	}

	public void setstatus(String status){
		this.status=status;
	}

	/**
	 * Like id, www and www2, rank has only a getter here.
	 */
	public Integer getrank(){
		return rank;
	}

}
