/*
 * Displays another user's profile to the signed-in user and lets them send, cancel, accept or
 * remove a connection through the Firebase Realtime Database. onCreate reads the viewed user's ID
 * from the intent and the current user's UID from FirebaseAuth, then RetreiveUserInfo attaches a
 * persistent listener on that user's Users entry; each update sets the name text, rebuilds a row
 * of per-character images with settingImages, and calls ManageChatRequests. ManageChatRequests
 * keeps one persistent listener on the current user's "Chat Requests" entry, which chooses which
 * buttons show, and it wires the click handlers. Those handlers call SendChatRequest,
 * CancelChatRequest, AcceptChatRequest or RemoveSpecificContact, each of which starts a database
 * write only after the previous one has succeeded and changes the buttons from inside a success
 * callback. The FriendStatus flag and the two listener fields are shared between these callbacks,
 * and onDestroy detaches the listeners.
 */
package com.pritefen.handtalkmediator;

import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.hzn.lib.EasyTransition;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

import java.util.HashMap;

/**
 * Keys under Chat Requests, Contacts and Messages are stored in mirrored pairs, [a][b] and [b][a],
 * so every change made here touches both orders of senderUserID and receiverUserID.
 */
public class ProfileActivitySign extends AppCompatActivity {

    /**
     * Each reference is a top-level node: Users holds profile fields such as name and image, Chat
     * Requests holds a request_type per user pair, Contacts marks accepted pairs, Messages holds
     * data keyed by the user pair that is removed along with a contact, and Notifications receives
     * pushed entries for the other user.
     */
    private DatabaseReference UserRef, ChatsRef, ChatRequestRef, ContactsRef, NotificationsRef;
    private FirebaseAuth mAuth;
    private CircleImageView userProfileImage;
    private ImageButton sendMessageRequestButton,declineRequestButton,deleteRequestButton,acceptRequestButton;
    private TextView userProfileName;
    /**
     * senderUserID is the signed-in user and receiverUserID the profile being viewed; when they
     * are equal the user is looking at their own profile and no request handlers are installed.
     */
    private String senderUserID, receiverUserID;
    /**
     * True while the two users are contacts, as found by the Contacts read in ManageChatRequests
     * or after AcceptChatRequest succeeds; RemoveSpecificContact sets it back to false. The delete
     * button reads it to choose between cancelling a request and removing a contact.
     */
    private boolean FriendStatus = false;
    /**
     * Buttons is shown when there is an incoming request or a friendship, and hidden again when
     * the pair returns to having neither.
     */
    private LinearLayout deleteButtonLayout,userProfileNameSign,Buttons;
    /**
     * Kept so that onDestroy can detach both listeners and ManageChatRequests can swap out its
     * previous listener instead of adding another one.
     */
    private ValueEventListener userListener, chatRequestsListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_sign);

        // Colours the status bar from the colorPrimaryDarkSign resource as soon as the layout is
        // set.
        getWindow()
                .setStatusBarColor(getResources().getColor(R.color
                        .colorPrimaryDarkSign));

        mAuth = FirebaseAuth.getInstance();
        // getReference and child only build references; nothing is read until a listener is
        // attached or a write is made.
        UserRef = FirebaseDatabase.getInstance().getReference().child("Users");
        ChatsRef = FirebaseDatabase.getInstance().getReference().child("Messages");
        ChatRequestRef = FirebaseDatabase.getInstance().getReference().child("Chat Requests");
        ContactsRef = FirebaseDatabase.getInstance().getReference().child("Contacts");
        NotificationsRef = FirebaseDatabase.getInstance().getReference().child("Notifications");
        // keepSynced(true) asks the Firebase client to keep this node synchronized and cached
        // locally even while no listener is attached to it.
        NotificationsRef.keepSynced(true);

        // The caller must supply the viewed user's ID as the visit_user_id extra; it is turned
        // into a key with toString.
        receiverUserID = getIntent().getExtras().get("visit_user_id").toString();
        // A signed-in user is a precondition here, since getCurrentUser is dereferenced directly.
        senderUserID = mAuth.getCurrentUser().getUid();

        userProfileNameSign = findViewById(R.id.display_username_sign);
        userProfileImage = findViewById(R.id.profile_image_sign);
        userProfileName = findViewById(R.id.user_status_sign);
        sendMessageRequestButton = findViewById(R.id.send_message_request_button_sign);
        declineRequestButton = findViewById(R.id.decline_message_request_button_sign);
        deleteRequestButton = findViewById(R.id.delete_message_request_button_sign);
        acceptRequestButton = findViewById(R.id.accept_message_request_button_sign);
        Buttons = findViewById(R.id.buttons_linear_layout);
        deleteButtonLayout = findViewById(R.id.delete_btn_linear_layout);

        // Called only after every view and both IDs are set, because its callbacks read
        // receiverUserID and senderUserID and update these views.
        RetreiveUserInfo();

        // The enter transition runs for 600 ms on a fresh start and 0 ms when savedInstanceState
        // is non-null, so a recreated activity, after a rotation for example, does not replay the
        // animation.
        EasyTransition.enter(this, savedInstanceState == null ? 600 : 0, new DecelerateInterpolator(), new AnimatorListenerAdapter() {
        });
    }
    @Override
    public void onBackPressed() {
        // The exit transition is started before super.onBackPressed finishes the activity.
        EasyTransition.exit(this);

        super.onBackPressed();
        // Animatoo applies its zoom animation after the back press has been handled.
        Animatoo.animateZoom(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The path matches the one used in RetreiveUserInfo, so the same listener is removed and
        // no further Users updates reach this destroyed activity's views.
        UserRef.child(receiverUserID).removeEventListener(userListener);
        // chatRequestsListener is assigned only once ManageChatRequests has run, which needs the
        // first Users callback, so it can still be null here.
        if (chatRequestsListener != null) {
            ChatRequestRef.child(senderUserID).removeEventListener(chatRequestsListener);
        }
    }

    /**
     * Attaches the persistent Users listener and stores it in userListener. Every callback, in
     * both branches, shows the name as text and as an image row and then calls ManageChatRequests;
     * the branches differ only in whether the profile image is loaded. A snapshot that does not
     * exist takes the else branch and yields an empty name.
     */
    private void RetreiveUserInfo()
    {
        // This is a persistent listener, so the name, image and request buttons refresh whenever
        // the receiver's Users node changes, not only once at startup. onDestroy removes it.
        userListener = UserRef.child(receiverUserID).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // The image is loaded only when the entry exists and has an image child; otherwise
                // the image view is left as it is.
                if ((dataSnapshot.exists()) && (dataSnapshot.hasChild("image"))) {

                    // The hasChild test in the condition guarantees a value, so getValue is not
                    // null here.
                    String userImage = dataSnapshot.child("image").getValue().toString();
                    // In both branches a user without a "name" is shown with an empty one.
                    String userName = dataSnapshot.hasChild("name") ? dataSnapshot.child("name").getValue().toString() : "";

                    // Picasso shows the profile_image drawable until the download finishes, and
                    // noFade skips the cross-fade. Both callbacks call
                    // supportStartPostponedEnterTransition, so the transition is resumed whether
                    // the download succeeds or fails.
                    Picasso.get().load(userImage).noFade().placeholder(R.drawable.profile_image).into(userProfileImage, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            supportStartPostponedEnterTransition();
                        }

                        @Override
                        public void onError(Exception e) {
                            supportStartPostponedEnterTransition();
                        }
                    });
                    userProfileName.setText(userName);

                    // userProfileNameSign gets the same name rendered one image per character;
                    // settingImages clears it first, so repeated updates replace the row.
                    settingImages(userProfileNameSign, userName);

                    // ManageChatRequests is called on every Users change, so each change replaces
                    // the ChatRequest listener and reassigns the click listeners.
                    ManageChatRequests();
                }
                else
                {
                    // Same name handling as the image branch, without touching the image view.
                    String userName = dataSnapshot.hasChild("name") ? dataSnapshot.child("name").getValue().toString() : "";

                    userProfileName.setText(userName);
                    settingImages(userProfileNameSign, userName);

                    // Request handling is set up even when the user has no image, so the buttons
                    // do not depend on the download.
                    ManageChatRequests();
                }
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    /**
     * Replaces the Chat Requests listener and reinstalls the click handlers. The listener watches
     * the whole Chat Requests entry of the signed-in user: a child keyed by receiverUserID means a
     * pending request between the two, whose request_type says who sent it; with no such child, a
     * one-shot Contacts read decides between the friend and stranger states. Any write under that
     * entry, including those made by the methods below, makes the listener run again.
     */
    private void ManageChatRequests() {
        // Without this removal each Users update would stack another listener, and every Chat
        // Requests change would run the button logic once per stacked copy.
        if (chatRequestsListener != null) {
            ChatRequestRef.child(senderUserID).removeEventListener(chatRequestsListener);
        }
        chatRequestsListener = ChatRequestRef.child(senderUserID)
                .addValueEventListener(new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                        // Example: user A viewing user B gets the snapshot of Chat Requests/A, and
                        // this checks for the child B.
                        if (dataSnapshot.hasChild(receiverUserID)) {
                            // Every request entry is expected to carry a request_type child; the
                            // value is compared as a string with "sent" and "received", and any
                            // other value leaves the buttons as they are.
                            String request_type = dataSnapshot.child(receiverUserID).child("request_type")
                                    .getValue().toString();

                            if (request_type.equals("sent")) {
                                // "sent" means the signed-in user made the request, so the send
                                // button gives way to the decline button, which cancels it.
                                sendMessageRequestButton.setVisibility(View.INVISIBLE);
                                declineRequestButton.setVisibility(View.VISIBLE);
                            }
                            else if (request_type.equals("received")) {
                                // "received" means the other user made the request, so the accept
                                // and delete group is shown and both buttons are enabled.
                                sendMessageRequestButton.setVisibility(View.INVISIBLE);
                                Buttons.setVisibility(View.VISIBLE);
                                deleteRequestButton.setEnabled(true);
                                acceptRequestButton.setEnabled(true);

                                // setOnClickListener replaces any earlier listener, so when this
                                // callback runs after the handlers installed at the end of
                                // ManageChatRequests, these versions without the fade animation
                                // take their place.
                                acceptRequestButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        AcceptChatRequest();
                                    }
                                });

                                deleteRequestButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Same two-way choice as the delete handler below: a
                                        // pending request is cancelled, an existing contact is
                                        // removed.
                                        if (!FriendStatus) {
                                            CancelChatRequest();
                                        }

                                        if (FriendStatus) {

                                            RemoveSpecificContact();

                                        }
                                    }
                                });
                            }
                        }
                        else {
                            // With no request between the pair, a single read of the signed-in
                            // user's Contacts entry tells friends from strangers; it is a one-shot
                            // read, so nothing needs detaching in onDestroy.
                            ContactsRef.child(senderUserID)
                                    .addListenerForSingleValueEvent(new ValueEventListener() {
                                        @Override
                                        public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                            if (dataSnapshot.hasChild(receiverUserID)) {
                                                // Marks the friendship so the delete button removes
                                                // the contact rather than cancelling a request; the
                                                // accept button is hidden and disabled because there
                                                // is nothing to accept.
                                                FriendStatus = true;

                                                sendMessageRequestButton.setVisibility(View.INVISIBLE);
                                                Buttons.setVisibility(View.VISIBLE);
                                                acceptRequestButton.setVisibility(View.INVISIBLE);
                                                acceptRequestButton.setEnabled(false);

                                            }
                                            // No request and no contact, e.g. after the other user
                                            // declined: a request can be sent again.
                                            else if (!senderUserID.equals(receiverUserID)) {
                                                sendMessageRequestButton.setVisibility(View.VISIBLE);
                                                declineRequestButton.setVisibility(View.INVISIBLE);
                                                Buttons.setVisibility(View.INVISIBLE);
                                            }
                                        }

                                        @Override
                                        public void onCancelled(@NonNull DatabaseError databaseError) {

                                        }
                                    });
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });


        // On one's own profile, where both IDs are equal, none of these handlers is set and the
        // send button is hidden, so no request can be sent to oneself.
        if (!senderUserID.equals(receiverUserID)) {
            sendMessageRequestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fade from full to half opacity over 1200 - 400 = 800 ms; fillAfter is not
                    // set, so the button returns to full opacity when the animation ends.
                    Animation animation1 = new AlphaAnimation(1, 0.5f);
                    animation1.setDuration(1200 - 400);
                    sendMessageRequestButton.startAnimation(animation1);
                    // The request is sent straight away; it does not wait for the animation.
                    SendChatRequest();
                }
            });
            declineRequestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation animation1 = new AlphaAnimation(1, 0.5f);
                    animation1.setDuration(1200 - 400);
                    declineRequestButton.startAnimation(animation1);
                    CancelChatRequest();
                }
            });
            acceptRequestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation animation1 = new AlphaAnimation(1, 0.5f);
                    animation1.setDuration(1200 - 400);
                    acceptRequestButton.startAnimation(animation1);
                    AcceptChatRequest();
                }
            });
            deleteRequestButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation animation1 = new AlphaAnimation(1, 0.5f);
                    animation1.setDuration(1200 - 400);
                    deleteRequestButton.startAnimation(animation1);
                    // With no friendship the delete button rejects or withdraws the request
                    // through CancelChatRequest; with a friendship it calls RemoveSpecificContact.
                    // Both ifs never run on one click, because neither method changes FriendStatus
                    // before returning.
                    if (!FriendStatus) {
                        CancelChatRequest();
                    }

                    if (FriendStatus) {

                        RemoveSpecificContact();

                    }
                }
            });
        }
        else {
            // Viewing one's own profile: only the send button is hidden, and this branch attaches
            // no handlers.
            sendMessageRequestButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Creates a request in three chained writes: request_type "sent" on the sender's side,
     * "received" on the receiver's side, then a notification pushed under the receiver's
     * Notifications entry. A failed step ends the chain, leaving earlier writes in place and the
     * buttons unchanged. The first write also fires chatRequestsListener, which switches to the
     * "sent" buttons on its own.
     */
    private void SendChatRequest()
    {
        ChatRequestRef.child(senderUserID).child(receiverUserID)
                .child("request_type").setValue("sent")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful())
                        {
                            ChatRequestRef.child(receiverUserID).child(senderUserID)
                                    .child("request_type").setValue("received")
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            if (task.isSuccessful())
                                            {
                                                // The notification records who sent it and its kind,
                                                // "request"; push() stores it under a newly
                                                // generated key, so repeated requests add separate
                                                // entries instead of overwriting one.
                                                HashMap<String, String> chatNotificationMap = new HashMap<>();
                                                chatNotificationMap.put("from", senderUserID);
                                                chatNotificationMap.put("kind", "request");

                                                NotificationsRef.child(receiverUserID).push()
                                                        .setValue(chatNotificationMap)
                                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                            @Override
                                                            public void onComplete(@NonNull Task<Void> task) {
                                                                if (task.isSuccessful())
                                                                {
                                                                    // Reached only after all three writes succeeded: the
                                                                    // send button is replaced by the decline button.
                                                                    sendMessageRequestButton.setEnabled(true);
                                                                    sendMessageRequestButton.setVisibility(View.INVISIBLE);
                                                                    declineRequestButton.setVisibility(View.VISIBLE);

                                                                }
                                                            }
                                                        });
                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Removes the pending request from both sides, the sender's first and then the receiver's, and
     * serves both to withdraw a sent request and to reject a received one. The buttons return to
     * the send-request state only if both removals succeed; removing the sender's side also fires
     * chatRequestsListener, which then falls through to its Contacts read.
     */
    private void CancelChatRequest()
    {
        ChatRequestRef.child(senderUserID).child(receiverUserID)
                .removeValue()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful())
                        {
                            ChatRequestRef.child(receiverUserID).child(senderUserID)
                                    .removeValue()
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            if (task.isSuccessful())
                                            {
                                                // Back to the stranger state: send shown, decline
                                                // and the accept and delete group hidden, with
                                                // accept and delete disabled.
                                                sendMessageRequestButton.setVisibility(View.VISIBLE);
                                                declineRequestButton.setVisibility(View.INVISIBLE);
                                                Buttons.setVisibility(View.INVISIBLE);
                                                deleteRequestButton.setEnabled(false);
                                                acceptRequestButton.setEnabled(false);
                                            }
                                        }
                                    });
                        }
                    }
                });

    }

    /**
     * Turns a received request into a contact in four chained steps: set a Contacts child to
     * "Saved" under the pair on the sender's side, then on the receiver's side, then remove the
     * request on the sender's side and then on the receiver's side. Contacts are written before
     * the request is removed, so when chatRequestsListener sees no request, its Contacts read can
     * find the pair and show the friend state. A failed step stops the chain and leaves the
     * earlier writes.
     */
    private void AcceptChatRequest()
    {
        ContactsRef.child(senderUserID).child(receiverUserID)
                .child("Contacts").setValue("Saved")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful())
                        {
                            ContactsRef.child(receiverUserID).child(senderUserID)
                                    .child("Contacts").setValue("Saved")
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {
                                            if (task.isSuccessful())
                                            {
                                                ChatRequestRef.child(senderUserID).child(receiverUserID)
                                                        .removeValue()
                                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                            @Override
                                                            public void onComplete(@NonNull Task<Void> task) {

                                                                if (task.isSuccessful())
                                                                {
                                                                    ChatRequestRef.child(receiverUserID).child(senderUserID)
                                                                            .removeValue()
                                                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                                // Like the earlier steps, the UI moves to the friend
                                                                                // state only if the receiver-side removal succeeds.
                                                                                @Override
                                                                                public void onComplete(@NonNull Task<Void> task) {

                                                                                    if (!task.isSuccessful()) {
                                                                                        return;
                                                                                    }
                                                                                    // From here the delete button removes the contact
                                                                                    // instead of cancelling a request.
                                                                                    FriendStatus = true;

                                                                                    declineRequestButton.setVisibility(View.INVISIBLE);
                                                                                    declineRequestButton.setEnabled(false);
                                                                                    sendMessageRequestButton.setVisibility(View.INVISIBLE);
                                                                                    sendMessageRequestButton.setEnabled(false);
                                                                                    Buttons.setVisibility(View.VISIBLE);
                                                                                    acceptRequestButton.setVisibility(View.INVISIBLE);
                                                                                    acceptRequestButton.setEnabled(false);
                                                                                    deleteRequestButton.setEnabled(true);

                                                                                    // Replaces the delete button's layout params: width
                                                                                    // wraps its content, height matches the parent, and
                                                                                    // lp.gravity centres it horizontally within a
                                                                                    // LinearLayout parent.
                                                                                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                                                                    lp.gravity=Gravity.CENTER_HORIZONTAL;
                                                                                    deleteRequestButton.setLayoutParams(lp);

                                                                                }
                                                                            });
                                                                }
                                                            }
                                                        });
                                            }
                                        }
                                    });
                        }
                    }
                });

    }

    /**
     * Ends a friendship: removes the pair from Contacts on both sides, resets the buttons to the
     * stranger state, then deletes the pair's Messages entries on both sides and shows a success
     * toast. The button reset happens as soon as both Contacts removals succeed, before any
     * message deletion, so the screen shows no friendship even if a Messages removal fails
     * afterwards.
     */
    private void RemoveSpecificContact()
    {
        ContactsRef.child(senderUserID).child(receiverUserID)
                .removeValue()
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(@NonNull Task<Void> task) {
                        if (task.isSuccessful())
                        {
                            ContactsRef.child(receiverUserID).child(senderUserID)
                                    .removeValue()
                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                        @Override
                                        public void onComplete(@NonNull Task<Void> task) {

                                            if (task.isSuccessful())
                                            {

                                                // FriendStatus goes false so the delete button would
                                                // cancel a request next time, and the send button is
                                                // shown and enabled so a new request can be made.
                                                sendMessageRequestButton.setEnabled(true);
                                                FriendStatus = false;
                                                sendMessageRequestButton.setVisibility(View.VISIBLE);
                                                sendMessageRequestButton.setEnabled(true);
                                                declineRequestButton.setVisibility(View.INVISIBLE);
                                                declineRequestButton.setEnabled(false);
                                                Buttons.setVisibility(View.INVISIBLE);
                                                acceptRequestButton.setEnabled(false);
                                                deleteRequestButton.setEnabled(false);
                                                // Message data is removed for both orders of the
                                                // pair, the receiver's side only after the sender's
                                                // side succeeded.
                                                ChatsRef.child(senderUserID).child(receiverUserID)
                                                        .removeValue()
                                                        .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                            @Override
                                                            public void onComplete(@NonNull Task<Void> task) {

                                                                if (task.isSuccessful())
                                                                {
                                                                    ChatsRef.child(receiverUserID).child(senderUserID)
                                                                            .removeValue()
                                                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                                @Override
                                                                                public void onComplete(@NonNull Task<Void> task) {

                                                                                    // Runs when the receiver-side removal completes,
                                                                                    // whether or not it succeeded, since
                                                                                    // task.isSuccessful is not checked here.
                                                                                    Toasty.success(ProfileActivitySign.this, "").show();

                                                                                }
                                                                            });
                                                                }
                                                            }
                                                        });

                                            }
                                        }
                                    });
                        }
                    }
                });
    }
    /**
     * Rebuilds linearLayout as one ImageView per recognised character of UserName, left to right.
     * Letters match in either case, so 'a' and 'A' both give s_a; digits '0' to '9' give s_0 to
     * s_9, and a space gives the space drawable; any other character adds nothing. Example: "Ab
     * 1!" yields s_a, s_b, space and s_1, four views, with '!' skipped. An empty name leaves the
     * layout empty, and UserName must not be null since its length is read directly.
     */
    void settingImages (LinearLayout linearLayout, String UserName) {
        // Clearing first matters because the Users listener calls this on every change; without it
        // each update would append another copy of the name.
        linearLayout.removeAllViews();
        int i = 0;
        while(i < UserName.length()){
            if (UserName.charAt(i) == 'a' || UserName.charAt(i) == 'A') {
                // Each view is created with the base context and added with the layout's default
                // layout params.
                ImageView a = new ImageView(getBaseContext());
                a.setImageResource(R.drawable.s_a);
                linearLayout.addView(a);
            }
            // Each test is a separate if rather than else-if, but a character can equal at most
            // one of the tested values, so one character adds at most one view.
            if (UserName.charAt(i) == 'b' || UserName.charAt(i) == 'B') {
                ImageView b = new ImageView(getBaseContext());
                b.setImageResource(R.drawable.s_b);
                linearLayout.addView(b);
            }
            if (UserName.charAt(i) == 'c' || UserName.charAt(i) == 'C') {
                ImageView c = new ImageView(getBaseContext());
                c.setImageResource(R.drawable.s_c);
                linearLayout.addView(c);
            }
            if (UserName.charAt(i) == 'd' || UserName.charAt(i) == 'D') {
                ImageView d = new ImageView(getBaseContext());
                d.setImageResource(R.drawable.s_d);
                linearLayout.addView(d);
            }
            if (UserName.charAt(i) == 'e' || UserName.charAt(i) == 'E') {
                ImageView e = new ImageView(getBaseContext());
                e.setImageResource(R.drawable.s_e);
                linearLayout.addView(e);
            }
            if (UserName.charAt(i) == 'f' || UserName.charAt(i) == 'F') {
                ImageView f = new ImageView(getBaseContext());
                f.setImageResource(R.drawable.s_f);
                linearLayout.addView(f);
            }
            if (UserName.charAt(i) == 'g' || UserName.charAt(i) == 'G') {
                ImageView g = new ImageView(getBaseContext());
                g.setImageResource(R.drawable.s_g);
                linearLayout.addView(g);
            }
            if (UserName.charAt(i) == 'h' || UserName.charAt(i) == 'H') {
                ImageView h = new ImageView(getBaseContext());
                h.setImageResource(R.drawable.s_h);
                linearLayout.addView(h);
            }
            if (UserName.charAt(i) == 'i' || UserName.charAt(i) == 'I') {
                ImageView a = new ImageView(getBaseContext());
                a.setImageResource(R.drawable.s_i);
                linearLayout.addView(a);
            }
            if (UserName.charAt(i) == 'j' || UserName.charAt(i) == 'J') {
                ImageView j = new ImageView(getBaseContext());
                j.setImageResource(R.drawable.s_j);
                linearLayout.addView(j);
            }
            if (UserName.charAt(i) == 'k' || UserName.charAt(i) == 'K') {
                ImageView k = new ImageView(getBaseContext());
                k.setImageResource(R.drawable.s_k);
                linearLayout.addView(k);
            }
            if (UserName.charAt(i) == 'l' || UserName.charAt(i) == 'L') {
                ImageView l = new ImageView(getBaseContext());
                l.setImageResource(R.drawable.s_l);
                linearLayout.addView(l);
            }
            if (UserName.charAt(i) == 'm' || UserName.charAt(i) == 'M') {
                ImageView m = new ImageView(getBaseContext());
                m.setImageResource(R.drawable.s_m);
                linearLayout.addView(m);
            }
            if (UserName.charAt(i) == 'n' || UserName.charAt(i) == 'N') {
                ImageView n = new ImageView(getBaseContext());
                n.setImageResource(R.drawable.s_n);
                linearLayout.addView(n);
            }
            if (UserName.charAt(i) == 'o' || UserName.charAt(i) == 'O') {
                ImageView o = new ImageView(getBaseContext());
                o.setImageResource(R.drawable.s_o);
                linearLayout.addView(o);
            }
            if (UserName.charAt(i) == 'p' || UserName.charAt(i) == 'P') {
                ImageView p = new ImageView(getBaseContext());
                p.setImageResource(R.drawable.s_p);
                linearLayout.addView(p);
            }
            if (UserName.charAt(i) == 'q' || UserName.charAt(i) == 'Q') {
                ImageView q = new ImageView(getBaseContext());
                q.setImageResource(R.drawable.s_q);
                linearLayout.addView(q);
            }
            if (UserName.charAt(i) == 'r' || UserName.charAt(i) == 'R') {
                ImageView r = new ImageView(getBaseContext());
                r.setImageResource(R.drawable.s_r);
                linearLayout.addView(r);
            }
            if (UserName.charAt(i) == 's' || UserName.charAt(i) == 'S') {
                ImageView s = new ImageView(getBaseContext());
                s.setImageResource(R.drawable.s_s);
                linearLayout.addView(s);
            }
            if (UserName.charAt(i) == 't' || UserName.charAt(i) == 'T') {
                ImageView t = new ImageView(getBaseContext());
                t.setImageResource(R.drawable.s_t);
                linearLayout.addView(t);
            }
            if (UserName.charAt(i) == 'u' || UserName.charAt(i) == 'U') {
                ImageView u = new ImageView(getBaseContext());
                u.setImageResource(R.drawable.s_u);
                linearLayout.addView(u);
            }
            if (UserName.charAt(i) == 'v' || UserName.charAt(i) == 'V') {
                ImageView v = new ImageView(getBaseContext());
                v.setImageResource(R.drawable.s_v);
                linearLayout.addView(v);
            }
            if (UserName.charAt(i) == 'w' || UserName.charAt(i) == 'W') {
                ImageView w = new ImageView(getBaseContext());
                w.setImageResource(R.drawable.s_w);
                linearLayout.addView(w);
            }
            if (UserName.charAt(i) == 'x' || UserName.charAt(i) == 'X') {
                ImageView x = new ImageView(getBaseContext());
                x.setImageResource(R.drawable.s_x);
                linearLayout.addView(x);
            }
            if (UserName.charAt(i) == 'y' || UserName.charAt(i) == 'Y') {
                ImageView y = new ImageView(getBaseContext());
                y.setImageResource(R.drawable.s_y);
                linearLayout.addView(y);
            }
            if (UserName.charAt(i) == 'z' || UserName.charAt(i) == 'Z') {
                ImageView z = new ImageView(getBaseContext());
                z.setImageResource(R.drawable.s_z);
                linearLayout.addView(z);
            }


            // Digits have no case, so each is tested against a single character.
            if (UserName.charAt(i) == '0') {
                ImageView one = new ImageView(getBaseContext());
                one.setImageResource(R.drawable.s_0);
                linearLayout.addView(one);
            }
            if (UserName.charAt(i) == '1') {
                ImageView one = new ImageView(getBaseContext());
                one.setImageResource(R.drawable.s_1);
                linearLayout.addView(one);
            }
            if (UserName.charAt(i) == '2') {
                ImageView one = new ImageView(getBaseContext());
                one.setImageResource(R.drawable.s_2);
                linearLayout.addView(one);
            }
            if (UserName.charAt(i) == '3') {
                ImageView one = new ImageView(getBaseContext());
                one.setImageResource(R.drawable.s_3);
                linearLayout.addView(one);
            }
            if (UserName.charAt(i) == '4') {
                ImageView one = new ImageView(getBaseContext());
                one.setImageResource(R.drawable.s_4);
                linearLayout.addView(one);
            }
            if (UserName.charAt(i) == '5') {
                ImageView one = new ImageView(getBaseContext());
                one.setImageResource(R.drawable.s_5);
                linearLayout.addView(one);
            }
            if (UserName.charAt(i) == '6') {
                ImageView one = new ImageView(getBaseContext());
                one.setImageResource(R.drawable.s_6);
                linearLayout.addView(one);
            }
            if (UserName.charAt(i) == '7') {
                ImageView one = new ImageView(getBaseContext());
                one.setImageResource(R.drawable.s_7);
                linearLayout.addView(one);
            }
            if (UserName.charAt(i) == '8') {
                ImageView one = new ImageView(getBaseContext());
                one.setImageResource(R.drawable.s_8);
                linearLayout.addView(one);
            }
            if (UserName.charAt(i) == '9') {
                ImageView one = new ImageView(getBaseContext());
                one.setImageResource(R.drawable.s_9);
                linearLayout.addView(one);
            }
            // A space gets its own drawable, so gaps between words keep a slot in the row.
            if (UserName.charAt(i) == ' ') {
                ImageView space = new ImageView(getBaseContext());
                space.setImageResource(R.drawable.space);
                linearLayout.addView(space);
            }
            // i advances once per character whatever matched, so the loop always ends after
            // UserName.length() steps and unmatched characters simply leave no view.
            i++;
        }
    }
}
