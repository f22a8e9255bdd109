/*
 * Groups the handouts of one product: Gson reads the JSON array under documents into a list of
 * Handout, alongside the product id and name.
 */
package com.allelix.app.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

@Keep
public class ClassRoomHandOuts {
    @SerializedName("documents")
    @Expose
    private ArrayList<Handout> handoutList;
    @SerializedName("productId")
    @Expose
    private Integer productId;
    @SerializedName("productName")
    @Expose
    private String productName;

    /**
     * Returns the stored list itself, so changes made through it show up in this object; it is
     * null when documents is absent.
     */
    public ArrayList<Handout> getHandoutList() {
        return handoutList;
    }

    public Integer getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setHandoutList(ArrayList<Handout> handoutList) {
        this.handoutList = handoutList;
    }

    public void setProductId(Integer productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }


}
