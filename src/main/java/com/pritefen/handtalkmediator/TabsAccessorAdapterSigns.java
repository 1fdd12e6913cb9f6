/*
 * Supplies three fragments to a view pager: the chats, contacts and requests sign variants at
 * positions 0, 1 and 2.
 */
package com.pritefen.handtalkmediator;

import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TabsAccessorAdapterSigns extends FragmentPagerAdapter {

    public TabsAccessorAdapterSigns(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        switch (i){
            case 0:
                return new ChatsFragmentSigns();

            case 1:
                return new ContactsFragmentSigns();

            case 2:
                return new RequestsFragmentSigns();
        }
        // Reached only for positions outside 0 to 2, which getCount keeps the pager from
        // requesting.
        return null;
    }


    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Defers to the base adapter, which returns no title.
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        return 3;  // this means we have 3 tabs
    }
}
