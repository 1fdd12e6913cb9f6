/*
 * Signs a user in by phone number with Firebase Authentication in two steps: the send button
 * requests an SMS code for the number from the country picker, and the verify button turns the
 * typed code into a credential. Both steps, and automatic verification, end in
 * signInWithPhoneAuthCredential. On success it stores the device's token under
 * Users/<uid>/device_token and moves to ProfileSelection. The verification callbacks carry state
 * between the steps, since onCodeSent stores the verification ID that verify needs and swaps which
 * inputs are shown.
 */
package com.pritefen.handtalkmediator;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;
import com.hbb20.CountryCodePicker;

import java.util.concurrent.TimeUnit;

public class LoginActivity extends AppCompatActivity
{


    private Button SendVerificationCodeButton ,VerifyButton;
    private EditText InputPoneNumber, InputVerificationCode;

    /**
     * Assigned at the end of onCreate and read only by the send button's click, which cannot run
     * before onCreate returns, so it is always set by then.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks callbacks;
    private FirebaseAuth mAuth;
    /**
     * Set by onCodeSent and paired with the typed code by the verify button, so a code must have
     * been sent before verifying.
     */
    private String mVerificationID;
    private PhoneAuthProvider.ForceResendingToken mResendToken;

    /**
     * One dialog shared by the send, verify and sign-in steps. Each step retitles it, and every
     * callback outcome dismisses it.
     */
    private ProgressDialog loadingBar;

    private  CountryCodePicker ccp;

    private DatabaseReference RootRef;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        SendVerificationCodeButton = findViewById(R.id.send_ver_code_button);
        VerifyButton = findViewById(R.id.verify_button);
        InputPoneNumber = findViewById(R.id.phone_number_input);
        InputVerificationCode = findViewById(R.id.verification_code_input);
        loadingBar = new ProgressDialog(this);
        mAuth = FirebaseAuth.getInstance();
        RootRef = FirebaseDatabase.getInstance().getReference();

        ccp = findViewById(R.id.ccp);
        // Ties the picker to the number field so that getFullNumberWithPlus joins the chosen
        // country code with the typed digits.
        ccp.registerCarrierNumberEditText(InputPoneNumber);

        SendVerificationCodeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                String PhoneNumber = ccp.getFullNumberWithPlus();
                // Only an empty number is rejected here; a malformed one is left for Firebase to
                // reject through onVerificationFailed.
                if(TextUtils.isEmpty(PhoneNumber))
                {
                    Toast.makeText(LoginActivity.this,"Please Enter Phone number with Country Code",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    loadingBar.setTitle("Phone Number Authentication");
                    Drawable drawable =getResources().getDrawable(R.drawable.wait);
                    loadingBar.setIndeterminateDrawable(drawable);
                    loadingBar.setMessage("please wait while we are authenticating phone number");
                    loadingBar.setCanceledOnTouchOutside(false);
                    loadingBar.show();
                    // 60 seconds is the auto-retrieval timeout, and the callbacks below drive
                    // every later step; passing this activity ties the callbacks to its lifecycle.
                    PhoneAuthProvider.getInstance().verifyPhoneNumber(PhoneNumber , 60, TimeUnit.SECONDS,LoginActivity.this,callbacks);
                }

            }
        });

        VerifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone inputs are hidden as soon as verify is tapped, even when the code
                // turns out to be empty.
                SendVerificationCodeButton.setVisibility(View.INVISIBLE);
                InputPoneNumber.setVisibility(View.INVISIBLE);

                String verificationCode = InputVerificationCode.getText().toString();

                if(TextUtils.isEmpty(verificationCode))
                {
                    Toast.makeText(LoginActivity.this,"Please Enter Verification Code",Toast.LENGTH_SHORT).show();
                }
                else
                {
                    loadingBar.setTitle("Code Authentication");
                    loadingBar.setMessage("please wait while we are verifying code");
                    loadingBar.setCanceledOnTouchOutside(false);
                    loadingBar.show();

                    PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationID,verificationCode);
                    signInWithPhoneAuthCredential(credential);
                }


            }
        });


        callbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential)
            {
                // Reached when the code is picked up automatically or no code is needed, so the
                // user is signed in without pressing verify.
                signInWithPhoneAuthCredential(phoneAuthCredential);

            }

            @Override
            public void onVerificationFailed(FirebaseException e)
            {

                loadingBar.dismiss();
                Toast.makeText(LoginActivity.this,"Invalid Phone Number, Try Again", Toast.LENGTH_SHORT).show();
                SendVerificationCodeButton.setVisibility(View.VISIBLE);
                InputPoneNumber.setVisibility(View.VISIBLE);

                // Hides the code inputs so the user goes back to entering a number.
                VerifyButton.setVisibility(View.INVISIBLE);
                InputVerificationCode.setVisibility(View.INVISIBLE);


            }

            @Override
            public void onCodeSent(String verficationID, PhoneAuthProvider.ForceResendingToken token)
            {
                mVerificationID = verficationID;
                mResendToken = token;

                loadingBar.dismiss();

                Toast.makeText(LoginActivity.this,"Verification Code has been sent",Toast.LENGTH_SHORT).show();

                SendVerificationCodeButton.setVisibility(View.INVISIBLE);
                InputPoneNumber.setVisibility(View.INVISIBLE);
                ccp.setVisibility(View.INVISIBLE);
                VerifyButton.setVisibility(View.VISIBLE);
                InputVerificationCode.setVisibility(View.VISIBLE);

            }
        };

    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential phoneAuthCredential)
    {
        mAuth.signInWithCredential(phoneAuthCredential).addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
            @Override
            public void onComplete(@NonNull Task<AuthResult> task)
            {
                if(task.isSuccessful())
                {

                    // getCurrentUser is non-null here because the sign-in task succeeded.
                    String currentUserID = mAuth.getCurrentUser().getUid();
                    String deviceToken = FirebaseInstanceId.getInstance().getToken();
                    // The token write is not awaited, so navigation goes ahead whether or not the
                    // write succeeds.
                    RootRef.child("Users").child(currentUserID).child("device_token").setValue(deviceToken);

                    loadingBar.dismiss();
                    Toast.makeText(LoginActivity.this,"Signing in Successful",Toast.LENGTH_SHORT).show();
                    sendUserToProfileActivity();
                }
                else
                {
                    loadingBar.dismiss();
                    String message = task.getException().toString();
                    Toast.makeText(LoginActivity.this,"Error: "+message,Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    private void sendUserToProfileActivity()
    {
        Intent intent = new Intent(LoginActivity.this, ProfileSelection.class );
        // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing back in
        // ProfileSelection cannot return to the login screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();

    }
}
