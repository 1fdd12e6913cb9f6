/*
 * Runs the signs profile's home screen: a ViewPager of tab fragments linked to a TabLayout, and a
 * menu that opens Find Friends or the signs Slate. Presence goes through
 * MainActivity.updateUserStatus in the same start and stop pattern as the text home screen. Find
 * Friends builds a fresh list in a dialog and fills it with MainActivity.loadUsers.
 */
package com.pritefen.handtalkmediator;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;

/**
 * Main screen of the signs profile: the Chats, Contacts and Requests tabs, Find Friends and the
 * Slate.
 */
public class MainActivitySign extends AppCompatActivity {

    private Toolbar mToolbar;
    private ViewPager myViewPager;
    private TabLayout myTabLayout;
    private TabsAccessorAdapterSigns myTabsAccessorAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_sign);

        mToolbar = findViewById(R.id.main_page_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("  Hand Talk Mediator");
        getSupportActionBar().setIcon(R.drawable.logosmall);

        myViewPager = findViewById(R.id.main_tabs_pager);
        myTabsAccessorAdapter = new TabsAccessorAdapterSigns(getSupportFragmentManager());
        myViewPager.setAdapter(myTabsAccessorAdapter);

        myTabLayout = findViewById(R.id.main_tabs);
        // setupWithViewPager makes one tab per adapter page; the titles are set only after it.
        myTabLayout.setupWithViewPager(myViewPager);
        // The adapter gives no page titles, so each tab gets its word here.
        String[] titles = getResources().getStringArray(R.array.tab_titles);
        // tab_titles must have no more entries than there are pages, or getTabAt returns null.
        for (int i = 0; i < titles.length; i++) {
            myTabLayout.getTabAt(i).setText(titles[i]);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Same presence rule as the text home screen: online while visible.
        MainActivity.updateUserStatus("online");
    }

    @Override
    protected void onStop() {
        super.onStop();
        MainActivity.updateUserStatus("offline");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu_sign, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // These are separate checks; a given item id matches at most one of them.
        if (item.getItemId() == R.id.main_find_friends_option) {
            showFindFriends();
        }
        if (item.getItemId() == R.id.main_slate_option) {
            startActivity(new Intent(MainActivitySign.this, SlateActivitySign.class));
        }
        return true;
    }

    /**
     * Shows every user in a dialog; a tap on a row opens that user's profile.
     */
    private void showFindFriends() {
        // Each opening makes its own list and adapter, and through loadUsers its own Users
        // listener.
        ArrayList<Contacts> list = new ArrayList<>();
        RecyclerView FindFriendsList = new RecyclerView(this);
        FindFriendsList.setLayoutManager(new LinearLayoutManager(this));
        FriendsAdapterSign adapter = new FriendsAdapterSign(list, this);
        FindFriendsList.setAdapter(adapter);
        MainActivity.loadUsers(list, adapter);

        Dialog findFriendsDialog = new Dialog(this);
        findFriendsDialog.setTitle(R.string.find_friends);
        // The RecyclerView itself is the dialog's whole content.
        findFriendsDialog.setContentView(FindFriendsList);
        findFriendsDialog.show();
    }
}
