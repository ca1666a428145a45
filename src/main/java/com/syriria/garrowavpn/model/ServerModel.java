/*
 * Holds one server's address, port, city, country and certificate string, plus integer version,
 * speed and mode. A copy constructor makes a separate instance.
 */
package com.syriria.garrowavpn.model;

public class ServerModel {

	private String ip;

	private String city;

	private String port;

	private String certificate;

	private int cversion;

	private int speed;

	private int modeType;

	private String country;

	/**
	 * Copies every field one by one. A null argument throws NullPointerException, and the string
	 * fields refer to the same immutable strings as the source.
	 */
	public ServerModel(ServerModel model) {
		this.ip=model.getIp();
		this.city=model.getCity();
		this.port=model.getPort();
		this.certificate=model.getCertificate();
		this.cversion=model.getCversion();
		this.speed=model.getSpeed();
		this.country=model.getCountry();
		this.modeType=model.getModeType();
	}

	/**
	 * Leaves every string null and every number 0 until the setters fill them.
	 */
	public ServerModel() {
	}

	public void setCertificate(String certificate){
		this.certificate = certificate;
	}

	public String getCertificate(){
		return certificate;
	}

	public void setCity(String city){
		this.city = city;
	}

	public String getCity(){
		return city;
	}

	public void setCountry(String country){
		this.country = country;
	}

	public String getCountry(){
		return country;
	}

	public void setCversion(int cversion){
		this.cversion = cversion;
	}

	public int getCversion(){
		return cversion;
	}

	public void setIp(String ip){
		this.ip = ip;
	}

	public String getIp(){
		return ip;
	}

	public int getModeType() {
		return modeType;
	}

	public void setModeType(int modeType) {
		this.modeType = modeType;
	}

	public void setPort(String port){
		this.port = port;
	}

	public String getPort(){
		return port;
	}

	public void setSpeed(int speed){
		this.speed = speed;
	}

	public int getSpeed(){
		return speed;
	}
}
