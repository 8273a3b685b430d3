package com.priviro.myvoicerecorder;

/**
 * One recording; name is the file name inside the recordings folder, and path holds the full
 * file path used when sharing or deleting.
 */
public class DataModelOld {
    public String name;
    public String ctype;
    public String cOrig;
    public String cModif;
    public String cValue1;
    public int icon;
    public String path;

    public DataModelOld(int icon, String ctype, String cOrig, String cModif, String cValue1, String name, String path) {
        this.icon = icon;
        this.ctype = ctype;
        this.cOrig = cOrig;
        this.cModif = cModif;
        this.cValue1 = cValue1;
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getcType() {
        return ctype;
    }
    public String getcOrig() {
        return cOrig;
    }
    public String getcModif() {
        return cModif;
    }
    public String getcValue1() {
        return cValue1;
    }
    public String getPath() {
        return path;
    }
}
