/*
 * Hosts DeliveryAddressListFragment in the activity_fragment container and passes it an
 * IsAtDelivery argument set to true. The Up button goes through onBackPressed, so it behaves like
 * the system back key.
 */
package com.dalbenia.schoolstore.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import com.dalbenia.schoolstore.R;
import com.dalbenia.schoolstore.fragment.DeliveryAddressListFragment;

public class DeliveryAddressesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);

        getSupportActionBar().setTitle("Address");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Fragment fragment = new DeliveryAddressListFragment();
        Bundle args = new Bundle();
        args.putBoolean("IsAtDelivery", true);
        fragment.setArguments(args);
        replaceFragment(fragment, "Address");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {

            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * replace swaps out whatever fragment is in view_container, so calling this again does not
     * stack fragments; a null fragment leaves the screen and title unchanged.
     */
    private void replaceFragment(Fragment fragment, String title) {

        if (fragment != null) {
            setTitle(title);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.view_container, fragment).commit();
        }
    }

}
