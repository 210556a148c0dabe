/*
 * Binds the views of the activity_base_line_measurements layout to two models, one holding uniform
 * measurements and one holding a shoe size, each as cm and inch strings. The constructor resolves
 * every view into a field and calls invalidateAll. The setters store a model, set one dirty bit
 * and request a rebind, and executeBindings later takes and clears the pending bits under the
 * object's lock and updates only the views tied to those bits. Text views get the model strings,
 * each inch row is shown only when its inch string is non-empty, and fonts are applied only on a
 * full invalidation. The static inflate and bind methods are the entry points that create an
 * instance.
 */
package com.dalbenia.schoolstore.databinding;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dalbenia.schoolstore.BR;
import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.activities.BaseLineMeasurementsActivity;
import com.dalbenia.schoolstore.model.SchoolStoreStudentShoeMeasurementsModel;
import com.dalbenia.schoolstore.model.SchoolStoreStudentUniFormMeasurementsModel;

/**
 * Public fields are the rows and value views callers may reach, and the private mboundView fields
 * are the other bound views, named after their slot in the bindings array. Apart from the two
 * model references and the two dirty words, nothing here changes after the constructor, and every
 * access to the dirty words is synchronized on this instance.
 */
public class ActivityBaseLineMeasurementsBinding extends ViewDataBinding {
    
    /**
     * No other layout is included, so mapBindings receives null and only this layout's own views
     * fill the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to a slot in the bindings array for the fifteen rows that executeBindings
     * never changes: every ll_..._in_cm row plus the shoe cm row, in slots 82 to 96. The highest
     * slot, 96, is why the constructor asks mapBindings for 97 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Filled once at class load and shared by all instances. Each slot here must match a cast
        // in the constructor; for example R.id.ll_chest_in_cm goes to slot 82, and the constructor
        // reads slot 82 back as llChestInCm.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_chest_in_cm, 82);
        sViewsWithIds.put(R.id.ll_back_length_in_cm, 83);
        sViewsWithIds.put(R.id.ll_half_sleeve_in_cn, 84);
        sViewsWithIds.put(R.id.ll_full_sleeve_in_cm, 85);
        sViewsWithIds.put(R.id.ll_waist_in_cm, 86);
        sViewsWithIds.put(R.id.ll_knee_length_in_cm, 87);
        sViewsWithIds.put(R.id.ll_trouser_length_in_cm, 88);
        sViewsWithIds.put(R.id.ll_pinafore_length_in_cm, 89);
        sViewsWithIds.put(R.id.ll_actual_bottom_size_in_cm, 90);
        sViewsWithIds.put(R.id.ll_actual_top_size_in_cm, 91);
        sViewsWithIds.put(R.id.ll_muscle_in_cm, 92);
        sViewsWithIds.put(R.id.ll_skirt_in_cm, 93);
        sViewsWithIds.put(R.id.ll_kurthi_in_cm, 94);
        sViewsWithIds.put(R.id.ll_total_length_in_size_in_cm, 95);
        sViewsWithIds.put(R.id.ll_shoe_size_in_cm, 96);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout llActualBottomSizeInCm;
    /**
     * Rows come in cm and inch pairs. The cm rows, such as llActualBottomSizeInCm above, are only
     * looked up and keep their layout visibility. Each inch row, such as this one, is shown or
     * hidden on every uniform pass depending on whether its inch string has at least one
     * character.
     */
    @NonNull
    public final android.widget.LinearLayout llActualBottomSizeInInches;
    @NonNull
    public final android.widget.LinearLayout llActualTopSizeInCm;
    @NonNull
    public final android.widget.LinearLayout llActualTopSizeInInches;
    @NonNull
    public final android.widget.LinearLayout llBackLengthInCm;
    @NonNull
    public final android.widget.LinearLayout llBackLengthInInches;
    @NonNull
    public final android.widget.LinearLayout llChestInCm;
    @NonNull
    public final android.widget.LinearLayout llChestInInches;
    @NonNull
    public final android.widget.LinearLayout llFullSleeveInCm;
    @NonNull
    public final android.widget.LinearLayout llFullSleeveInInches;
    /**
     * Filled from slot 84, the entry for R.id.ll_half_sleeve_in_cn. The field, that id and
     * txvHalfSleeveInCn share this spelling, so renaming one means renaming the others too.
     */
    @NonNull
    public final android.widget.LinearLayout llHalfSleeveInCn;
    @NonNull
    public final android.widget.LinearLayout llHalfSleeveInInches;
    @NonNull
    public final android.widget.LinearLayout llKneeLengthInCm;
    @NonNull
    public final android.widget.LinearLayout llKneeLengthInInches;
    @NonNull
    public final android.widget.LinearLayout llKurthiInCm;
    @NonNull
    public final android.widget.LinearLayout llKurthiInInches;
    @NonNull
    public final android.widget.LinearLayout llMuscleInCm;
    @NonNull
    public final android.widget.LinearLayout llMuscleInInches;
    @NonNull
    public final android.widget.LinearLayout llPinaforeLengthInCm;
    @NonNull
    public final android.widget.LinearLayout llPinaforeLengthInInches;
    @NonNull
    public final android.widget.LinearLayout llShoeSizeInCm;
    /**
     * Follows the shoe model rather than the uniform one: it is updated under the 0x6 mask and
     * always receives the same visibility as mboundView76.
     */
    @NonNull
    public final android.widget.LinearLayout llShoeSizeInInches;
    @NonNull
    public final android.widget.LinearLayout llSkirtInCm;
    @NonNull
    public final android.widget.LinearLayout llSkirtInInches;
    @NonNull
    public final android.widget.LinearLayout llTotalLengthInSizeInCm;
    @NonNull
    public final android.widget.LinearLayout llTotalLengthInSizeInInches;
    @NonNull
    public final android.widget.LinearLayout llTrouserLengthInCm;
    @NonNull
    public final android.widget.LinearLayout llTrouserLengthInInches;
    @NonNull
    public final android.widget.LinearLayout llWaistInCm;
    @NonNull
    public final android.widget.LinearLayout llWaistInInches;
    /**
     * Each txv field displays one model string through TextViewBindingAdapter.setText and gets the
     * bold font on a full invalidation. The cm and inch views for one measurement are filled in
     * the same pass from the same model instance.
     */
    @NonNull
    public final android.widget.TextView txvActualBottomSizeInCm;
    @NonNull
    public final android.widget.TextView txvActualBottomSizeInInches;
    @NonNull
    public final android.widget.TextView txvActualTopSizeInCm;
    @NonNull
    public final android.widget.TextView txvActualTopSizeInInches;
    @NonNull
    public final android.widget.TextView txvBackLengthInCm;
    @NonNull
    public final android.widget.TextView txvBackLengthInInches;
    @NonNull
    public final android.widget.TextView txvChestInCm;
    @NonNull
    public final android.widget.TextView txvChestInInches;
    @NonNull
    public final android.widget.TextView txvFullSleeveInCm;
    @NonNull
    public final android.widget.TextView txvFullSleeveInInches;
    @NonNull
    public final android.widget.TextView txvHalfSleeveInCn;
    @NonNull
    public final android.widget.TextView txvHalfSleeveInInches;
    @NonNull
    public final android.widget.TextView txvKneeLengthInCm;
    @NonNull
    public final android.widget.TextView txvKneeLengthInInches;
    @NonNull
    public final android.widget.TextView txvKurthiInCm;
    @NonNull
    public final android.widget.TextView txvKurthiInInches;
    @NonNull
    public final android.widget.TextView txvMuscleInCm;
    @NonNull
    public final android.widget.TextView txvMuscleInInches;
    @NonNull
    public final android.widget.TextView txvPinaforeLengthInCm;
    @NonNull
    public final android.widget.TextView txvPinaforeLengthInInches;
    /**
     * The two shoe text views are refreshed only under the 0x6 mask, so setting the shoe model
     * leaves every uniform text as it was, and setting the uniform model leaves these two alone.
     */
    @NonNull
    public final android.widget.TextView txvShoeSizeInCm;
    @NonNull
    public final android.widget.TextView txvShoeSizeInInches;
    @NonNull
    public final android.widget.TextView txvSkirtInCm;
    @NonNull
    public final android.widget.TextView txvSkirtInInches;
    @NonNull
    public final android.widget.TextView txvTotalLengthInSizeInCm;
    @NonNull
    public final android.widget.TextView txvTotalLengthInSizeInInches;
    @NonNull
    public final android.widget.TextView txvTrouserLengthInCm;
    @NonNull
    public final android.widget.TextView txvTrouserLengthInInches;
    @NonNull
    public final android.widget.TextView txvWaistInCm;
    @NonNull
    public final android.widget.TextView txvWaistInInches;
    /**
     * Slot 0 holds the ScrollView; apart from having its tag cleared in the constructor it is
     * never changed here.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * The private TextViews from here on only receive a font, except mboundView2 and mboundView75,
     * whose visibility also changes. mboundView1, mboundView2, mboundView74 and mboundView75 are
     * set to bold, and all others to normal.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView17;
    @NonNull
    private final android.widget.TextView mboundView19;
    /**
     * Its visibility is the int from uniformMeasurements.isVisible("nodata"). With a null uniform
     * model the int stays 0, which is View.VISIBLE, so the view is shown.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView22;
    @NonNull
    private final android.widget.TextView mboundView24;
    @NonNull
    private final android.widget.TextView mboundView27;
    @NonNull
    private final android.widget.TextView mboundView29;
    /**
     * A LinearLayout whose visibility is the int from isVisible("data"). Like mboundView2 it falls
     * back to 0, View.VISIBLE, when the uniform model is null, so with no model both views are
     * visible at once.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView32;
    @NonNull
    private final android.widget.TextView mboundView34;
    @NonNull
    private final android.widget.TextView mboundView37;
    @NonNull
    private final android.widget.TextView mboundView39;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView42;
    @NonNull
    private final android.widget.TextView mboundView44;
    @NonNull
    private final android.widget.TextView mboundView47;
    @NonNull
    private final android.widget.TextView mboundView49;
    @NonNull
    private final android.widget.TextView mboundView52;
    @NonNull
    private final android.widget.TextView mboundView54;
    @NonNull
    private final android.widget.TextView mboundView57;
    @NonNull
    private final android.widget.TextView mboundView59;
    @NonNull
    private final android.widget.TextView mboundView62;
    @NonNull
    private final android.widget.TextView mboundView64;
    @NonNull
    private final android.widget.TextView mboundView67;
    @NonNull
    private final android.widget.TextView mboundView69;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView72;
    @NonNull
    private final android.widget.TextView mboundView74;
    /**
     * Shown when the shoe model has no usable inch string, which includes the case where the shoe
     * model itself is null.
     */
    @NonNull
    private final android.widget.TextView mboundView75;
    /**
     * Always set together with llShoeSizeInInches and to the same value, so the two appear and
     * disappear as one.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView76;
    @NonNull
    private final android.widget.TextView mboundView77;
    @NonNull
    private final android.widget.TextView mboundView80;
    @NonNull
    private final android.widget.TextView mboundView9;
    // variables
    @Nullable
    private SchoolStoreStudentShoeMeasurementsModel mShoeMeasurements;
    /**
     * executeBindings copies this reference into a local once per pass, so every getter call in
     * one pass goes to the same instance even if the setter replaces it meanwhile. The same holds
     * for mShoeMeasurements above.
     */
    @Nullable
    private SchoolStoreStudentUniFormMeasurementsModel mUniformMeasurements;
    /**
     * Holds pending work for the next pass: 0x1 means the uniform model was set, 0x2 the shoe
     * model, and 0x4 a full invalidation. Apart from the initial -1L, which the invalidateAll call
     * at the end of the constructor replaces with 0x4, only those three bits are ever stored here.
     * Bits 3 to 63 are set solely on the local copy inside executeBindings, where every one of
     * them records a branch, which leaves no room in this word.
     */
    private long mDirtyFlags = -1L;
    /**
     * Second word of pending bits. Apart from its initial -1L, this field is only ever set to 0,
     * by invalidateAll and executeBindings, and hasPendingBindings still checks it. Its local copy
     * in executeBindings carries the one branch bit that did not fit in the first word.
     */
    private long mDirtyFlags1 = -1L;

    /**
     * Expects root to be the root of an inflated activity_base_line_measurements layout; the bind
     * methods check the root tag before calling this.
     */
    public ActivityBaseLineMeasurementsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observable fields the base class should watch, so no listeners are
        // registered on either model.
        super(bindingComponent, root, 0);
        // mapBindings walks the views under root and returns an array of 97 slots. Every field
        // below is a cast of one slot, so if the layout puts a view of another type at a slot,
        // construction fails here with a ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 97, sIncludes, sViewsWithIds);
        // The cm rows are only stored; unlike every other view here, their tags are left
        // untouched.
        this.llActualBottomSizeInCm = (android.widget.LinearLayout) bindings[90];
        this.llActualBottomSizeInInches = (android.widget.LinearLayout) bindings[46];
        // After each bound view is stored, its plain tag is set to null, so code that later calls
        // getTag on these views sees null.
        this.llActualBottomSizeInInches.setTag(null);
        this.llActualTopSizeInCm = (android.widget.LinearLayout) bindings[91];
        this.llActualTopSizeInInches = (android.widget.LinearLayout) bindings[51];
        this.llActualTopSizeInInches.setTag(null);
        this.llBackLengthInCm = (android.widget.LinearLayout) bindings[83];
        this.llBackLengthInInches = (android.widget.LinearLayout) bindings[11];
        this.llBackLengthInInches.setTag(null);
        this.llChestInCm = (android.widget.LinearLayout) bindings[82];
        this.llChestInInches = (android.widget.LinearLayout) bindings[6];
        this.llChestInInches.setTag(null);
        this.llFullSleeveInCm = (android.widget.LinearLayout) bindings[85];
        this.llFullSleeveInInches = (android.widget.LinearLayout) bindings[21];
        this.llFullSleeveInInches.setTag(null);
        this.llHalfSleeveInCn = (android.widget.LinearLayout) bindings[84];
        this.llHalfSleeveInInches = (android.widget.LinearLayout) bindings[16];
        this.llHalfSleeveInInches.setTag(null);
        this.llKneeLengthInCm = (android.widget.LinearLayout) bindings[87];
        this.llKneeLengthInInches = (android.widget.LinearLayout) bindings[31];
        this.llKneeLengthInInches.setTag(null);
        this.llKurthiInCm = (android.widget.LinearLayout) bindings[94];
        this.llKurthiInInches = (android.widget.LinearLayout) bindings[66];
        this.llKurthiInInches.setTag(null);
        this.llMuscleInCm = (android.widget.LinearLayout) bindings[92];
        this.llMuscleInInches = (android.widget.LinearLayout) bindings[56];
        this.llMuscleInInches.setTag(null);
        this.llPinaforeLengthInCm = (android.widget.LinearLayout) bindings[89];
        this.llPinaforeLengthInInches = (android.widget.LinearLayout) bindings[41];
        this.llPinaforeLengthInInches.setTag(null);
        this.llShoeSizeInCm = (android.widget.LinearLayout) bindings[96];
        this.llShoeSizeInInches = (android.widget.LinearLayout) bindings[79];
        this.llShoeSizeInInches.setTag(null);
        this.llSkirtInCm = (android.widget.LinearLayout) bindings[93];
        this.llSkirtInInches = (android.widget.LinearLayout) bindings[61];
        this.llSkirtInInches.setTag(null);
        this.llTotalLengthInSizeInCm = (android.widget.LinearLayout) bindings[95];
        this.llTotalLengthInSizeInInches = (android.widget.LinearLayout) bindings[71];
        this.llTotalLengthInSizeInInches.setTag(null);
        this.llTrouserLengthInCm = (android.widget.LinearLayout) bindings[88];
        this.llTrouserLengthInInches = (android.widget.LinearLayout) bindings[36];
        this.llTrouserLengthInInches.setTag(null);
        this.llWaistInCm = (android.widget.LinearLayout) bindings[86];
        this.llWaistInInches = (android.widget.LinearLayout) bindings[26];
        this.llWaistInInches.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (android.widget.TextView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView22 = (android.widget.TextView) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView27 = (android.widget.TextView) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView29 = (android.widget.TextView) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView32 = (android.widget.TextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView34 = (android.widget.TextView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView37 = (android.widget.TextView) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView39 = (android.widget.TextView) bindings[39];
        this.mboundView39.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView42 = (android.widget.TextView) bindings[42];
        this.mboundView42.setTag(null);
        this.mboundView44 = (android.widget.TextView) bindings[44];
        this.mboundView44.setTag(null);
        this.mboundView47 = (android.widget.TextView) bindings[47];
        this.mboundView47.setTag(null);
        this.mboundView49 = (android.widget.TextView) bindings[49];
        this.mboundView49.setTag(null);
        this.mboundView52 = (android.widget.TextView) bindings[52];
        this.mboundView52.setTag(null);
        this.mboundView54 = (android.widget.TextView) bindings[54];
        this.mboundView54.setTag(null);
        this.mboundView57 = (android.widget.TextView) bindings[57];
        this.mboundView57.setTag(null);
        this.mboundView59 = (android.widget.TextView) bindings[59];
        this.mboundView59.setTag(null);
        this.mboundView62 = (android.widget.TextView) bindings[62];
        this.mboundView62.setTag(null);
        this.mboundView64 = (android.widget.TextView) bindings[64];
        this.mboundView64.setTag(null);
        this.mboundView67 = (android.widget.TextView) bindings[67];
        this.mboundView67.setTag(null);
        this.mboundView69 = (android.widget.TextView) bindings[69];
        this.mboundView69.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView72 = (android.widget.TextView) bindings[72];
        this.mboundView72.setTag(null);
        this.mboundView74 = (android.widget.TextView) bindings[74];
        this.mboundView74.setTag(null);
        this.mboundView75 = (android.widget.TextView) bindings[75];
        this.mboundView75.setTag(null);
        this.mboundView76 = (android.widget.LinearLayout) bindings[76];
        this.mboundView76.setTag(null);
        this.mboundView77 = (android.widget.TextView) bindings[77];
        this.mboundView77.setTag(null);
        this.mboundView80 = (android.widget.TextView) bindings[80];
        this.mboundView80.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Slot numbers do not follow field order. For the chest pair, txvChestInCm is slot 5,
        // llChestInInches is slot 6 and txvChestInInches is slot 8.
        this.txvActualBottomSizeInCm = (android.widget.TextView) bindings[45];
        this.txvActualBottomSizeInCm.setTag(null);
        this.txvActualBottomSizeInInches = (android.widget.TextView) bindings[48];
        this.txvActualBottomSizeInInches.setTag(null);
        this.txvActualTopSizeInCm = (android.widget.TextView) bindings[50];
        this.txvActualTopSizeInCm.setTag(null);
        this.txvActualTopSizeInInches = (android.widget.TextView) bindings[53];
        this.txvActualTopSizeInInches.setTag(null);
        this.txvBackLengthInCm = (android.widget.TextView) bindings[10];
        this.txvBackLengthInCm.setTag(null);
        this.txvBackLengthInInches = (android.widget.TextView) bindings[13];
        this.txvBackLengthInInches.setTag(null);
        this.txvChestInCm = (android.widget.TextView) bindings[5];
        this.txvChestInCm.setTag(null);
        this.txvChestInInches = (android.widget.TextView) bindings[8];
        this.txvChestInInches.setTag(null);
        this.txvFullSleeveInCm = (android.widget.TextView) bindings[20];
        this.txvFullSleeveInCm.setTag(null);
        this.txvFullSleeveInInches = (android.widget.TextView) bindings[23];
        this.txvFullSleeveInInches.setTag(null);
        this.txvHalfSleeveInCn = (android.widget.TextView) bindings[15];
        this.txvHalfSleeveInCn.setTag(null);
        this.txvHalfSleeveInInches = (android.widget.TextView) bindings[18];
        this.txvHalfSleeveInInches.setTag(null);
        this.txvKneeLengthInCm = (android.widget.TextView) bindings[30];
        this.txvKneeLengthInCm.setTag(null);
        this.txvKneeLengthInInches = (android.widget.TextView) bindings[33];
        this.txvKneeLengthInInches.setTag(null);
        this.txvKurthiInCm = (android.widget.TextView) bindings[65];
        this.txvKurthiInCm.setTag(null);
        this.txvKurthiInInches = (android.widget.TextView) bindings[68];
        this.txvKurthiInInches.setTag(null);
        this.txvMuscleInCm = (android.widget.TextView) bindings[55];
        this.txvMuscleInCm.setTag(null);
        this.txvMuscleInInches = (android.widget.TextView) bindings[58];
        this.txvMuscleInInches.setTag(null);
        this.txvPinaforeLengthInCm = (android.widget.TextView) bindings[40];
        this.txvPinaforeLengthInCm.setTag(null);
        this.txvPinaforeLengthInInches = (android.widget.TextView) bindings[43];
        this.txvPinaforeLengthInInches.setTag(null);
        this.txvShoeSizeInCm = (android.widget.TextView) bindings[78];
        this.txvShoeSizeInCm.setTag(null);
        this.txvShoeSizeInInches = (android.widget.TextView) bindings[81];
        this.txvShoeSizeInInches.setTag(null);
        this.txvSkirtInCm = (android.widget.TextView) bindings[60];
        this.txvSkirtInCm.setTag(null);
        this.txvSkirtInInches = (android.widget.TextView) bindings[63];
        this.txvSkirtInInches.setTag(null);
        this.txvTotalLengthInSizeInCm = (android.widget.TextView) bindings[70];
        this.txvTotalLengthInSizeInCm.setTag(null);
        this.txvTotalLengthInSizeInInches = (android.widget.TextView) bindings[73];
        this.txvTotalLengthInSizeInInches.setTag(null);
        this.txvTrouserLengthInCm = (android.widget.TextView) bindings[35];
        this.txvTrouserLengthInCm.setTag(null);
        this.txvTrouserLengthInInches = (android.widget.TextView) bindings[38];
        this.txvTrouserLengthInInches.setTag(null);
        this.txvWaistInCm = (android.widget.TextView) bindings[25];
        this.txvWaistInCm.setTag(null);
        this.txvWaistInInches = (android.widget.TextView) bindings[28];
        this.txvWaistInInches.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Leaves 0x4 pending, so the first pass fills all texts, visibilities and fonts even
        // before any model is set. With both models still null at that point, every inch row and
        // mboundView76 becomes GONE, while mboundView2, mboundView3 and mboundView75 are visible.
        invalidateAll();
    }

    /**
     * 0x4 is the only bit that matches all three masks in executeBindings, 0x5, 0x6 and 0x4, so
     * one pass redoes both models' views and the fonts. Assigning rather than ORing drops a
     * pending 0x1 or 0x2, which loses nothing because 0x4 covers their work.
     */
    @Override
    public void invalidateAll() {
        // Uses the same monitor as the setters, hasPendingBindings and executeBindings. A
        // concurrent setter's bit is either overwritten here or ORed on afterwards, and in both
        // cases the coming pass covers that setter's change.
        synchronized(this) {
                mDirtyFlags = 0x4L;
                mDirtyFlags1 = 0x0L;
        }
        // Called after the lock is released; the base class schedules executeBindings rather than
        // running it here.
        requestRebind();
    }

    /**
     * Returns true from a setter or invalidateAll call until the next executeBindings, which
     * zeroes both words under the same lock. Once both words are zero it returns false.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            if (mDirtyFlags1 != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.uniformMeasurements or BR.shoeMeasurements and leaves
     * both models unchanged. A value of the wrong type for a known id fails at the cast with a
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // A known id counts as set even when variable is null. The matching setter then stores
        // null, so passing null clears that model instead of being ignored.
        if (BR.uniformMeasurements == variableId) {
            setUniformMeasurements((SchoolStoreStudentUniFormMeasurementsModel) variable);
        }
        else if (BR.shoeMeasurements == variableId) {
            setShoeMeasurements((SchoolStoreStudentShoeMeasurementsModel) variable);
        }
        else {
            // Unknown ids also leave the dirty bits unchanged and request no rebind.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Passing null is allowed. The next pass then gives every uniform text null, hides all
     * fourteen inch rows, and sets mboundView2 and mboundView3 to 0, View.VISIBLE. Only the 0x5
     * part of executeBindings runs for this change, so the shoe views and fonts are left alone.
     */
    public void setUniformMeasurements(@Nullable SchoolStoreStudentUniFormMeasurementsModel UniformMeasurements) {
        this.mUniformMeasurements = UniformMeasurements;
        synchronized(this) {
            // ORed, not assigned, so a pending 0x2 or 0x4 is kept and still handled in the same
            // pass.
            mDirtyFlags |= 0x1L;
        }
        // Tells callbacks registered on this binding that the uniformMeasurements variable
        // changed; the views themselves are updated later by executeBindings.
        notifyPropertyChanged(BR.uniformMeasurements);
        // Several calls before the pass runs lead to one pass that uses the last model stored.
        super.requestRebind();
    }
    /**
     * Returns the reference as stored, which is null until a uniform model has been set.
     */
    @Nullable
    public SchoolStoreStudentUniFormMeasurementsModel getUniformMeasurements() {
        return mUniformMeasurements;
    }
    /**
     * This mirrors setUniformMeasurements, using bit 0x2 and BR.shoeMeasurements. Only the shoe
     * part of executeBindings, guarded by 0x6, runs as a result.
     */
    public void setShoeMeasurements(@Nullable SchoolStoreStudentShoeMeasurementsModel ShoeMeasurements) {
        this.mShoeMeasurements = ShoeMeasurements;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.shoeMeasurements);
        super.requestRebind();
    }
    /**
     * Returns the reference as stored, which is null until a shoe model has been set.
     */
    @Nullable
    public SchoolStoreStudentShoeMeasurementsModel getShoeMeasurements() {
        return mShoeMeasurements;
    }

    /**
     * Always returns false. No field is observed, since the constructor passes 0 to the base
     * class, so a value changed inside either model does not reach the views until that model is
     * set again or invalidateAll runs.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs in stages. It takes the pending bits, reads the models whose masks match, records null
     * and value choices as extra bits in the local copies, reads lengths only where a non-null bit
     * is set, maps each inch string to View.VISIBLE or View.GONE, and finally writes to the views.
     * 0x5 selects uniform work, 0x6 shoe work and 0x4 fonts. After setShoeMeasurements alone the
     * local word is 0x2, so only the shoe stages run and no uniform getter is called.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        long dirtyFlags1 = 0;
        // Copying and clearing happen in one locked step. A setter that runs after this point sets
        // its bit in the now-cleared field and requests another pass, so its change is handled
        // there rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;

            dirtyFlags1 = mDirtyFlags1;
            mDirtyFlags1 = 0;
        }
        // Read once into locals; if a model is null, all of its getters below are skipped.
        com.dalbenia.schoolstore.model.SchoolStoreStudentUniFormMeasurementsModel uniformMeasurements = mUniformMeasurements;
        com.dalbenia.schoolstore.model.SchoolStoreStudentShoeMeasurementsModel shoeMeasurements = mShoeMeasurements;
        // Every derived value starts at null, false or 0, and those defaults reach the views
        // whenever the model or a getter yields nothing. The int 0 equals View.VISIBLE, which is
        // why the two isVisible results show their views when the uniform model is null.
        java.lang.String uniformMeasurementsKurthiInCM = null;
        java.lang.String uniformMeasurementsFullSleeveInCM = null;
        java.lang.String uniformMeasurementsKneeLengthInCM = null;
        java.lang.String uniformMeasurementsWaistInCM = null;
        java.lang.String uniformMeasurementsActualBottomSizeInCM = null;
        java.lang.String uniformMeasurementsBackLengthInCM = null;
        java.lang.String uniformMeasurementsMuscleInCM = null;
        java.lang.String uniformMeasurementsChestInCM = null;
        java.lang.String uniformMeasurementsTrouserLengthInCM = null;
        java.lang.String uniformMeasurementsActualTopSizeInCM = null;
        java.lang.String uniformMeasurementsHalfSleeveInCM = null;
        java.lang.String uniformMeasurementsTotalLengthInSizeInCM = null;
        java.lang.String uniformMeasurementsSkirtInCM = null;
        java.lang.String uniformMeasurementsPinaforeLengthInCM = null;
        java.lang.String uniformMeasurementsBackLengthInINCHES = null;
        java.lang.String uniformMeasurementsSkirtInINCHES = null;
        java.lang.String uniformMeasurementsKneeLengthInINCHES = null;
        java.lang.String uniformMeasurementsHalfSleeveInINCHES = null;
        java.lang.String uniformMeasurementsPinaforeLengthInINCHES = null;
        java.lang.String uniformMeasurementsKurthiInINCHES = null;
        java.lang.String uniformMeasurementsMuscleInINCHES = null;
        java.lang.String uniformMeasurementsTotalLengthInSizeInINCHES = null;
        java.lang.String uniformMeasurementsActualTopSizeInINCHES = null;
        java.lang.String uniformMeasurementsFullSleeveiInINCHES = null;
        java.lang.String uniformMeasurementsWaistInINCHES = null;
        java.lang.String uniformMeasurementsTrouserLengthInINCHES = null;
        java.lang.String uniformMeasurementsChestInINCHES = null;
        java.lang.String uniformMeasurementsActualBottomSizeInINCHES = null;
        // The shoe pair is kept apart from the uniform strings because it is read only under the
        // 0x6 mask.
        java.lang.String shoeMeasurementsShoeSizeInCM = null;
        java.lang.String shoeMeasurementsShoeSizeInINCHES = null;
        int uniformMeasurementsIsVisibleNodata = 0;
        int uniformMeasurementsIsVisibleData = 0;
        // The NotNull, Length, NotEmpty and Visibility locals come in one set per inch string:
        // fourteen uniform and one shoe. The cm strings need none of them, since no cm row is
        // shown or hidden here.
        boolean uniformMeasurementsBackLengthInINCHESNotNull = false;
        boolean uniformMeasurementsSkirtInINCHESNotNull = false;
        boolean uniformMeasurementsKneeLengthInINCHESNotNull = false;
        boolean uniformMeasurementsHalfSleeveInINCHESNotNull = false;
        boolean uniformMeasurementsPinaforeLengthInINCHESNotNull = false;
        boolean uniformMeasurementsKurthiInINCHESNotNull = false;
        boolean uniformMeasurementsMuscleInINCHESNotNull = false;
        boolean uniformMeasurementsTotalLengthInSizeInINCHESNotNull = false;
        boolean uniformMeasurementsActualTopSizeInINCHESNotNull = false;
        boolean uniformMeasurementsFullSleeveiInINCHESNotNull = false;
        boolean uniformMeasurementsWaistInINCHESNotNull = false;
        boolean uniformMeasurementsTrouserLengthInINCHESNotNull = false;
        boolean uniformMeasurementsChestInINCHESNotNull = false;
        boolean uniformMeasurementsActualBottomSizeInINCHESNotNull = false;
        boolean shoeMeasurementsShoeSizeInINCHESNotNull = false;
        int uniformMeasurementsBackLengthInINCHESLength = 0;
        int uniformMeasurementsSkirtInINCHESLength = 0;
        int uniformMeasurementsKneeLengthInINCHESLength = 0;
        int uniformMeasurementsHalfSleeveInINCHESLength = 0;
        int uniformMeasurementsPinaforeLengthInINCHESLength = 0;
        int uniformMeasurementsKurthiInINCHESLength = 0;
        int uniformMeasurementsMuscleInINCHESLength = 0;
        int uniformMeasurementsTotalLengthInSizeInINCHESLength = 0;
        int uniformMeasurementsActualTopSizeInINCHESLength = 0;
        int uniformMeasurementsFullSleeveiInINCHESLength = 0;
        int uniformMeasurementsWaistInINCHESLength = 0;
        int uniformMeasurementsTrouserLengthInINCHESLength = 0;
        int uniformMeasurementsChestInINCHESLength = 0;
        int uniformMeasurementsActualBottomSizeInINCHESLength = 0;
        int shoeMeasurementsShoeSizeInINCHESLength = 0;
        boolean uniformMeasurementsBackLengthInINCHESNotEmpty = false;
        boolean uniformMeasurementsSkirtInINCHESNotEmpty = false;
        boolean uniformMeasurementsKneeLengthInINCHESNotEmpty = false;
        boolean uniformMeasurementsHalfSleeveInINCHESNotEmpty = false;
        boolean uniformMeasurementsPinaforeLengthInINCHESNotEmpty = false;
        boolean uniformMeasurementsKurthiInINCHESNotEmpty = false;
        boolean uniformMeasurementsMuscleInINCHESNotEmpty = false;
        boolean uniformMeasurementsTotalLengthInSizeInINCHESNotEmpty = false;
        boolean uniformMeasurementsActualTopSizeInINCHESNotEmpty = false;
        boolean uniformMeasurementsFullSleeveiInINCHESNotEmpty = false;
        boolean uniformMeasurementsWaistInINCHESNotEmpty = false;
        boolean uniformMeasurementsTrouserLengthInINCHESNotEmpty = false;
        boolean uniformMeasurementsChestInINCHESNotEmpty = false;
        boolean uniformMeasurementsActualBottomSizeInINCHESNotEmpty = false;
        boolean shoeMeasurementsShoeSizeInINCHESNotEmpty = false;
        int uniformMeasurementsBackLengthInINCHESVisibility = 0;
        int uniformMeasurementsSkirtInINCHESVisibility = 0;
        int uniformMeasurementsKneeLengthInINCHESVisibility = 0;
        int uniformMeasurementsHalfSleeveInINCHESVisibility = 0;
        int uniformMeasurementsPinaforeLengthInINCHESVisibility = 0;
        int uniformMeasurementsKurthiInINCHESVisibility = 0;
        int uniformMeasurementsMuscleInINCHESVisibility = 0;
        int uniformMeasurementsTotalLengthInSizeInINCHESVisibility = 0;
        int uniformMeasurementsActualTopSizeInINCHESVisibility = 0;
        int uniformMeasurementsFullSleeveiInINCHESVisibility = 0;
        int uniformMeasurementsWaistInINCHESVisibility = 0;
        int uniformMeasurementsTrouserLengthInINCHESVisibility = 0;
        int uniformMeasurementsChestInINCHESVisibility = 0;
        int uniformMeasurementsActualBottomSizeInINCHESVisibility = 0;
        int shoeMeasurementsShoeSizeInINCHESVisibility = 0;
        int shoeMeasurementsShoeSizeInINCHESGoneVisible = 0;
        // Runs for 0x1 or 0x4. All 28 strings and both isVisible ints are read together even if
        // only one property changed, because the binding tracks the model as a whole.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null model every string stays null, so every NotNull flag below is false
                // and every inch row ends up GONE.
                if (uniformMeasurements != null) {
                    // read uniformMeasurements.kurthiInCM
                    uniformMeasurementsKurthiInCM = uniformMeasurements.getKurthiInCM();
                    // read uniformMeasurements.fullSleeveInCM
                    uniformMeasurementsFullSleeveInCM = uniformMeasurements.getFullSleeveInCM();
                    // read uniformMeasurements.backLengthInINCHES
                    uniformMeasurementsBackLengthInINCHES = uniformMeasurements.getBackLengthInINCHES();
                    // read uniformMeasurements.kneeLengthInCM
                    uniformMeasurementsKneeLengthInCM = uniformMeasurements.getKneeLengthInCM();
                    // read uniformMeasurements.waistInCM
                    uniformMeasurementsWaistInCM = uniformMeasurements.getWaistInCM();
                    // read uniformMeasurements.skirtInINCHES
                    uniformMeasurementsSkirtInINCHES = uniformMeasurements.getSkirtInINCHES();
                    // read uniformMeasurements.actualBottomSizeInCM
                    uniformMeasurementsActualBottomSizeInCM = uniformMeasurements.getActualBottomSizeInCM();
                    // read uniformMeasurements.backLengthInCM
                    uniformMeasurementsBackLengthInCM = uniformMeasurements.getBackLengthInCM();
                    // read uniformMeasurements.kneeLengthInINCHES
                    uniformMeasurementsKneeLengthInINCHES = uniformMeasurements.getKneeLengthInINCHES();
                    // read uniformMeasurements.muscleInCM
                    uniformMeasurementsMuscleInCM = uniformMeasurements.getMuscleInCM();
                    // read uniformMeasurements.halfSleeveInINCHES
                    uniformMeasurementsHalfSleeveInINCHES = uniformMeasurements.getHalfSleeveInINCHES();
                    // read uniformMeasurements.chestInCM
                    uniformMeasurementsChestInCM = uniformMeasurements.getChestInCM();
                    // read uniformMeasurements.trouserLengthInCM
                    uniformMeasurementsTrouserLengthInCM = uniformMeasurements.getTrouserLengthInCM();
                    // read uniformMeasurements.actualTopSizeInCM
                    uniformMeasurementsActualTopSizeInCM = uniformMeasurements.getActualTopSizeInCM();
                    // read uniformMeasurements.pinaforeLengthInINCHES
                    uniformMeasurementsPinaforeLengthInINCHES = uniformMeasurements.getPinaforeLengthInINCHES();
                    // read uniformMeasurements.kurthiInINCHES
                    uniformMeasurementsKurthiInINCHES = uniformMeasurements.getKurthiInINCHES();
                    // read uniformMeasurements.halfSleeveInCM
                    uniformMeasurementsHalfSleeveInCM = uniformMeasurements.getHalfSleeveInCM();
                    // read uniformMeasurements.isVisible("nodata")
                    uniformMeasurementsIsVisibleNodata = uniformMeasurements.isVisible("nodata");
                    // read uniformMeasurements.totalLengthInSizeInCM
                    uniformMeasurementsTotalLengthInSizeInCM = uniformMeasurements.getTotalLengthInSizeInCM();
                    // read uniformMeasurements.muscleInINCHES
                    uniformMeasurementsMuscleInINCHES = uniformMeasurements.getMuscleInINCHES();
                    // read uniformMeasurements.totalLengthInSizeInINCHES
                    uniformMeasurementsTotalLengthInSizeInINCHES = uniformMeasurements.getTotalLengthInSizeInINCHES();
                    // read uniformMeasurements.actualTopSizeInINCHES
                    uniformMeasurementsActualTopSizeInINCHES = uniformMeasurements.getActualTopSizeInINCHES();
                    // read uniformMeasurements.fullSleeveiInINCHES
                    uniformMeasurementsFullSleeveiInINCHES = uniformMeasurements.getFullSleeveiInINCHES();
                    // read uniformMeasurements.waistInINCHES
                    uniformMeasurementsWaistInINCHES = uniformMeasurements.getWaistInINCHES();
                    // read uniformMeasurements.trouserLengthInINCHES
                    uniformMeasurementsTrouserLengthInINCHES = uniformMeasurements.getTrouserLengthInINCHES();
                    // read uniformMeasurements.chestInINCHES
                    uniformMeasurementsChestInINCHES = uniformMeasurements.getChestInINCHES();
                    // read uniformMeasurements.skirtInCM
                    uniformMeasurementsSkirtInCM = uniformMeasurements.getSkirtInCM();
                    // read uniformMeasurements.actualBottomSizeInINCHES
                    uniformMeasurementsActualBottomSizeInINCHES = uniformMeasurements.getActualBottomSizeInINCHES();
                    // read uniformMeasurements.pinaforeLengthInCM
                    uniformMeasurementsPinaforeLengthInCM = uniformMeasurements.getPinaforeLengthInCM();
                    // read uniformMeasurements.isVisible("data")
                    uniformMeasurementsIsVisibleData = uniformMeasurements.isVisible("data");
                }


                // read uniformMeasurements.backLengthInINCHES != null
                uniformMeasurementsBackLengthInINCHESNotNull = uniformMeasurementsBackLengthInINCHES != null;
                // read uniformMeasurements.skirtInINCHES != null
                uniformMeasurementsSkirtInINCHESNotNull = uniformMeasurementsSkirtInINCHES != null;
                // read uniformMeasurements.kneeLengthInINCHES != null
                uniformMeasurementsKneeLengthInINCHESNotNull = uniformMeasurementsKneeLengthInINCHES != null;
                // read uniformMeasurements.halfSleeveInINCHES != null
                uniformMeasurementsHalfSleeveInINCHESNotNull = uniformMeasurementsHalfSleeveInINCHES != null;
                // read uniformMeasurements.pinaforeLengthInINCHES != null
                uniformMeasurementsPinaforeLengthInINCHESNotNull = uniformMeasurementsPinaforeLengthInINCHES != null;
                // read uniformMeasurements.kurthiInINCHES != null
                uniformMeasurementsKurthiInINCHESNotNull = uniformMeasurementsKurthiInINCHES != null;
                // read uniformMeasurements.muscleInINCHES != null
                uniformMeasurementsMuscleInINCHESNotNull = uniformMeasurementsMuscleInINCHES != null;
                // read uniformMeasurements.totalLengthInSizeInINCHES != null
                uniformMeasurementsTotalLengthInSizeInINCHESNotNull = uniformMeasurementsTotalLengthInSizeInINCHES != null;
                // read uniformMeasurements.actualTopSizeInINCHES != null
                uniformMeasurementsActualTopSizeInINCHESNotNull = uniformMeasurementsActualTopSizeInINCHES != null;
                // read uniformMeasurements.fullSleeveiInINCHES != null
                uniformMeasurementsFullSleeveiInINCHESNotNull = uniformMeasurementsFullSleeveiInINCHES != null;
                // read uniformMeasurements.waistInINCHES != null
                uniformMeasurementsWaistInINCHESNotNull = uniformMeasurementsWaistInINCHES != null;
                // read uniformMeasurements.trouserLengthInINCHES != null
                uniformMeasurementsTrouserLengthInINCHESNotNull = uniformMeasurementsTrouserLengthInINCHES != null;
                // read uniformMeasurements.chestInINCHES != null
                uniformMeasurementsChestInINCHESNotNull = uniformMeasurementsChestInINCHES != null;
                // read uniformMeasurements.actualBottomSizeInINCHES != null
                uniformMeasurementsActualBottomSizeInINCHESNotNull = uniformMeasurementsActualBottomSizeInINCHES != null;
            // record which branch of each null check is taken
            if((dirtyFlags & 0x5L) != 0) {
                // The branch bits from here on exist only in the local dirtyFlags, never in
                // mDirtyFlags, and carry each choice to later stages of this pass. Back length
                // uses bit 44, 0x100000000000L, when non-null, which later enables its length
                // read, and bit 43 when null.
                if(uniformMeasurementsBackLengthInINCHESNotNull) {
                        dirtyFlags |= 0x100000000000L;
                }
                else {
                        dirtyFlags |= 0x80000000000L;
                }
            }
            // Each repeated 0x5 test is true whenever this block runs, because the ORs only add
            // bits above 0x4. Skirt uses bit 48 for non-null and bit 47 for null.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsSkirtInINCHESNotNull) {
                        dirtyFlags |= 0x1000000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000000L;
                }
            }
            // Knee length: bit 42 for non-null, bit 41 for null.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsKneeLengthInINCHESNotNull) {
                        dirtyFlags |= 0x40000000000L;
                }
                else {
                        dirtyFlags |= 0x20000000000L;
                }
            }
            // Half sleeve: bit 32 for non-null, bit 31 for null.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsHalfSleeveInINCHESNotNull) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
            // Pinafore length takes the lowest free pair right above the three trigger bits: 0x10,
            // bit 4, for non-null and 0x8, bit 3, for null.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsPinaforeLengthInINCHESNotNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            // Kurthi: bit 56, 0x100000000000000L, for non-null, which the first length block below
            // tests, and bit 55 for null.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsKurthiInINCHESNotNull) {
                        dirtyFlags |= 0x100000000000000L;
                }
                else {
                        dirtyFlags |= 0x80000000000000L;
                }
            }
            // Muscle: bit 34 for non-null, bit 33 for null.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsMuscleInINCHESNotNull) {
                        dirtyFlags |= 0x400000000L;
                }
                else {
                        dirtyFlags |= 0x200000000L;
                }
            }
            // Total length: bit 20 for non-null, bit 19 for null.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsTotalLengthInSizeInINCHESNotNull) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            // Actual top size: bit 18 for non-null, bit 17 for null.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsActualTopSizeInINCHESNotNull) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }
            // Full sleeve: bit 24 for non-null, bit 23 for null.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsFullSleeveiInINCHESNotNull) {
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x800000L;
                }
            }
            // Waist: bit 36 for non-null, bit 35 for null.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsWaistInINCHESNotNull) {
                        dirtyFlags |= 0x1000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsTrouserLengthInINCHESNotNull) {
                        // Bit 63 of the first word, 0x8000000000000000L, is already used by the
                        // null branch on the next line. So the non-null branch for trouser length
                        // is recorded as bit 0 of the second word, and the length check below
                        // tests dirtyFlags1 rather than dirtyFlags. Any new branch bit has to
                        // continue in dirtyFlags1.
                        dirtyFlags1 |= 0x1L;
                }
                else {
                        // Setting bit 63, the sign bit, makes the local word negative. The later
                        // mask tests still work because each one ANDs with a positive mask and
                        // compares the result with 0.
                        dirtyFlags |= 0x8000000000000000L;
                }
            }
            // Chest: bit 40 for non-null, bit 39 for null.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsChestInINCHESNotNull) {
                        dirtyFlags |= 0x10000000000L;
                }
                else {
                        dirtyFlags |= 0x8000000000L;
                }
            }
            // Actual bottom size: bit 54 for non-null, bit 53 for null.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsActualBottomSizeInINCHESNotNull) {
                        dirtyFlags |= 0x40000000000000L;
                }
                else {
                        dirtyFlags |= 0x20000000000000L;
                }
            }
        }
        // Runs for 0x2 or 0x4 and reads only the shoe model, so a shoe update never calls a
        // uniform getter.
        if((dirtyFlags & 0x6L) != 0) {



                // Only the inch string drives the visibility choice; the cm string is just
                // displayed.
                if (shoeMeasurements != null) {
                    // read shoeMeasurements.shoeSizeInCM
                    shoeMeasurementsShoeSizeInCM = shoeMeasurements.getShoeSizeInCM();
                    // read shoeMeasurements.shoeSizeInINCHES
                    shoeMeasurementsShoeSizeInINCHES = shoeMeasurements.getShoeSizeInINCHES();
                }
                // read shoeMeasurements.shoeSizeInINCHES != null
                shoeMeasurementsShoeSizeInINCHESNotNull = shoeMeasurementsShoeSizeInINCHES != null;
            if((dirtyFlags & 0x6L) != 0) {
                if(shoeMeasurementsShoeSizeInINCHESNotNull) {
                        // Bit 58 marks a non-null shoe inch string and enables its length read
                        // below; bit 57 marks null.
                        dirtyFlags |= 0x400000000000000L;
                }
                else {
                        dirtyFlags |= 0x200000000000000L;
                }
            }
        }
        // lengths are only read for values known to be non-null
        if ((dirtyFlags & 0x100000000000000L) != 0) {
                // Each length block checks for null again even though its guard bit already means
                // non-null, so length is never called on null. When the guard bit is clear, for
                // instance because that stage did not run this pass, the length stays 0 and
                // NotEmpty stays false.
                if (uniformMeasurementsKurthiInINCHES != null) {
                    uniformMeasurementsKurthiInINCHESLength = uniformMeasurementsKurthiInINCHES.length();
                }
                // A length above 0 is the only test, so a string made of one space, " ", has
                // length 1, counts as present and shows its row.
                uniformMeasurementsKurthiInINCHESNotEmpty = uniformMeasurementsKurthiInINCHESLength > 0;
        }
        if ((dirtyFlags & 0x40000000000L) != 0) {
                // Knee length, guarded by bit 42; "21" has length 2, so NotEmpty becomes true.
                if (uniformMeasurementsKneeLengthInINCHES != null) {
                    uniformMeasurementsKneeLengthInINCHESLength = uniformMeasurementsKneeLengthInINCHES.length();
                }
                uniformMeasurementsKneeLengthInINCHESNotEmpty = uniformMeasurementsKneeLengthInINCHESLength > 0;
        }
        // Full sleeve, guarded by bit 24.
        if ((dirtyFlags & 0x1000000L) != 0) {
                if (uniformMeasurementsFullSleeveiInINCHES != null) {
                    uniformMeasurementsFullSleeveiInINCHESLength = uniformMeasurementsFullSleeveiInINCHES.length();
                }
                uniformMeasurementsFullSleeveiInINCHESNotEmpty = uniformMeasurementsFullSleeveiInINCHESLength > 0;
        }
        // Waist, guarded by bit 36.
        if ((dirtyFlags & 0x1000000000L) != 0) {
                if (uniformMeasurementsWaistInINCHES != null) {
                    uniformMeasurementsWaistInINCHESLength = uniformMeasurementsWaistInINCHES.length();
                }
                uniformMeasurementsWaistInINCHESNotEmpty = uniformMeasurementsWaistInINCHESLength > 0;
        }
        // Sits among the uniform length reads but depends only on bit 58, which the shoe stage
        // sets.
        if ((dirtyFlags & 0x400000000000000L) != 0) {
                if (shoeMeasurementsShoeSizeInINCHES != null) {
                    shoeMeasurementsShoeSizeInINCHESLength = shoeMeasurementsShoeSizeInINCHES.length();
                }
                shoeMeasurementsShoeSizeInINCHESNotEmpty = shoeMeasurementsShoeSizeInINCHESLength > 0;
        }
        // Muscle, guarded by bit 34.
        if ((dirtyFlags & 0x400000000L) != 0) {
                if (uniformMeasurementsMuscleInINCHES != null) {
                    uniformMeasurementsMuscleInINCHESLength = uniformMeasurementsMuscleInINCHES.length();
                }
                uniformMeasurementsMuscleInINCHESNotEmpty = uniformMeasurementsMuscleInINCHESLength > 0;
        }
        // Chest, guarded by bit 40; "34.5" has length 4, so NotEmpty becomes true.
        if ((dirtyFlags & 0x10000000000L) != 0) {
                if (uniformMeasurementsChestInINCHES != null) {
                    uniformMeasurementsChestInINCHESLength = uniformMeasurementsChestInINCHES.length();
                }
                uniformMeasurementsChestInINCHESNotEmpty = uniformMeasurementsChestInINCHESLength > 0;
        }
        // Skirt, guarded by bit 48.
        if ((dirtyFlags & 0x1000000000000L) != 0) {
                if (uniformMeasurementsSkirtInINCHES != null) {
                    uniformMeasurementsSkirtInINCHESLength = uniformMeasurementsSkirtInINCHES.length();
                }
                uniformMeasurementsSkirtInINCHESNotEmpty = uniformMeasurementsSkirtInINCHESLength > 0;
        }
        // Pinafore length, guarded by bit 4.
        if ((dirtyFlags & 0x10L) != 0) {
                if (uniformMeasurementsPinaforeLengthInINCHES != null) {
                    uniformMeasurementsPinaforeLengthInINCHESLength = uniformMeasurementsPinaforeLengthInINCHES.length();
                }
                uniformMeasurementsPinaforeLengthInINCHESNotEmpty = uniformMeasurementsPinaforeLengthInINCHESLength > 0;
        }
        if ((dirtyFlags1 & 0x1L) != 0) {
                if (uniformMeasurementsTrouserLengthInINCHES != null) {
                    uniformMeasurementsTrouserLengthInINCHESLength = uniformMeasurementsTrouserLengthInINCHES.length();
                }
                uniformMeasurementsTrouserLengthInINCHESNotEmpty = uniformMeasurementsTrouserLengthInINCHESLength > 0;
        }
        // Half sleeve, guarded by bit 32.
        if ((dirtyFlags & 0x100000000L) != 0) {
                if (uniformMeasurementsHalfSleeveInINCHES != null) {
                    uniformMeasurementsHalfSleeveInINCHESLength = uniformMeasurementsHalfSleeveInINCHES.length();
                }
                uniformMeasurementsHalfSleeveInINCHESNotEmpty = uniformMeasurementsHalfSleeveInINCHESLength > 0;
        }
        // Back length, guarded by bit 44.
        if ((dirtyFlags & 0x100000000000L) != 0) {
                if (uniformMeasurementsBackLengthInINCHES != null) {
                    uniformMeasurementsBackLengthInINCHESLength = uniformMeasurementsBackLengthInINCHES.length();
                }
                uniformMeasurementsBackLengthInINCHESNotEmpty = uniformMeasurementsBackLengthInINCHESLength > 0;
        }
        // Actual bottom size, guarded by bit 54.
        if ((dirtyFlags & 0x40000000000000L) != 0) {
                if (uniformMeasurementsActualBottomSizeInINCHES != null) {
                    uniformMeasurementsActualBottomSizeInINCHESLength = uniformMeasurementsActualBottomSizeInINCHES.length();
                }
                uniformMeasurementsActualBottomSizeInINCHESNotEmpty = uniformMeasurementsActualBottomSizeInINCHESLength > 0;
        }
        // Actual top size, guarded by bit 18.
        if ((dirtyFlags & 0x40000L) != 0) {
                if (uniformMeasurementsActualTopSizeInINCHES != null) {
                    uniformMeasurementsActualTopSizeInINCHESLength = uniformMeasurementsActualTopSizeInINCHES.length();
                }
                uniformMeasurementsActualTopSizeInINCHESNotEmpty = uniformMeasurementsActualTopSizeInINCHESLength > 0;
        }
        // Total length, guarded by bit 20.
        if ((dirtyFlags & 0x100000L) != 0) {
                if (uniformMeasurementsTotalLengthInSizeInINCHES != null) {
                    uniformMeasurementsTotalLengthInSizeInINCHESLength = uniformMeasurementsTotalLengthInSizeInINCHES.length();
                }
                uniformMeasurementsTotalLengthInSizeInINCHESNotEmpty = uniformMeasurementsTotalLengthInSizeInINCHESLength > 0;
        }
        // An inch value counts as present only when it is non-null and its length is above 0. For
        // example, chestInINCHES of "32" is non-null with length 2, so it is present and
        // llChestInInches gets View.VISIBLE. An empty string "" has length 0, and null skips the
        // length read entirely; both give View.GONE and hide the row.
        if ((dirtyFlags & 0x5L) != 0) {
                // read (uniformMeasurementsPinaforeLengthInINCHESNotNull) ? (uniformMeasurementsPinaforeLengthInINCHESNotEmpty) : (false)
                boolean uniformMeasurementsPinaforeLengthInINCHESHasValue = (uniformMeasurementsPinaforeLengthInINCHESNotNull) ? (uniformMeasurementsPinaforeLengthInINCHESNotEmpty) : (false);
                // read (uniformMeasurementsActualTopSizeInINCHESNotNull) ? (uniformMeasurementsActualTopSizeInINCHESNotEmpty) : (false)
                boolean uniformMeasurementsActualTopSizeInINCHESHasValue = (uniformMeasurementsActualTopSizeInINCHESNotNull) ? (uniformMeasurementsActualTopSizeInINCHESNotEmpty) : (false);
                // read (uniformMeasurementsTotalLengthInSizeInINCHESNotNull) ? (uniformMeasurementsTotalLengthInSizeInINCHESNotEmpty) : (false)
                boolean uniformMeasurementsTotalLengthInSizeInINCHESHasValue = (uniformMeasurementsTotalLengthInSizeInINCHESNotNull) ? (uniformMeasurementsTotalLengthInSizeInINCHESNotEmpty) : (false);
                // read (uniformMeasurementsFullSleeveiInINCHESNotNull) ? (uniformMeasurementsFullSleeveiInINCHESNotEmpty) : (false)
                boolean uniformMeasurementsFullSleeveiInINCHESHasValue = (uniformMeasurementsFullSleeveiInINCHESNotNull) ? (uniformMeasurementsFullSleeveiInINCHESNotEmpty) : (false);
                // read (uniformMeasurementsHalfSleeveInINCHESNotNull) ? (uniformMeasurementsHalfSleeveInINCHESNotEmpty) : (false)
                boolean uniformMeasurementsHalfSleeveInINCHESHasValue = (uniformMeasurementsHalfSleeveInINCHESNotNull) ? (uniformMeasurementsHalfSleeveInINCHESNotEmpty) : (false);
                // read (uniformMeasurementsMuscleInINCHESNotNull) ? (uniformMeasurementsMuscleInINCHESNotEmpty) : (false)
                boolean uniformMeasurementsMuscleInINCHESHasValue = (uniformMeasurementsMuscleInINCHESNotNull) ? (uniformMeasurementsMuscleInINCHESNotEmpty) : (false);
                // read (uniformMeasurementsWaistInINCHESNotNull) ? (uniformMeasurementsWaistInINCHESNotEmpty) : (false)
                boolean uniformMeasurementsWaistInINCHESHasValue = (uniformMeasurementsWaistInINCHESNotNull) ? (uniformMeasurementsWaistInINCHESNotEmpty) : (false);
                // read (uniformMeasurementsChestInINCHESNotNull) ? (uniformMeasurementsChestInINCHESNotEmpty) : (false)
                boolean uniformMeasurementsChestInINCHESHasValue = (uniformMeasurementsChestInINCHESNotNull) ? (uniformMeasurementsChestInINCHESNotEmpty) : (false);
                // read (uniformMeasurementsKneeLengthInINCHESNotNull) ? (uniformMeasurementsKneeLengthInINCHESNotEmpty) : (false)
                boolean uniformMeasurementsKneeLengthInINCHESHasValue = (uniformMeasurementsKneeLengthInINCHESNotNull) ? (uniformMeasurementsKneeLengthInINCHESNotEmpty) : (false);
                // read (uniformMeasurementsBackLengthInINCHESNotNull) ? (uniformMeasurementsBackLengthInINCHESNotEmpty) : (false)
                boolean uniformMeasurementsBackLengthInINCHESHasValue = (uniformMeasurementsBackLengthInINCHESNotNull) ? (uniformMeasurementsBackLengthInINCHESNotEmpty) : (false);
                // read (uniformMeasurementsSkirtInINCHESNotNull) ? (uniformMeasurementsSkirtInINCHESNotEmpty) : (false)
                boolean uniformMeasurementsSkirtInINCHESHasValue = (uniformMeasurementsSkirtInINCHESNotNull) ? (uniformMeasurementsSkirtInINCHESNotEmpty) : (false);
                // read (uniformMeasurementsActualBottomSizeInINCHESNotNull) ? (uniformMeasurementsActualBottomSizeInINCHESNotEmpty) : (false)
                boolean uniformMeasurementsActualBottomSizeInINCHESHasValue = (uniformMeasurementsActualBottomSizeInINCHESNotNull) ? (uniformMeasurementsActualBottomSizeInINCHESNotEmpty) : (false);
                // read (uniformMeasurementsKurthiInINCHESNotNull) ? (uniformMeasurementsKurthiInINCHESNotEmpty) : (false)
                boolean uniformMeasurementsKurthiInINCHESHasValue = (uniformMeasurementsKurthiInINCHESNotNull) ? (uniformMeasurementsKurthiInINCHESNotEmpty) : (false);
                // read (uniformMeasurementsTrouserLengthInINCHESNotNull) ? (uniformMeasurementsTrouserLengthInINCHESNotEmpty) : (false)
                boolean uniformMeasurementsTrouserLengthInINCHESHasValue = (uniformMeasurementsTrouserLengthInINCHESNotNull) ? (uniformMeasurementsTrouserLengthInINCHESNotEmpty) : (false);
            // Each value choice is also recorded as a bit pair in the local word, while the
            // visibility lines further down use the booleans directly. Pinafore length: bit 50
            // when present, bit 49 when absent.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsPinaforeLengthInINCHESHasValue) {
                        dirtyFlags |= 0x4000000000000L;
                }
                else {
                        dirtyFlags |= 0x2000000000000L;
                }
            }
            // Actual top size: bit 10 when present, bit 9 when absent.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsActualTopSizeInINCHESHasValue) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            // Total length: bit 60 when present, bit 59 when absent.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsTotalLengthInSizeInINCHESHasValue) {
                        dirtyFlags |= 0x1000000000000000L;
                }
                else {
                        dirtyFlags |= 0x800000000000000L;
                }
            }
            // Full sleeve: bit 8 when present, bit 7 when absent.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsFullSleeveiInINCHESHasValue) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // Half sleeve: bit 26 when present, bit 25 when absent.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsHalfSleeveInINCHESHasValue) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
            // Muscle: bit 30 when present, bit 29 when absent.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsMuscleInINCHESHasValue) {
                        dirtyFlags |= 0x40000000L;
                }
                else {
                        dirtyFlags |= 0x20000000L;
                }
            }
            // Waist: bit 22 when present, bit 21 when absent.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsWaistInINCHESHasValue) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
            // Chest: bit 14 when present, bit 13 when absent.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsChestInINCHESHasValue) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // Knee length: bit 46 when present, bit 45 when absent.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsKneeLengthInINCHESHasValue) {
                        dirtyFlags |= 0x400000000000L;
                }
                else {
                        dirtyFlags |= 0x200000000000L;
                }
            }
            // Back length: bit 6 when present, bit 5 when absent.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsBackLengthInINCHESHasValue) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // Skirt: bit 12 when present, bit 11 when absent.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsSkirtInINCHESHasValue) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            // Actual bottom size: bit 28 when present, bit 27 when absent.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsActualBottomSizeInINCHESHasValue) {
                        dirtyFlags |= 0x10000000L;
                }
                else {
                        dirtyFlags |= 0x8000000L;
                }
            }
            // Kurthi: bit 62 when present, bit 61 when absent.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsKurthiInINCHESHasValue) {
                        dirtyFlags |= 0x4000000000000000L;
                }
                else {
                        dirtyFlags |= 0x2000000000000000L;
                }
            }
            // Trouser length keeps its value bits in the first word, bit 16 when present and bit
            // 15 when absent, although its non-null bit is in dirtyFlags1.
            if((dirtyFlags & 0x5L) != 0) {
                if(uniformMeasurementsTrouserLengthInINCHESHasValue) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
                // GONE is used rather than INVISIBLE, so a hidden inch row gives up its space in
                // the layout instead of leaving a gap.
                uniformMeasurementsPinaforeLengthInINCHESVisibility = (uniformMeasurementsPinaforeLengthInINCHESHasValue) ? View.VISIBLE : View.GONE;
                uniformMeasurementsActualTopSizeInINCHESVisibility = (uniformMeasurementsActualTopSizeInINCHESHasValue) ? View.VISIBLE : View.GONE;
                uniformMeasurementsTotalLengthInSizeInINCHESVisibility = (uniformMeasurementsTotalLengthInSizeInINCHESHasValue) ? View.VISIBLE : View.GONE;
                uniformMeasurementsFullSleeveiInINCHESVisibility = (uniformMeasurementsFullSleeveiInINCHESHasValue) ? View.VISIBLE : View.GONE;
                uniformMeasurementsHalfSleeveInINCHESVisibility = (uniformMeasurementsHalfSleeveInINCHESHasValue) ? View.VISIBLE : View.GONE;
                uniformMeasurementsMuscleInINCHESVisibility = (uniformMeasurementsMuscleInINCHESHasValue) ? View.VISIBLE : View.GONE;
                uniformMeasurementsWaistInINCHESVisibility = (uniformMeasurementsWaistInINCHESHasValue) ? View.VISIBLE : View.GONE;
                uniformMeasurementsChestInINCHESVisibility = (uniformMeasurementsChestInINCHESHasValue) ? View.VISIBLE : View.GONE;
                uniformMeasurementsKneeLengthInINCHESVisibility = (uniformMeasurementsKneeLengthInINCHESHasValue) ? View.VISIBLE : View.GONE;
                uniformMeasurementsBackLengthInINCHESVisibility = (uniformMeasurementsBackLengthInINCHESHasValue) ? View.VISIBLE : View.GONE;
                uniformMeasurementsSkirtInINCHESVisibility = (uniformMeasurementsSkirtInINCHESHasValue) ? View.VISIBLE : View.GONE;
                uniformMeasurementsActualBottomSizeInINCHESVisibility = (uniformMeasurementsActualBottomSizeInINCHESHasValue) ? View.VISIBLE : View.GONE;
                uniformMeasurementsKurthiInINCHESVisibility = (uniformMeasurementsKurthiInINCHESHasValue) ? View.VISIBLE : View.GONE;
                uniformMeasurementsTrouserLengthInINCHESVisibility = (uniformMeasurementsTrouserLengthInINCHESHasValue) ? View.VISIBLE : View.GONE;
        }
        // Runs for 0x2 or 0x4 and derives two opposite visibilities from one presence test.
        if ((dirtyFlags & 0x6L) != 0) {
                // read (shoeMeasurementsShoeSizeInINCHESNotNull) ? (shoeMeasurementsShoeSizeInINCHESNotEmpty) : (false)
                boolean shoeMeasurementsShoeSizeInINCHESHasValue = (shoeMeasurementsShoeSizeInINCHESNotNull) ? (shoeMeasurementsShoeSizeInINCHESNotEmpty) : (false);
            if((dirtyFlags & 0x6L) != 0) {
                if(shoeMeasurementsShoeSizeInINCHESHasValue) {
                        // Presence sets two bits, 38 and 52, one for each visibility that depends
                        // on it; absence sets bits 37 and 51.
                        dirtyFlags |= 0x4000000000L;
                        dirtyFlags |= 0x10000000000000L;
                }
                else {
                        dirtyFlags |= 0x2000000000L;
                        dirtyFlags |= 0x8000000000000L;
                }
            }
                // Used for both llShoeSizeInInches and mboundView76.
                shoeMeasurementsShoeSizeInINCHESVisibility = (shoeMeasurementsShoeSizeInINCHESHasValue) ? View.VISIBLE : View.GONE;
                // This is the inverse of the line above: View.GONE when a shoe inch value is present,
                // View.VISIBLE when it is absent. For example, with shoeSizeInINCHES of "" the view
                // mboundView75 is shown, while llShoeSizeInInches and mboundView76 are set to
                // GONE.
                shoeMeasurementsShoeSizeInINCHESGoneVisible = (shoeMeasurementsShoeSizeInINCHESHasValue) ? View.GONE : View.VISIBLE;
        }
        // Writes the uniform results. The cm rows are not in this list, so only the inch rows and
        // the two isVisible views react to the model.
        if ((dirtyFlags & 0x5L) != 0) {

            // Fourteen inch rows, one per uniform inch string, each taking the visibility fixed by
            // its presence test above.
            this.llActualBottomSizeInInches.setVisibility(uniformMeasurementsActualBottomSizeInINCHESVisibility);
            this.llActualTopSizeInInches.setVisibility(uniformMeasurementsActualTopSizeInINCHESVisibility);
            this.llBackLengthInInches.setVisibility(uniformMeasurementsBackLengthInINCHESVisibility);
            this.llChestInInches.setVisibility(uniformMeasurementsChestInINCHESVisibility);
            this.llFullSleeveInInches.setVisibility(uniformMeasurementsFullSleeveiInINCHESVisibility);
            this.llHalfSleeveInInches.setVisibility(uniformMeasurementsHalfSleeveInINCHESVisibility);
            this.llKneeLengthInInches.setVisibility(uniformMeasurementsKneeLengthInINCHESVisibility);
            this.llKurthiInInches.setVisibility(uniformMeasurementsKurthiInINCHESVisibility);
            this.llMuscleInInches.setVisibility(uniformMeasurementsMuscleInINCHESVisibility);
            this.llPinaforeLengthInInches.setVisibility(uniformMeasurementsPinaforeLengthInINCHESVisibility);
            this.llSkirtInInches.setVisibility(uniformMeasurementsSkirtInINCHESVisibility);
            this.llTotalLengthInSizeInInches.setVisibility(uniformMeasurementsTotalLengthInSizeInINCHESVisibility);
            this.llTrouserLengthInInches.setVisibility(uniformMeasurementsTrouserLengthInINCHESVisibility);
            this.llWaistInInches.setVisibility(uniformMeasurementsWaistInINCHESVisibility);
            // These two take the model's ints unchanged, with no mapping to VISIBLE or GONE here.
            this.mboundView2.setVisibility(uniformMeasurementsIsVisibleNodata);
            this.mboundView3.setVisibility(uniformMeasurementsIsVisibleData);
            // Each uniform text, cm and inch, is handed to setText on every 0x5 pass, whether or
            // not its value changed, and a null value is passed on as it is.
            TextViewBindingAdapter.setText(this.txvActualBottomSizeInCm, uniformMeasurementsActualBottomSizeInCM);
            TextViewBindingAdapter.setText(this.txvActualBottomSizeInInches, uniformMeasurementsActualBottomSizeInINCHES);
            TextViewBindingAdapter.setText(this.txvActualTopSizeInCm, uniformMeasurementsActualTopSizeInCM);
            TextViewBindingAdapter.setText(this.txvActualTopSizeInInches, uniformMeasurementsActualTopSizeInINCHES);
            TextViewBindingAdapter.setText(this.txvBackLengthInCm, uniformMeasurementsBackLengthInCM);
            TextViewBindingAdapter.setText(this.txvBackLengthInInches, uniformMeasurementsBackLengthInINCHES);
            TextViewBindingAdapter.setText(this.txvChestInCm, uniformMeasurementsChestInCM);
            TextViewBindingAdapter.setText(this.txvChestInInches, uniformMeasurementsChestInINCHES);
            TextViewBindingAdapter.setText(this.txvFullSleeveInCm, uniformMeasurementsFullSleeveInCM);
            TextViewBindingAdapter.setText(this.txvFullSleeveInInches, uniformMeasurementsFullSleeveiInINCHES);
            TextViewBindingAdapter.setText(this.txvHalfSleeveInCn, uniformMeasurementsHalfSleeveInCM);
            TextViewBindingAdapter.setText(this.txvHalfSleeveInInches, uniformMeasurementsHalfSleeveInINCHES);
            TextViewBindingAdapter.setText(this.txvKneeLengthInCm, uniformMeasurementsKneeLengthInCM);
            TextViewBindingAdapter.setText(this.txvKneeLengthInInches, uniformMeasurementsKneeLengthInINCHES);
            TextViewBindingAdapter.setText(this.txvKurthiInCm, uniformMeasurementsKurthiInCM);
            TextViewBindingAdapter.setText(this.txvKurthiInInches, uniformMeasurementsKurthiInINCHES);
            TextViewBindingAdapter.setText(this.txvMuscleInCm, uniformMeasurementsMuscleInCM);
            TextViewBindingAdapter.setText(this.txvMuscleInInches, uniformMeasurementsMuscleInINCHES);
            TextViewBindingAdapter.setText(this.txvPinaforeLengthInCm, uniformMeasurementsPinaforeLengthInCM);
            TextViewBindingAdapter.setText(this.txvPinaforeLengthInInches, uniformMeasurementsPinaforeLengthInINCHES);
            TextViewBindingAdapter.setText(this.txvSkirtInCm, uniformMeasurementsSkirtInCM);
            TextViewBindingAdapter.setText(this.txvSkirtInInches, uniformMeasurementsSkirtInINCHES);
            TextViewBindingAdapter.setText(this.txvTotalLengthInSizeInCm, uniformMeasurementsTotalLengthInSizeInCM);
            TextViewBindingAdapter.setText(this.txvTotalLengthInSizeInInches, uniformMeasurementsTotalLengthInSizeInINCHES);
            TextViewBindingAdapter.setText(this.txvTrouserLengthInCm, uniformMeasurementsTrouserLengthInCM);
            TextViewBindingAdapter.setText(this.txvTrouserLengthInInches, uniformMeasurementsTrouserLengthInINCHES);
            TextViewBindingAdapter.setText(this.txvWaistInCm, uniformMeasurementsWaistInCM);
            TextViewBindingAdapter.setText(this.txvWaistInInches, uniformMeasurementsWaistInINCHES);
        }
        // Writes the shoe results, using the two visibilities and the two strings from the 0x6
        // stage. When that stage did not run, this block is skipped too, so these views keep their
        // previous state.
        if ((dirtyFlags & 0x6L) != 0) {

            this.llShoeSizeInInches.setVisibility(shoeMeasurementsShoeSizeInINCHESVisibility);
            this.mboundView75.setVisibility(shoeMeasurementsShoeSizeInINCHESGoneVisible);
            this.mboundView76.setVisibility(shoeMeasurementsShoeSizeInINCHESVisibility);
            TextViewBindingAdapter.setText(this.txvShoeSizeInCm, shoeMeasurementsShoeSizeInCM);
            TextViewBindingAdapter.setText(this.txvShoeSizeInInches, shoeMeasurementsShoeSizeInINCHES);
        }
        // Only 0x4 passes this test, so fonts are applied on the first pass and after
        // invalidateAll, never after a setter alone. Each call hands
        // BaseLineMeasurementsActivity.setFont a view and a style name.
        if ((dirtyFlags & 0x4L) != 0) {

            // mboundView1 and mboundView2 get "bold", as do mboundView74 and mboundView75 below;
            // every other mboundView label gets "normal".
            BaseLineMeasurementsActivity.setFont(this.mboundView1, "bold");
            BaseLineMeasurementsActivity.setFont(this.mboundView12, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView14, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView17, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView19, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView2, "bold");
            BaseLineMeasurementsActivity.setFont(this.mboundView22, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView24, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView27, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView29, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView32, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView34, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView37, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView39, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView4, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView42, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView44, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView47, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView49, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView52, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView54, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView57, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView59, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView62, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView64, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView67, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView69, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView7, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView72, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView74, "bold");
            BaseLineMeasurementsActivity.setFont(this.mboundView75, "bold");
            BaseLineMeasurementsActivity.setFont(this.mboundView77, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView80, "normal");
            BaseLineMeasurementsActivity.setFont(this.mboundView9, "normal");
            // Every txv value view, cm and inch, including the shoe pair, gets "bold".
            BaseLineMeasurementsActivity.setFont(this.txvActualBottomSizeInCm, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvActualBottomSizeInInches, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvActualTopSizeInCm, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvActualTopSizeInInches, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvBackLengthInCm, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvBackLengthInInches, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvChestInCm, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvChestInInches, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvFullSleeveInCm, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvFullSleeveInInches, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvHalfSleeveInCn, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvHalfSleeveInInches, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvKneeLengthInCm, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvKneeLengthInInches, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvKurthiInCm, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvKurthiInInches, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvMuscleInCm, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvMuscleInInches, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvPinaforeLengthInCm, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvPinaforeLengthInInches, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvShoeSizeInCm, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvShoeSizeInInches, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvSkirtInCm, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvSkirtInInches, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvTotalLengthInSizeInCm, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvTotalLengthInSizeInInches, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvTrouserLengthInCm, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvTrouserLengthInInches, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvWaistInCm, "bold");
            BaseLineMeasurementsActivity.setFont(this.txvWaistInInches, "bold");
        }
    }
    /**
     * Uses the default binding component; root and attachToRoot are passed on to the four-argument
     * inflate.
     */
    @NonNull
    public static ActivityBaseLineMeasurementsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the activity_base_line_measurements layout and returns its binding,
     * typed as this class.
     */
    @NonNull
    public static ActivityBaseLineMeasurementsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityBaseLineMeasurementsBinding>inflate(inflater, com.dalbenia.schoolstore.R.layout.activity_base_line_measurements, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates with no parent, using the default component.
     */
    @NonNull
    public static ActivityBaseLineMeasurementsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with parent null and attachToRoot false, so the new root is not attached anywhere,
     * then goes through bind, which checks the root tag before constructing.
     */
    @NonNull
    public static ActivityBaseLineMeasurementsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.dalbenia.schoolstore.R.layout.activity_base_line_measurements, null, false), bindingComponent);
    }
    /**
     * Binds an already inflated view using the default component.
     */
    @NonNull
    public static ActivityBaseLineMeasurementsBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Accepts only a view whose tag equals "layout/activity_base_line_measurements_0". A null or
     * different tag throws RuntimeException with the tag in its message, before any cast in the
     * constructor can fail.
     */
    @NonNull
    public static ActivityBaseLineMeasurementsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // equals is called on the literal, so a null tag yields false and the exception rather
        // than a NullPointerException.
        if (!"layout/activity_base_line_measurements_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Builds a new binding for the view; its constructor runs invalidateAll and so schedules
        // the first pass.
        return new ActivityBaseLineMeasurementsBinding(bindingComponent, view);
    }
}
