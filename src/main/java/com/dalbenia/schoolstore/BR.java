/*
 * Integer ids of the bindable properties; DataBinderMapper's name table mirrors them by index.
 */
package com.dalbenia.schoolstore;

public class BR {
        public static final int _all = 0;
        public static final int notification = 1;
        public static final int shoeMeasurements = 2;
        public static final int uniformMeasurements = 3;
}
