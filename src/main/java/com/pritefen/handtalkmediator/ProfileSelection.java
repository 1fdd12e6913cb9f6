/*
 * Lets a signed-in user choose between a text-based and a sign-based main screen, and stores the
 * choice in the realtime database before moving on. onCreate captures the current user once and
 * wires both buttons. onStart then sends the user to LoginActivity if that captured user was null.
 * Each button writes a boolean "profile" under Users/<uid> (false for text, true for signs) and
 * fades itself. It then starts MainActivity or MainActivitySign in a cleared task and finishes
 * this screen.
 */
package com.pritefen.handtalkmediator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.util.HashMap;

public class ProfileSelection extends AppCompatActivity {


    FirebaseUser currentUser;
    FirebaseAuth mAuth ;
    private DatabaseReference RootRef;
    private Toolbar mToolbar;
    private String currentUserID;
    public static int imp;
    private Button text,signs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_selection);

        mAuth=FirebaseAuth.getInstance();
        // Captured once here; onStart tests this stored value rather than asking FirebaseAuth
        // again.
        currentUser=mAuth.getCurrentUser();
        RootRef = FirebaseDatabase.getInstance().getReference();

        mToolbar= findViewById(R.id.main_page_toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle("  Hand Talk Mediator");
        getSupportActionBar().setIcon(R.drawable.logosmall);

        text = findViewById(R.id.with_text);
        signs = findViewById(R.id.with_signs);

        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // false records the text profile. The write is started before the screen switch and
            // nothing waits for it to complete.
            isImpaired(false);
            // Fades the button from full to half opacity over 800 ms as touch feedback.
            Animation animation = new AlphaAnimation(1, 0.5f);
            animation.setDuration(800);
            text.startAnimation(animation);
            Intent i= new Intent(ProfileSelection.this,MainActivity.class);
            // NEW_TASK with CLEAR_TASK empties the task, so Back from the next screen does not
            // return here.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            Animatoo.animateShrink(ProfileSelection.this);
            finish();
            }
        });

        signs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isImpaired(true);
                Animation animation = new AlphaAnimation(1, 0.5f);
                animation.setDuration(800);
                signs.startAnimation(animation);
                Intent i= new Intent(ProfileSelection.this,MainActivitySign.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                Animatoo.animateShrink(ProfileSelection.this);
                finish();
            }
        });

    }

    @Override
    protected void onStart() {
        super.onStart();

        if(currentUser ==null)
        {
            sendUsertoLoginActivity();
        }

    }

    /**
     * Clears the task as the buttons do, so backing out of the login screen does not land on this
     * one.
     */
    private void sendUsertoLoginActivity() {
        Intent i= new Intent(ProfileSelection.this,LoginActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    /**
     * Writes only the "profile" key; updateChildren leaves the user's other fields under
     * Users/<uid> in place.
     */
    private void isImpaired(boolean b) {

        HashMap<String, Object> Map = new HashMap<>();
        Map.put("profile", b);
        currentUserID=mAuth.getCurrentUser().getUid();
        RootRef.child("Users").child(currentUserID).updateChildren(Map);
    }
}
