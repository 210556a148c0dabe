/*
 * Holds a subject's id, name, selection flag, item counts, group price, tax and language id as
 * fields set one by one. Only the id can be read back through a getter, and the name through
 * toString.
 */
package com.dalbenia.schoolstore.model;

/**
 * A subject of a language, built by hand; subject spinners show it through toString().
 */
public class SchoolStoreSubjectModelClass {

    private int subjectId;
    private String subjectName;
    private int selected;
    private int itemCount;
    private int itemQuantity;
    private double itemGroupPrice;
    private double taxValue;
    private int languageTypeId;

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setItemCount(int itemCount) {
        this.itemCount = itemCount;
    }

    public void setItemQuantity(int itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public void setItemGroupPrice(double itemGroupPrice) {
        this.itemGroupPrice = itemGroupPrice;
    }

    public void setTaxValue(double taxValue) {
        this.taxValue = taxValue;
    }

    public void setLanguageTypeId(int languageTypeId) {
        this.languageTypeId = languageTypeId;
    }

    @Override
    public String toString() {
        // Returns the name as set, or null if setSubjectName has not been called; nothing else,
        // such as price or count, appears in this text.
        return subjectName;
    }
}
