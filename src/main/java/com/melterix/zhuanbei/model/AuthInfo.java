/*
 * Serializable holder for an area code and name, a licene value, a main URL and a category id and
 * name, all set once by the constructor. Only licene and mainurl have setters, so those two can be
 * replaced later while the other four stay fixed.
 */
package com.melterix.zhuanbei.model;

import java.io.Serializable;

public class AuthInfo implements Serializable {
    private String areacode;
    private String areaname;
    private String licene;
    private String mainurl;
    private String category_id;
    private String category_name;

    public AuthInfo(String areacode, String areaname, String licene, String mainurl, String mobile, String category_id, String category_name) {
        this.areacode = areacode;
        this.areaname = areaname;
        this.licene = licene;
        this.mainurl = mainurl;
        this.category_id = category_id;
        this.category_name = category_name;
    }

    public String getAreacode() {
        return areacode;
    }

    public String getAreaname() {
        return areaname;
    }

    public String getLicene() {
        return licene;
    }

    public void setLicene(String licene) {
        this.licene = licene;
    }

    public String getMainurl() {
        return mainurl;
    }

    public void setMainurl(String mainurl) {
        this.mainurl = mainurl;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_name() {
        return category_name;
    }
}
