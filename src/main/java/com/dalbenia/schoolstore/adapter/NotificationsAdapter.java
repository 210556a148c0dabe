/*
 * Shows a list of notifications through data binding. Each row's generated binding is created once
 * and kept as the row view's tag. On every getView the binding receives the current
 * NotificationsModel, and the app font is applied to the date and message.
 */
package com.dalbenia.schoolstore.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.databinding.ListItemNotificationsBinding;
import com.dalbenia.schoolstore.model.NotificationsModel;
import com.dalbenia.schoolstore.utils.Utility;

import java.util.ArrayList;

public class NotificationsAdapter extends BaseAdapter{

    private Context context;
    private ArrayList<NotificationsModel> notifications;
    private Typeface typeface;

    public NotificationsAdapter(Context context,ArrayList<NotificationsModel> notifications){
        this.context    = context;
        this.notifications  = notifications;
        this.typeface = Utility.getFontStyle(context);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list never asks getView for an item from it.
        return notifications == null ? 0 : notifications.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup viewGroup) {

        ListItemNotificationsBinding binding;
        if(convertView == null){
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_notifications,null);
            // The binding is cached in the view's tag so a recycled row skips
            // DataBindingUtil.bind; getRoot then returns that same row view.
            binding = DataBindingUtil.bind(view);
            view.setTag(binding);
        }else{
            binding = (ListItemNotificationsBinding)convertView.getTag();
        }

        binding.setNotification(notifications.get(pos));
        // The font is reapplied on every bind, both for new rows and for recycled ones.
        binding.txvDate.setTypeface(typeface);
        binding.txvMessage.setTypeface(typeface);
        return binding.getRoot();
    }
}
