/*
 * Runs the text profile's home screen: every user under Users is listed live, and the menu opens
 * the Slate. It marks the signed-in user online on start and offline on stop. loadUsers and
 * updateUserStatus are static so that MainActivitySign uses the same user loading and presence
 * writes.
 */
package com.pritefen.handtalkmediator;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Main screen of the text profile: every user in a list (a tap opens the profile) and the Slate.
 */
public class MainActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private RecyclerView FindFriendsList;
    /**
     * Shared with FriendsAdapter and refilled in place by loadUsers.
     */
    private ArrayList<Contacts> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mToolbar = findViewById(R.id.main_page_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("  Hand Talk Mediator");
        getSupportActionBar().setIcon(R.drawable.logosmall);

        FindFriendsList = findViewById(R.id.find_friends_list);
        FindFriendsList.setLayoutManager(new LinearLayoutManager(this));
        FriendsAdapter adapter = new FriendsAdapter(list, this);
        FindFriendsList.setAdapter(adapter);
        // Runs on each creation of the screen and adds one Users listener each time.
        loadUsers(list, adapter);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Together with onStop, this keeps the state online only while the screen is visible.
        updateUserStatus("online");
    }

    @Override
    protected void onStop() {
        super.onStop();
        updateUserStatus("offline");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.options_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Slate item is handled; true is returned for every item.
        if (item.getItemId() == R.id.main_slate_option) {
            startActivity(new Intent(MainActivity.this, SlateActivity.class));
        }
        return true;
    }

    /**
     * Keeps list holding every user under "Users", each with its key as uid, and refreshes adapter
     * after each change.
     */
    static void loadUsers(final ArrayList<Contacts> list, final RecyclerView.Adapter adapter) {
        FirebaseDatabase.getInstance().getReference().child("Users").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each event carries the whole Users node, so the list is rebuilt from scratch.
                list.clear();
                for (DataSnapshot user : dataSnapshot.getChildren()) {
                    Contacts contacts = user.getValue(Contacts.class);
                    // The stored node has no uid field, so the node's key supplies it.
                    contacts.setUid(user.getKey());
                    list.add(contacts);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Writes "online" or "offline" under Users/<uid>/userState/state, the value the chat lists
     * show as the online dot.
     */
    static void updateUserStatus(String state) {
        // updateChildren with this one-key map changes only userState/state and leaves any other
        // children of userState as they are.
        HashMap<String, Object> onlineStateMap = new HashMap<>();
        onlineStateMap.put("state", state);
        // A signed-in user is required.
        String currentUserID = FirebaseAuth.getInstance().getCurrentUser().getUid();
        FirebaseDatabase.getInstance().getReference().child("Users").child(currentUserID)
                .child("userState").updateChildren(onlineStateMap);
    }
}
