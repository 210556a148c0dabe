/*
 * Holds one academic-year row for a class, filled through setters. Only the year id and class id
 * can be read back by a getter; the year text reaches callers through toString.
 */
package com.dalbenia.schoolstore.model;

/**
 * An academic year with the student's class in it, built by hand from Get_ClassesForMakePaymentResult.
 * Spinners show it through toString().
 */
public class AcademicYearsClassesModel {

    private String academicYear;
    /**
     * Ids are plain ints and stay 0 until their setters run.
     */
    private int academicYearID;
    private int branchSectionID;
    private int classID;
    private String className;
    private double prevBalance;
    private String section;
    private int sectionID;

    public void setAcademicYear(String academicYear) {
        this.academicYear = academicYear;
    }

    public int getAcademicYearID() {
        return academicYearID;
    }

    public void setAcademicYearID(int academicYearID) {
        this.academicYearID = academicYearID;
    }

    public void setBranchSectionID(int branchSectionID) {
        this.branchSectionID = branchSectionID;
    }

    public int getClassID() {
        return classID;
    }

    public void setClassID(int classID) {
        this.classID = classID;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setPrevBalance(double prevBalance) {
        this.prevBalance = prevBalance;
    }

    public void setSection(String section) {
        this.section = section;
    }

    public void setSectionID(int sectionID) {
        this.sectionID = sectionID;
    }

    /**
     * Returns academicYear unchanged, so a list that labels rows by toString shows the year text.
     * It returns null if setAcademicYear was never called.
     */
    @Override
    public String toString() {
        return academicYear;
    }
}
