/*
 * Holds three strings, Jsondata, Type and _Id, each starting as "", so the getters return an empty
 * string until a setter stores something else, including null.
 */
package com.allelix.app.models;

public class JsonDataObject {

    private String Jsondata="";
    private String Type="";
    private String _Id ="";




    public String getJsondata() {
        return Jsondata;
    }

    public String getType() {
        return Type;
    }

    public String get_Id() {
        return _Id;
    }

    public void setJsondata(String jsondata) {
        Jsondata = jsondata;
    }

    public void setType(String type) {
        Type = type;
    }

    public void set_Id(String _id) {
        this._Id = _id;
    }
}
