/*
 * Holds one geolocation answer as a plain bean: each field has a getter and setter named after the
 * JSON key, the shape fastjson-style bean parsers fill.
 */
package com.syriria.garrowavpn.model;

/**
 * The ip-api.com lookup answer: status ("success" or "fail"), country, country code, the
 * looked-up ip (query) and its coordinates.
 */
public class CountryJson {
    /**
     * Only read the other fields when this is "success".
     */
    private String status;
    private String country;
    private String countryCode;
    private String query;
    /**
     * These are primitive doubles, so a missing key leaves 0.0.
     */
    private double lat;
    private double lon;

    public String getStatus() {
        return status;
    }

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getQuery() {
        return query;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }
}
