/*
 * Serializable holder for a person shown with a name, an image resource id and a selected flag,
 * plus an optional user type with its own image id.
 */
package com.telrevex.models;

import java.io.Serializable;

public class Person implements Serializable{

	private String personName;
	private boolean personSelected;
	private int imgId;
	private String userType;
	private int userTypeImgId;
	

	/**
	 * Leaves userType null. Neither constructor sets userTypeImgId, so it stays 0 until
	 * setUserTypeImgId is called.
	 */
	public Person(String personName,int imgId,boolean personSelected){
		this.personName=personName;
		this.imgId=imgId;
		this.personSelected=personSelected;
	}
	
	public Person(String personName,int imgId,boolean personSelected,String userType){
		this.personName=personName;
		this.imgId=imgId;
		this.personSelected=personSelected;
		this.userType=userType;
	}
	
	public String getpersonName(){
		return personName;
	}
	
	public void setpersonName(String personName){
		this.personName=personName;
	}
	
	public int getImgId(){
		return imgId;
	}
	
	public void setImgId(int imgId){
		this.imgId=imgId;
	}
	
	public boolean getpersonSelected(){
		return personSelected;
	}
	
	public void setpersonSelected(boolean selected){
		this.personSelected=selected;
	}
    
    public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}




	public int getUserTypeImgId() {
		return userTypeImgId;
	}

	public void setUserTypeImgId(int userTypeImgId) {
		this.userTypeImgId = userTypeImgId;
	}



}
