/*
 * Holds one settings row: title, sub-label and the switch's checked state.
 */
package com.priviro.myvoicerecorder;

public class DataModel {

    public String name;
    public String subname;
    boolean checked;


    DataModel(String name,String subname, boolean checked){
        this.name= name;
        this.subname = subname;
        this.checked=checked;

    }
}
