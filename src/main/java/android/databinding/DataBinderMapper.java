/*
 * Maps layouts to their binding classes for data binding. getLayoutId turns a view's layout tag
 * into a layout id, getDataBinder turns that id and a root view into the matching binding, and
 * convertBrIdToString turns a BR field id back into its name. Unknown tags, ids and field ids give
 * 0 or null instead of an error, so callers must check for those values.
 */
package android.databinding;

import com.dalbenia.schoolstore.BR;

class DataBinderMapper  {
    final static int TARGET_MIN_SDK = 19;
    public DataBinderMapper() {
    }
    /**
     * Only the three layouts listed have bindings; any other layout id returns null.
     */
    public android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View view, int layoutId) {
        switch(layoutId) {
                case com.dalbenia.schoolstore.R.layout.activity_base_line_measurements:
                    return com.dalbenia.schoolstore.databinding.ActivityBaseLineMeasurementsBinding.bind(view, bindingComponent);
                case com.dalbenia.schoolstore.R.layout.fragment_notifications:
                    return com.dalbenia.schoolstore.databinding.FragmentNotificationsBinding.bind(view, bindingComponent);
                case com.dalbenia.schoolstore.R.layout.list_item_notifications:
                    return com.dalbenia.schoolstore.databinding.ListItemNotificationsBinding.bind(view, bindingComponent);
        }
        return null;
    }
    /**
     * No layout here binds from several root views, so this always returns null.
     */
    android.databinding.ViewDataBinding getDataBinder(android.databinding.DataBindingComponent bindingComponent, android.view.View[] views, int layoutId) {
        switch(layoutId) {
        }
        return null;
    }
    int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // Switches on the hash first and then confirms with equals, so two tags that share a hash
        // cannot be mixed up. A tag that matches no case falls through to 0.
        final int code = tag.hashCode();
        switch(code) {
            case 2074239216: {
                if(tag.equals("layout/activity_base_line_measurements_0")) {
                    return com.dalbenia.schoolstore.R.layout.activity_base_line_measurements;
                }
                break;
            }
            case -54146577: {
                if(tag.equals("layout/fragment_notifications_0")) {
                    return com.dalbenia.schoolstore.R.layout.fragment_notifications;
                }
                break;
            }
            case -1883297847: {
                if(tag.equals("layout/list_item_notifications_0")) {
                    return com.dalbenia.schoolstore.R.layout.list_item_notifications;
                }
                break;
            }
        }
        return 0;
    }
    String convertBrIdToString(int id) {
        // Ids outside the table, whether negative or past its end, give null instead of throwing.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }
    private static class InnerBrLookup {
        /**
         * Indexed by BR id, so the order must follow BR: _all is 0 and uniformMeasurements is 3.
         */
        static String[] sKeys = new String[]{
            "_all"
            ,"notification"
            ,"shoeMeasurements"
            ,"uniformMeasurements"};
    }
}
