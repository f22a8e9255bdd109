/*
 * Pairs a String key with a list of Handout as a local grouping with no JSON annotations; the
 * getter returns the stored list itself.
 */
package com.allelix.app.models;

import java.util.ArrayList;

public class HandoutsKeyValue {
    private ArrayList<Handout> handoutList;
    private String key;

    public ArrayList<Handout> getHandoutList() {
        return handoutList;
    }

    public String getKey() {
        return key;
    }

    public void setHandoutList(ArrayList<Handout> handoutList) {
        this.handoutList = handoutList;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
