/*
 * Shows a splash layout full screen for 1200 ms and then routes the user. With no signed-in
 * Firebase user it goes to LoginActivity. Otherwise it reads that user's node under "Users" once,
 * then opens MainActivitySign when the stored profile flag is true, or MainActivity when the flag
 * is false or the node is absent. The delayed routing is posted in onStart and cancelled in
 * onStop, so leaving before the delay ends stops navigation, and returning posts it again.
 */
package com.pritefen.handtalkmediator;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

public class SplashScreen extends AppCompatActivity {

    FirebaseAuth mAuth;
    FirebaseUser currentUser;
    DatabaseReference UsersRef;
    String currntUserID;
    DatabaseReference profile;
    DatabaseReference currUser;
    private static final String TAG = "Splash Activity";

    /**
     * Delay in milliseconds before routing starts.
     */
    private static int SPLASH_TIMEOUT = 1200;

    int selection;

    private final Handler handler = new Handler();
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Below Jelly Bean the window flag hides the status bar; from Jelly Bean on, the decor
        // view's system UI flag does it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            // Hide the status bar.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }
        
        setContentView(R.layout.activity_splash_screen);

        mAuth = FirebaseAuth.getInstance();
        // Captured once here; the delayed task uses this value to choose between the login screen
        // and the profile lookup.
        currentUser = mAuth.getCurrentUser();
        // Root of the per-user nodes, keyed by uid.
        UsersRef = FirebaseDatabase.getInstance().getReference("Users");

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Repeated from onCreate so the status bar is hidden again each time the activity becomes
        // visible.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            View decorView = getWindow().getDecorView();
            // Hide the status bar.
            int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
            decorView.setSystemUiVisibility(uiOptions);
        }


        // Routing waits for the splash delay. It runs on each onStart; onStop cancels a timer
        // that has not fired yet.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if(currentUser == null){

                    sendUsertoLoginActivity();

                }
                else {

                    currntUserID = mAuth.getCurrentUser().getUid();

                    // A single-value read fires one callback and then detaches, so no listener
                    // outlives the routing.
                    UsersRef.child(currntUserID).addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {

                            // Retrieve that data; a user without a node has no profile flag set
                            boolean hasProfile = snapshot.exists() && snapshot.getValue(Contacts.class).isProfile();
                            Log.d(TAG, "PRofile is : " + hasProfile);
                            if (hasProfile == false) {
                                Intent log = new Intent(SplashScreen.this, MainActivity.class);
                                startActivity(log);
                                Animatoo.animateDiagonal(SplashScreen.this);
                                // finish removes the splash, so pressing back from the next screen
                                // does not return here.
                                finish();
                            }
                            else if(hasProfile == true){
                                Intent log = new Intent(SplashScreen.this, MainActivitySign.class);
                                startActivity(log);
                                Animatoo.animateDiagonal(SplashScreen.this);
                                finish();
                            }

                        }

                        @Override
                        public void onCancelled(@NonNull DatabaseError error) {
                            // A failed or denied read falls back to the login screen.
                            sendUsertoLoginActivity();
                        }
                    });
                }

            }
        }, SPLASH_TIMEOUT);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Passing null removes every callback and message posted to this handler, which here means
        // the pending routing task.
        handler.removeCallbacksAndMessages(null);
    }


    private void sendUsertoLoginActivity() {
        Intent loginIntent = new Intent(SplashScreen.this , LoginActivity.class);
        // NEW_TASK combined with CLEAR_TASK empties the task stack, so pressing back from login
        // exits instead of reopening earlier screens.
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(loginIntent);
        finish();
    }

}
