package com.dalbenia.schoolstore.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A colour of an individual item with its sizes. Serializable, as it travels inside
 * SchoolStoreIndividualItemsModelClass; colour pickers show it through toString().
 */
public class SchoolStoreIndividualItemColoursModelClass implements Serializable {

    private String colour;
    private ArrayList<SchoolStoreIndividualItemSizesModelClass> schoolStoreItemSizes;

    public String getColour() {
        return colour;
    }

    public void setColour(String colour) {
        this.colour = colour;
    }

    public ArrayList<SchoolStoreIndividualItemSizesModelClass> getSchoolStoreItemSizes() {
        return schoolStoreItemSizes;
    }

    public void setSchoolStoreItemSizes(ArrayList<SchoolStoreIndividualItemSizesModelClass> schoolStoreItemSizes) {
        this.schoolStoreItemSizes = schoolStoreItemSizes;
    }

    @Override
    public String toString() {
        return colour;
    }
}
