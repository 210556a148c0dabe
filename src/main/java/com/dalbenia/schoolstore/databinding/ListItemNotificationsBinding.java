/*
 * Binds one notification model to a card row. The type, date, message and mobile number text views
 * take the model's values, and the mobile number view is shown only when that number is non-null
 * and non-empty. Setting the model or invalidating marks bits in a dirty-flag word under a lock
 * and schedules a rebind. executeBindings later takes and clears those flags in one step and
 * writes the views. The static inflate and bind methods build an instance from the notifications
 * list-item layout, checking the root view's tag first.
 */
package com.dalbenia.schoolstore.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalbenia.schoolstore.BR;
import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.model.NotificationsModel;

public class ListItemNotificationsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The card view has no bound expression, so it is mapped by its id to slot 5 of the
        // bindings array; the other views are found through their binding tags.
        sViewsWithIds.put(R.id.cv, 5);
    }

    /**
     * Bit 0x1 means the notification changed and bit 0x2 means a full invalidate. Starting at -1
     * sets every bit, so the binding reports pending work until the constructor's invalidateAll
     * narrows the flags.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final CardView cv;
    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    public final TextView txvDate;
    @NonNull
    public final TextView txvMessage;
    @NonNull
    public final TextView txvMobileNo;
    @NonNull
    public final TextView txvType;
    @Nullable
    private NotificationsModel mNotification;

    public ListItemNotificationsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The slots hold: 0 the root frame layout, 1 type, 2 date, 3 mobile number, 4 message, 5
        // the card view.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.cv = (CardView) bindings[5];
        this.frameLayout = (FrameLayout) bindings[0];
        // Clearing each tag removes the binding marker from the view once the view has been
        // mapped.
        this.frameLayout.setTag(null);
        this.txvDate = (TextView) bindings[2];
        this.txvDate.setTag(null);
        this.txvMessage = (TextView) bindings[4];
        this.txvMessage.setTag(null);
        this.txvMobileNo = (TextView) bindings[3];
        this.txvMobileNo.setTag(null);
        this.txvType = (TextView) bindings[1];
        this.txvType.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to write every view, even before any notification is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This overwrites the flags rather than ORing into them. The value 0x2 falls
                // inside the 0x3 mask that executeBindings tests, so every view is rebound.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.notification == variableId) {
            setNotification((NotificationsModel) variable);
        }
        else {
            variableSet = false;
        }
            // A false result tells the caller that variableId names no variable of this layout.
            return variableSet;
    }

    public void setNotification(@Nullable NotificationsModel notification) {
        this.mNotification = notification;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.notification);
        // Bit 0x1 is set before the rebind is scheduled, so the views update on the next pass
        // rather than inside this call.
        super.requestRebind();
    }
    @Nullable
    public NotificationsModel getNotification() {
        return mNotification;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched. Changes made inside the model reach the views only
        // when setNotification is called again or invalidateAll runs.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock. A change made while this pass writes
            // the views therefore sets fresh bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int txvMobileNoAndroidViewVisibilityVisibleGone = 0;
        java.lang.String notificationMessage = null;
        java.lang.String notificationMobileNo = null;
        int txvMobileNoMobileNoLength = 0;
        java.lang.String notificationType = null;
        boolean notificationMobileNoLengthGreaterThan0 = false;
        com.dalbenia.schoolstore.model.NotificationsModel notification = mNotification;
        java.lang.String notificationDate = null;
        boolean notificationMobileNoJavaLangObjectNull = false;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null notification every value stays null, so each text view is given null
                // and the mobile number view is hidden.
                if (notification != null) {
                    // read notification.message
                    notificationMessage = notification.getMessage();
                    // read notification.mobileNo
                    notificationMobileNo = notification.getMobileNo();
                    // read notification.type
                    notificationType = notification.getType();
                    // read notification.date
                    notificationDate = notification.getDate();
                }


                // read notification.mobileNo != null
                notificationMobileNoJavaLangObjectNull = (notificationMobileNo) != (null);


                // Bits 0x20 and 0x10 record which side of the null test applies. Only 0x20 leads
                // to reading the length below.
                if((dirtyFlags & 0x3L) != 0) {
                    if(notificationMobileNoJavaLangObjectNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
        }
        if ((dirtyFlags & 0x20L) != 0) {


                if (notificationMobileNo != null) {
                    // read notification.mobileNo.length()
                    txvMobileNoMobileNoLength = notificationMobileNo.length();
                }


                // read notification.mobileNo.length() > 0
                notificationMobileNoLengthGreaterThan0 = (txvMobileNoMobileNoLength) > (0);
        }
        // Example: a mobile number of "" passes the null test but has length 0, so the view ends
        // as GONE. "98" has length 2 and gives VISIBLE. null skips the length read and also ends
        // as GONE.
        if ((dirtyFlags & 0x3L) != 0) {
                boolean notificationMobileNoVisible;

                if(notificationMobileNoJavaLangObjectNull) {
                    notificationMobileNoVisible = notificationMobileNoLengthGreaterThan0;
                }
                else {
                    notificationMobileNoVisible = false;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(notificationMobileNoVisible) {
                        // Bits 0x8 and 0x4 record the visible and gone branches in the local copy
                        // only; they are never stored back into mDirtyFlags.
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read notification.mobileNo != null && notification.mobileNo.length() > 0 ? View.VISIBLE : View.GONE
                txvMobileNoAndroidViewVisibilityVisibleGone = ((notificationMobileNoVisible) ? (View.VISIBLE) : (View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.txvDate, notificationDate);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txvMessage, notificationMessage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txvMobileNo, notificationMobileNo);
            this.txvMobileNo.setVisibility(txvMobileNoAndroidViewVisibilityVisibleGone);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.txvType, notificationType);
        }
    }
    @NonNull
    public static ListItemNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.inflate(inflater, R.layout.list_item_notifications, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemNotificationsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With no parent the layout is inflated detached, and bind then checks its root tag.
        return bind(inflater.inflate(R.layout.list_item_notifications, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemNotificationsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemNotificationsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from the notifications list-item layout carries a different tag and
        // is refused with a RuntimeException.
        if (!"layout/list_item_notifications_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemNotificationsBinding(bindingComponent, view);
    }
}
