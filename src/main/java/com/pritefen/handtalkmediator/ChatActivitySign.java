/*
 * Runs a one-to-one chat whose partner comes from the intent extras, with the conversation read
 * from Messages/<me>/<partner> and new text composed in signs through the inherited composer.
 * onStart adds a value listener on that path and onStop removes it, so the list only follows the
 * database while the screen is visible. Each update rebuilds messagesList in place and marks the
 * partner's unseen messages as seen. SendMessage writes one message body under a single push key
 * into both users' branches in one update, then empties the composer.
 */
package com.pritefen.handtalkmediator;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Chat with one user, started with the extras visit_user_id, visit_user_name and visit_image. The
 * conversation is shown as text and signs; a message is composed in signs with the dictionary.
 */
public class ChatActivitySign extends SignComposerActivity {

    /**
     * messageSenderID is the signed-in user's uid; the three receiver fields come from the extras
     * passed in by the opening screen.
     */
    private String messageReceiverID, messageReceiverName, messageReceiverImage, messageSenderID;
    private Toolbar ChatToolBar;
    private CircleImageView userImage;
    private ImageButton SendMessageButton;
    /**
     * RootRef is the database root, used for the two-path write in SendMessage; MessagesRef is the
     * signed-in user's own copy of this conversation.
     */
    private DatabaseReference RootRef, MessagesRef;
    /**
     * Kept so onStop removes exactly the listener that onStart added.
     */
    private ValueEventListener messagesListener;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final List<Messages> messagesList = new ArrayList<>();
    private MessageAdapterSign messageAdapter;
    private RecyclerView userMessagesList;
    /**
     * Lists the dictionary words and also draws sign images for addSigns.
     */
    private EmptyRecyclerAdapter dictionaryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_sign);

        // A signed-in user is required here; getUid is called straight on getCurrentUser.
        messageSenderID = FirebaseAuth.getInstance().getCurrentUser().getUid();
        RootRef = FirebaseDatabase.getInstance().getReference();
        // The id goes through get().toString(), so the extra must be present but may be of any
        // type.
        messageReceiverID = getIntent().getExtras().get("visit_user_id").toString();
        messageReceiverName = getIntent().getExtras().getString("visit_user_name");
        messageReceiverImage = getIntent().getExtras().getString("visit_image");
        // Only this user's copy is listened to; the partner's copy at Messages/<partner>/<me> is
        // only written to, when sending.
        MessagesRef = RootRef.child("Messages").child(messageSenderID).child(messageReceiverID);

        ChatToolBar = findViewById(R.id.chat_toolbar);
        setSupportActionBar(ChatToolBar);
        getSupportActionBar().setTitle(messageReceiverName);
        userImage = findViewById(R.id.custom_profile_image);
        // The placeholder stays when the URL does not load.
        Picasso.get().load(messageReceiverImage).placeholder(R.drawable.profile_image).into(userImage);

        userMessagesList = findViewById(R.id.private_messages_list_of_users);
        userMessagesList.setLayoutManager(new LinearLayoutManager(this));
        messageAdapter = new MessageAdapterSign(messagesList, this);
        userMessagesList.setAdapter(messageAdapter);

        // words is the inherited list that the composer's text watcher refills; the adapter must
        // exist before setUpComposer attaches it to the dictionary list.
        dictionaryAdapter = new EmptyRecyclerAdapter(words, this);
        // Must follow setContentView, because setUpComposer looks its views up by id.
        setUpComposer(dictionaryAdapter);

        SendMessageButton = findViewById(R.id.send_message_btn);
        SendMessageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SendMessage();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // addValueEventListener returns the listener it was given, which is stored for onStop.
        messagesListener = MessagesRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each event carries the whole conversation, so the list is rebuilt rather than
                // appended to.
                messagesList.clear();
                for (DataSnapshot message : dataSnapshot.getChildren()) {
                    Messages messages = message.getValue(Messages.class);
                    // The partner's messages count as seen while the chat is open; the Chats tab
                    // shows its unread mark from this flag.
                    if (messages.getSender().equals(messageReceiverID) && !messages.isIsseen()) {
                        // This write fires another change on MessagesRef; on that pass the flag is
                        // already true, so nothing is written again. Only the signed-in user's
                        // copy gets the flag.
                        message.getRef().child("isseen").setValue(true);
                    }
                    messagesList.add(messages);
                }
                messageAdapter.notifyDataSetChanged();
                // Without this guard an empty conversation would scroll to position -1.
                if (!messagesList.isEmpty()) {
                    userMessagesList.smoothScrollToPosition(messagesList.size() - 1);
                }
            }

            // Errors are ignored and the list keeps what it last showed.
            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {

            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the listener stops the screen from marking new messages as seen once it is
        // hidden.
        MessagesRef.removeEventListener(messagesListener);
    }

    @Override
    void addSigns(String text) {
        // Both typed letters and picked words reach sendImage through the dictionary adapter.
        dictionaryAdapter.settingImages(sendImage, text);
    }

    /**
     * Writes the composed text under one push key for both users, then empties the composer.
     */
    private void SendMessage() {
        // correspondingText holds the whole composed message, built up by the composer as letters
        // and words are added.
        String messageText = correspondingText.getText().toString();

        // Only a zero-length text is refused; text made only of spaces is sent.
        if (TextUtils.isEmpty(messageText)) {
            Toast.makeText(this, "Please write Something", Toast.LENGTH_SHORT).show();
        }
        else {
            String messageSenderRef = "Messages/" + messageSenderID + "/" + messageReceiverID;
            String messageReceiverRef = "Messages/" + messageReceiverID + "/" + messageSenderID;
            // One key serves both paths, so the two copies of a message share an id and an order.
            String messagePushID = MessagesRef.push().getKey();

            HashMap<String, Object> messageTextBody = new HashMap<>();
            messageTextBody.put("message", messageText);
            messageTextBody.put("type", "text");
            messageTextBody.put("sender", messageSenderID);
            messageTextBody.put("receiver", messageReceiverID);
            messageTextBody.put("isseen", false);

            HashMap<String, Object> messageBodyDetails = new HashMap<>();
            messageBodyDetails.put(messageSenderRef + "/" + messagePushID, messageTextBody);
            messageBodyDetails.put(messageReceiverRef + "/" + messagePushID, messageTextBody);
            // Both paths go in a single updateChildren call, so the database applies the two
            // copies together.
            RootRef.updateChildren(messageBodyDetails);

            correspondingText.setText("");
            // Emptying Filters adds no text, because the watcher only copies when count exceeds
            // before; it also empties the word list.
            Filters.setText("");
            sendImage.removeAllViews();
        }
    }
}
