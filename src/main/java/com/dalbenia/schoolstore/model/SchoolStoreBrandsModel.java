package com.dalbenia.schoolstore.model;

/**
 * A brand of the items filter, built by hand from the "Brands" array; selected by its check box.
 */
public class SchoolStoreBrandsModel {

    private int brandId;
    private String brandName;
    private boolean selected;

    public int getBrandId() {
        return brandId;
    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
