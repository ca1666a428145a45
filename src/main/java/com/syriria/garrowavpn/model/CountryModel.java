/*
 * Groups one country's name, a protocol type string and its list of servers, with no checks.
 */
package com.syriria.garrowavpn.model;

import java.util.ArrayList;

public class CountryModel{

	private String country;

	private String procType;

	/**
	 * The setter stores the caller's list itself, so later changes to that list show through
	 * getUseServerList.
	 */
	private ArrayList<ServerModel> useServerList;

	public void setCountry(String country){
		this.country = country;
	}

	public String getCountry(){
		return country;
	}

	public void setProcType(String procType){
		this.procType = procType;
	}

	public String getProcType(){
		return procType;
	}

	public void setUseServerList(ArrayList<ServerModel> useServerList){
		this.useServerList = useServerList;
	}

	public ArrayList<ServerModel> getUseServerList(){
		return useServerList;
	}

}
