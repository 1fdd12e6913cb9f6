/*
 * Lists the signed-in user's pending chat requests and lets the user accept, decline or withdraw
 * each one. Each key under Chat Requests/<current user> is another user's id. Its request_type
 * child, "received" or "sent", decides which buttons the row shows. The other user's Users entry
 * fills the picture, the name text and a row of sign images built by settingImages. Accepting
 * writes a Contact entry under Contacts in both directions and then deletes both copies of the
 * request, while declining and withdrawing only delete the two copies. The adapter is built in
 * onStart and stopped in onStop, so onCreateView must have set the references and the list first.
 */
package com.pritefen.handtalkmediator;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import es.dmoral.toasty.Toasty;

public class RequestsFragmentSigns extends Fragment {

    private View RequestsFragmentView;
    private RecyclerView myRequestsList;

    /**
     * Both Chat Requests and Contacts are keyed first by one user id and then by the other. Every
     * change this fragment makes writes or deletes the entry in both directions.
     */
    private DatabaseReference ChatRequestsRef, UsersRef, ContactsRef;
    private FirebaseAuth mAuth;
    /**
     * Uid of the signed-in user, read once in onCreateView. Every query and write in this fragment
     * is scoped by it.
     */
    private String currentUserID;
    /**
     * Replaced by a new adapter on each onStart. onStop stops the current one but keeps the
     * reference.
     */
    private FirebaseRecyclerAdapter<Contacts, RequestsViewHolder> adapter;

    /**
     * Set to the number of row views the RecyclerView currently has attached, whatever their type.
     * It changes only when a received request's user data arrives; sent rows never set it.
     */
    public static int reqCount = 0;

    /**
     * Empty public constructor, the form the framework calls when it recreates the fragment.
     */
    public RequestsFragmentSigns() {

    }

    /**
     * Inflates the layout and prepares the database references, the current uid and the list's
     * layout manager. No data is loaded here; the adapter is attached in onStart.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the framework adds the returned view to container itself.
        RequestsFragmentView = inflater.inflate(R.layout.fragment_requests_fragment_signs, container, false);

        ChatRequestsRef = FirebaseDatabase.getInstance().getReference().child("Chat Requests");
        UsersRef = FirebaseDatabase.getInstance().getReference().child("Users");
        ContactsRef = FirebaseDatabase.getInstance().getReference().child("Contacts");

        mAuth = FirebaseAuth.getInstance();
        // getCurrentUser() returns null when nobody is signed in, so the fragment must only be
        // created while a user is signed in.
        currentUserID = mAuth.getCurrentUser().getUid();

        myRequestsList = RequestsFragmentView.findViewById(R.id.chat_requests_list_sign);
        // Vertical list. A RecyclerView without a layout manager lays out no rows.
        myRequestsList.setLayoutManager(new LinearLayoutManager(getContext()));

        return RequestsFragmentView;
    }


    /**
     * A new adapter is built and starts listening on every onStart, so the list is re-queried each
     * time the fragment becomes visible. onStop stops it.
     */
    @Override
    public void onStart() {
        super.onStart();

        // The query is the current user's request node, so each row is one other user's id and its
        // request_type child. Rows are added and removed as entries appear or disappear there.
        FirebaseRecyclerOptions<Contacts> options =
                new FirebaseRecyclerOptions.Builder<Contacts>()
                        .setQuery(ChatRequestsRef.child(currentUserID), Contacts.class)
                        .build();

        adapter =
                new FirebaseRecyclerAdapter<Contacts, RequestsViewHolder>(options) {


                    // The row's content comes from listeners, not from model. One listener watches
                    // this entry's request_type, and one watches the other user's Users entry.
                    // Both are registered through holder.listeners, so a rebind or a recycle can
                    // drop them together.
                    @Override
                    protected void onBindViewHolder(@NonNull final RequestsViewHolder holder, int position, @NonNull Contacts model) {

                        // Holders are recycled, and a row that was used for a "sent" request has
                        // accept and cancel hidden and delete shown. The buttons are reset here,
                        // before the type is known, so a received request always shows accept and
                        // cancel only. The listeners of the previous bind are removed.
                        holder.itemView.findViewById(R.id.request_accept_btn_sign).setVisibility(View.VISIBLE);
                        holder.itemView.findViewById(R.id.request_cancel_btn_sign).setVisibility(View.VISIBLE);
                        holder.itemView.findViewById(R.id.delete_sent_request_btn).setVisibility(View.GONE);
                        holder.listeners.removeAll();

                        // Key of this request entry, which is the other user's id. It addresses
                        // that user's Users entry and both mirrored request and contact entries.
                        final String list_user_id = getRef(position).getKey();

                        // Only request_type is watched, so this callback runs again whenever the
                        // type changes.
                        DatabaseReference getTypeRef = getRef(position).child("request_type").getRef();

                        // Runs once with the current type and again on each change to it.
                        holder.listeners.add(getTypeRef, new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                // Only "received" and "sent" are handled. A missing type or any
                                // other value leaves the buttons as reset above and does not call
                                // showRequester.
                                if (dataSnapshot.exists()) {

                                    // exists() was checked, so getValue() is not null here. The
                                    // value is compared as text.
                                    String type = dataSnapshot.getValue().toString();

                                    if (type.equals("received")) {

                                        // Watches the requester's whole Users entry, so it fires
                                        // now and again on every change to that user.
                                        // setOnClickListener replaces the previous handler, so
                                        // these repeated calls don't stack click handlers.
                                        holder.listeners.add(UsersRef.child(list_user_id), new ValueEventListener() {
                                            @Override
                                            public void onDataChange(@NonNull DataSnapshot dataSnapshot){

                                                // Because this runs on every change to the user
                                                // entry, a new name or picture appears in the row
                                                // without a rebind.
                                                showRequester(holder, dataSnapshot);

                                                // getChildCount counts only the row views attached
                                                // right now, not all requests in the query.
                                                reqCount = myRequestsList.getChildCount();


                                                holder.acceptBtn.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {

                                                        // Fades the button from full to half opacity over
                                                        // 800 ms as tap feedback. No fill-after is set, so
                                                        // the button returns to full opacity when the
                                                        // animation ends.
                                                        final Animation anim = new AlphaAnimation(1.00f, 0.50f);
                                                        anim.setDuration(800);

                                                        holder.acceptBtn.startAnimation(anim);

                                                        // Accept runs four steps in order: my contact entry,
                                                        // the other user's contact entry, my request entry,
                                                        // then theirs. Each step starts only after the
                                                        // previous one succeeded, so a failure stops the
                                                        // chain at that point. Example: if the second
                                                        // contact write fails, Contacts/<me>/<other> exists,
                                                        // both requests remain, and no toast is shown.
                                                        ContactsRef.child(currentUserID).child(list_user_id)
                                                                .child("Contact").setValue("Saved")
                                                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                    @Override
                                                                    public void onComplete(@NonNull Task<Void> task) {

                                                                        if (task.isSuccessful()) {

                                                                            // Mirror write, so the Contact entry exists under
                                                                            // both user ids.
                                                                            ContactsRef.child(list_user_id).child(currentUserID)
                                                                                    .child("Contact").setValue("Saved")
                                                                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                                        @Override
                                                                                        public void onComplete(@NonNull Task<Void> task) {

                                                                                            if (task.isSuccessful()) {

                                                                                                // Deleting this entry removes the row from the
                                                                                                // adapter's query. The row leaves the list as soon
                                                                                                // as this succeeds, and its holder may be recycled
                                                                                                // before the later callbacks run.
                                                                                                ChatRequestsRef.child(currentUserID).child(list_user_id)
                                                                                                        .removeValue()
                                                                                                        .addOnCompleteListener(new OnCompleteListener<Void>() {

                                                                                                            @Override
                                                                                                            public void onComplete(@NonNull Task<Void> task) {

                                                                                                                if (task.isSuccessful()) {
                                                                                                                    // This removes the other user's copy of the same
                                                                                                                    // request. The success toast appears once this
                                                                                                                    // removal succeeds, with the row's context, as the
                                                                                                                    // fragment may have been left by then.
                                                                                                                    ChatRequestsRef.child(list_user_id).child(currentUserID)
                                                                                                                            .removeValue()
                                                                                                                            .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                                                                                @Override
                                                                                                                                public void onComplete(@NonNull Task<Void> task) {

                                                                                                                                    if (task.isSuccessful())
                                                                                                                                        Toasty.success(holder.itemView.getContext(), "", Toast.LENGTH_SHORT, true).show();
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
                                                });

                                                // Declining deletes both copies of the request and
                                                // writes no contact entry.
                                                holder.cancelBtn.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        final Animation anim = new AlphaAnimation(1.00f, 0.50f);
                                                        anim.setDuration(800);

                                                        holder.cancelBtn.startAnimation(anim);

                                                        // The current user's entry is deleted first. The
                                                        // other user's copy is deleted only if that
                                                        // succeeded.
                                                        ChatRequestsRef.child(currentUserID).child(list_user_id)
                                                                .removeValue()
                                                                .addOnCompleteListener(new OnCompleteListener<Void>() {

                                                                    @Override
                                                                    public void onComplete(@NonNull Task<Void> task) {

                                                                        if (task.isSuccessful()) {
                                                                            ChatRequestsRef.child(list_user_id).child(currentUserID)
                                                                                    .removeValue()
                                                                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                                        @Override
                                                                                        public void onComplete(@NonNull Task<Void> task) {

                                                                                            // Runs when the second removal completes; this
                                                                                            // callback does not check isSuccessful.
                                                                                            Toasty.success(holder.itemView.getContext(), "", Toast.LENGTH_SHORT, true).show();

                                                                                        }
                                                                                    });
                                                                        }
                                                                    }
                                                                });
                                                    }
                                                });

                                            }

                                            // A failed read of the user entry leaves the row as it
                                            // was.
                                            @Override
                                            public void onCancelled(@NonNull DatabaseError databaseError) {

                                            }

                                        });
                                    }
                                    // sent type
                                    else if (type.equals("sent")) {

                                        // INVISIBLE, unlike GONE, keeps the space of accept and
                                        // cancel, so those two buttons still take their room in
                                        // the row.
                                        holder.itemView.findViewById(R.id.delete_sent_request_btn).setVisibility(View.VISIBLE);
                                        holder.itemView.findViewById(R.id.request_cancel_btn_sign).setVisibility(View.INVISIBLE);
                                        holder.itemView.findViewById(R.id.request_accept_btn_sign).setVisibility(View.INVISIBLE);

                                        // Unlike the received branch, this listener does not
                                        // update reqCount.
                                        holder.listeners.add(UsersRef.child(list_user_id), new ValueEventListener() {

                                            @Override
                                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                                // Runs again on each change to the other user's
                                                // entry, just as in the received branch.
                                                showRequester(holder, dataSnapshot);

                                                // Withdrawing a sent request uses the same two-step
                                                // removal as declining a received one.
                                                holder.deleteBtn.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {

                                                        final Animation anim = new AlphaAnimation(1.00f, 0.50f);
                                                        anim.setDuration(800);

                                                        holder.deleteBtn.startAnimation(anim);

                                                        ChatRequestsRef.child(currentUserID).child(list_user_id)
                                                                .removeValue()
                                                                .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                    @Override
                                                                    public void onComplete(@NonNull Task<Void> task) {

                                                                        if (task.isSuccessful()) {
                                                                            // Deletes the copy stored under the other user's id,
                                                                            // once the current user's copy is gone.
                                                                            ChatRequestsRef.child(list_user_id).child(currentUserID)
                                                                                    .removeValue()
                                                                                    .addOnCompleteListener(new OnCompleteListener<Void>() {
                                                                                        @Override
                                                                                        public void onComplete(@NonNull Task<Void> task) {

                                                                                            Toasty.success(holder.itemView.getContext(), "", Toast.LENGTH_SHORT, true).show();

                                                                                        }
                                                                                    });
                                                                        }
                                                                    }
                                                                });
                                                    }
                                                });
                                            }

                                            @Override
                                            public void onCancelled(@NonNull DatabaseError databaseError) {

                                            }
                                        });
                                    }
                                }
                            }

                            // If the type can't be read, the row keeps the reset buttons and loads
                            // no user data.
                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        });
                    }

                    // Drops everything this row registered, so a holder that leaves the screen
                    // stops getting updates for its old user.
                    @Override
                    public void onViewRecycled(@NonNull RequestsViewHolder holder) {
                        holder.listeners.removeAll();
                    }

                    // Every row uses the same layout, whatever its request type. The type only
                    // changes button visibility in onBindViewHolder.
                    @NonNull
                    @Override
                    public RequestsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

                        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.users_display_layout_signs, parent, false);
                        return new RequestsViewHolder(view);
                    }
                };

        // The list stays empty until startListening runs the query.
        myRequestsList.setAdapter(adapter);
        adapter.startListening();

    }

    /**
     * Stops the adapter, and lets the list go of its rows, which removes their listeners.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Removes the adapter's query listener. A new adapter takes its place on the next onStart.
        adapter.stopListening();
        myRequestsList.setAdapter(null);
    }

    /**
     * Shows one requester in the row: picture, name as text, and the name as sign images.
     */
    private void showRequester(RequestsViewHolder holder, DataSnapshot dataSnapshot) {
        // The image is optional. Without it, the holder shows the placeholder, not the image it
        // had for another user before recycling.
        if (dataSnapshot.hasChild("image")) {
            // Picasso loads the URL asynchronously and shows the placeholder until the image
            // arrives.
            final String requestProfileImage = dataSnapshot.child("image").getValue().toString();

            Picasso.get().load(requestProfileImage).placeholder(R.drawable.profile_image).into(holder.profileImage);

        }
        else {
            // Without this cancel, a load started for this view's previous user could finish later
            // and replace the placeholder.
            Picasso.get().cancelRequest(holder.profileImage);
            holder.profileImage.setImageResource(R.drawable.profile_image);
        }

        // A requester without a "name" child is shown with an empty name.
        final String requestUserName = dataSnapshot.hasChild("name") ? dataSnapshot.child("name").getValue().toString() : "";

        holder.userName.setText(requestUserName);

        // The sign images are built from the text just set on userName, so both always spell the
        // same name.
        settingImages(holder.userNameSign, holder.userName.getText().toString());
    }

    /**
     * Draws text as one ImageView per character, in order, into the given layout. Letters match in
     * either case, so 'A' and 'a' both give s_a. Digits 0 to 9 and the space each have their own
     * image, and any other character adds nothing. Example: "Ann 2" gives s_a, s_n, s_n, space,
     * s_2, five views in all, while "Zoë" gives only s_z and s_o.
     */
    void settingImages(LinearLayout userName, String text){

        // Clear previous sign images first so repeated binds don't append duplicates.
        userName.removeAllViews();


        // The checks below are separate ifs, not else-ifs, but no two conditions overlap, so each
        // character adds at most one view.
        for(int e=0; e<text.length(); e++){


            // Each ImageView is built with the fragment's context and added with the layout's
            // default layout parameters.
            if(text.charAt(e) == 'a' || text.charAt(e) == 'A'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_a);

                userName.addView(iv);

            }

            if(text.charAt(e) == 'b' || text.charAt(e) == 'B'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_b);

                userName.addView(iv);

            }

            if(text.charAt(e) == 'c' || text.charAt(e) == 'C'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_c);

                userName.addView(iv);

            }

            if(text.charAt(e) == 'd' || text.charAt(e) == 'D'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_d);

                userName.addView(iv);

            }

            if(text.charAt(e) == 'e' || text.charAt(e) == 'E'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_e);

                userName.addView(iv);

            }

            if(text.charAt(e) == 'f' || text.charAt(e) == 'F'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_f);

                userName.addView(iv);

            }

            if(text.charAt(e) == 'g' || text.charAt(e) == 'G'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_g);

                userName.addView(iv);

            }

            if(text.charAt(e) == 'h' || text.charAt(e) == 'H'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_h);

                userName.addView(iv);

            }

            if(text.charAt(e) == 'i' || text.charAt(e) == 'I'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_i);

                userName.addView(iv);

            }

            if(text.charAt(e) == 'j' || text.charAt(e) == 'J'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_j);

                userName.addView(iv);

            }

            if(text.charAt(e) == 'k' || text.charAt(e) == 'K'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_k);

                userName.addView(iv);

            }

            if(text.charAt(e) == 'l' || text.charAt(e) == 'L'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_l);

                userName.addView(iv);

            }

            if(text.charAt(e) == 'm' || text.charAt(e) == 'M'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_m);

                userName.addView(iv);

            }

            if(text.charAt(e) == 'n' || text.charAt(e) == 'N'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_n);

                userName.addView(iv);

            }

            if(text.charAt(e) == 'o' || text.charAt(e) == 'O'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_o);

                userName.addView(iv);

            }

            if(text.charAt(e) == 'p' || text.charAt(e) == 'P'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_p);

                userName.addView(iv);

            }

            if(text.charAt(e) == 'q' || text.charAt(e) == 'Q'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_q);

                userName.addView(iv);

            }

            if(text.charAt(e) == 'r' || text.charAt(e) == 'R'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_r);

                userName.addView(iv);

            }

            if(text.charAt(e) == 's' || text.charAt(e) == 'S'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_s);

                userName.addView(iv);

            }

            if(text.charAt(e) == 't' || text.charAt(e) == 'T'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_t);

                userName.addView(iv);

            }

            if(text.charAt(e) == 'u' || text.charAt(e) == 'U'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_u);

                userName.addView(iv);

            }

            if(text.charAt(e) == 'v' || text.charAt(e) == 'V'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_v);

                userName.addView(iv);

            }

            if(text.charAt(e) == 'w' || text.charAt(e) == 'W'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_w);

                userName.addView(iv);

            }

            if(text.charAt(e) == 'x' || text.charAt(e) == 'X'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_x);

                userName.addView(iv);

            }

            if(text.charAt(e) == 'y' || text.charAt(e) == 'Y'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_y);

                userName.addView(iv);

            }

            // Last letter check; the digit checks follow.
            if(text.charAt(e) == 'z' || text.charAt(e) == 'Z'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_z);

                userName.addView(iv);

            }

            // Digits have no case, so each needs only one comparison.
            if(text.charAt(e) == '0'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_0);

                userName.addView(iv);

            }

            if(text.charAt(e) == '1'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_1);

                userName.addView(iv);

            }

            if(text.charAt(e) == '2'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_2);

                userName.addView(iv);

            }

            if(text.charAt(e) == '3'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_3);

                userName.addView(iv);

            }

            if(text.charAt(e) == '4'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_4);

                userName.addView(iv);

            }

            if(text.charAt(e) == '5'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_5);

                userName.addView(iv);

            }

            if(text.charAt(e) == '6'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_6);

                userName.addView(iv);

            }

            if(text.charAt(e) == '7'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_7);

                userName.addView(iv);

            }

            if(text.charAt(e) == '8'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_8);

                userName.addView(iv);

            }

            if(text.charAt(e) == '9'){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.s_9);

                userName.addView(iv);

            }

            // The space has its own image, so breaks between words also show in the sign row.
            if(text.charAt(e) == ' '){

                ImageView iv = new ImageView(getContext());
                iv.setImageResource(R.drawable.space);

                userName.addView(iv);

            }
        }

    }

    /**
     * Holds the views of one request row. userNameSign is a LinearLayout that is filled with sign
     * images, not a text view. The name text itself is shown in userName.
     */
    public static class RequestsViewHolder extends RecyclerView.ViewHolder {

        /**
         * Filled by settingImages, which clears its children before each fill.
         */
        LinearLayout userNameSign;
        TextView userName;
        CircleImageView profileImage;
        ImageButton acceptBtn, cancelBtn, deleteBtn;
        /**
         * Listeners registered by this row's binds. The holder creates it once and empties it on
         * every rebind and on recycle.
         */
        final RowListeners listeners = new RowListeners();

        /**
         * Looks up the row's views once per holder. onBindViewHolder also finds the same buttons
         * by id when it changes their visibility.
         */
        public RequestsViewHolder(@NonNull View itemView) {
            super(itemView);

            userNameSign = itemView.findViewById(R.id.display_username_sign);
            userName = itemView.findViewById(R.id.user_status_sign);
            profileImage = itemView.findViewById(R.id.profile_image_sign);
            acceptBtn = itemView.findViewById(R.id.request_accept_btn_sign);
            cancelBtn = itemView.findViewById(R.id.request_cancel_btn_sign);
            // The delete button exists in every row. It is only made visible for sent requests.
            deleteBtn = itemView.findViewById(R.id.delete_sent_request_btn);
        }
    }
}
