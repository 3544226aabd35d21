/*
 * Mutable record of one post: an approval flag held as an int, a user id, three text fields and a
 * gender string, each with a plain getter and setter.
 */
package com.galvarel.patropatrinew.entities;

public class Post {

    int approved;
    /**
     * The only field here that ApiService.makeApost does not send as a form field.
     */
    int user_id;
    String biboron, jogajog,phoneid;

    public int getApproved() {
        return approved;
    }

    public void setApproved(int approved) {
        this.approved = approved;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getBiboron() {
        return biboron;
    }

    public void setBiboron(String biboron) {
        this.biboron = biboron;
    }

    public String getJogajog() {
        return jogajog;
    }

    public void setJogajog(String jogajog) {
        this.jogajog = jogajog;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhoneid() {
        return phoneid;
    }

    public void setPhoneid(String phoneid) {
        this.phoneid = phoneid;
    }

    /**
     * Declared after its accessors; Java field order does not affect the getter and setter above.
     */
    String gender;


}
