/*
 * A plain mutable holder: each of the six fields is filled through its setter and read back
 * unchanged through the matching getter.
 */
package com.project.srigopinathgaudiyamath.contact;

/**
 * One built-in contact. Empty strings and a drawable of 0 mean "not given".
 */
public class ContactModel {

    private String city;
    private String address;
    private String name;
    private String number;
    private String email;
    /**
     * A field that is never set keeps its Java default, so the drawable stays 0 and the strings
     * stay null, not "".
     */
    private int drawable;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }
}
