package com.dalbenia.schoolstore.model;

import android.widget.Spinner;

import java.util.ArrayList;

/**
 * A language of a kit with its subjects and the spinner that picks one of them, built by hand.
 */
public class SchoolStoreLanguagesModelClass {

    private int languageTypeId;
    private String languageTypeName;
    private ArrayList<SchoolStoreSubjectModelClass> subjects;
    private Spinner subjectSpn;

    public int getLanguageTypeId() {
        return languageTypeId;
    }

    public void setLanguageTypeId(int languageTypeId) {
        this.languageTypeId = languageTypeId;
    }

    public void setLanguageTypeName(String languageTypeName) {
        this.languageTypeName = languageTypeName;
    }

    public void setSubjects(ArrayList<SchoolStoreSubjectModelClass> subjects) {
        this.subjects = subjects;
    }

    public Spinner getSubjectSpn() {
        return subjectSpn;
    }

    public void setSubjectSpn(Spinner subjectSpn) {
        this.subjectSpn = subjectSpn;
    }
}
