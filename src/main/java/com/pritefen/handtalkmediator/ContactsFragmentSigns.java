/*
 * Shows the current user's contacts as a list in which each row spells the contact's name as a row
 * of letter and digit sign images, next to a profile picture and an online marker. onCreateView
 * builds two database references: the contact list under the current user's id, and the root of
 * all user records. onStart builds a FirebaseRecyclerAdapter over the contact list, and onStop
 * stops it and detaches it from the list. Each bound row takes its contact key, listens to that
 * user's record, and redraws name, picture, marker and sign images whenever the record changes.
 * Tapping a row opens a dialog that leads to the contact's profile or to a chat with them.
 */
package com.pritefen.handtalkmediator;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blogspot.atifsoftwares.animatoolib.Animatoo;
import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.firebase.ui.database.FirebaseRecyclerOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The view is built in onCreateView, and the adapter lives from onStart to onStop; the fields
 * below carry state across those callbacks.
 */
public class ContactsFragmentSigns extends Fragment {

    private View ContactsView;
    private RecyclerView myContactList;

    /**
     * ContactsRef points at Contacts/<current user id> and drives the rows, while UsersRef points
     * at Users and is read once per row for profile data.
     */
    private DatabaseReference ContactsRef, UsersRef;
    private FirebaseAuth mAuth;
    private String currentUserID;
    /**
     * A new adapter replaces this one on each onStart, and onStop stops only the adapter held
     * here, so each onStart needs its onStop before the next one.
     */
    private FirebaseRecyclerAdapter<Contacts, ContactsViewHolder> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it, since the Fragment attaches the returned view
        // to the container itself.
        ContactsView = inflater.inflate(R.layout.fragment_contacts_fragment_signs, container, false);

        myContactList = ContactsView.findViewById(R.id.contacts_list_sign);
        // A vertical LinearLayoutManager lays out one contact per row.
        myContactList.setLayoutManager(new LinearLayoutManager(getContext()));

        mAuth = FirebaseAuth.getInstance();
        // The uid is read only here, so the list stays bound to the user who was signed in when
        // the view was created.
        currentUserID = mAuth.getCurrentUser().getUid();


        // Each child key under this node is taken as a contact's user id by the bind below, so the
        // list has one row per child.
        ContactsRef = FirebaseDatabase.getInstance().getReference().child("Contacts").child(currentUserID);

        UsersRef = FirebaseDatabase.getInstance().getReference().child("Users");

        return ContactsView;
    }

    @Override
    public void onStart() {


        super.onStart();

        // The adapter is rebuilt on every onStart; onStop stops the previous one.
        FirebaseRecyclerOptions<Contacts> options =
                new FirebaseRecyclerOptions.Builder<Contacts>()
                        .setQuery(ContactsRef, Contacts.class)
                        .build();

        adapter=
                new FirebaseRecyclerAdapter<Contacts, ContactsViewHolder>(options) {
                    @Override
                    protected void onBindViewHolder(@NonNull final ContactsViewHolder holder, int position, @NonNull Contacts model) {

                        // Dropping whatever this holder registered for its previous position keeps
                        // a reused row from reacting to another contact's record.
                        holder.listeners.removeAll();

                        // The row's key, not the Contacts model, identifies the contact; it is
                        // both the child looked up under Users and the id handed to the profile
                        // and chat screens.
                        final String userIDs = getRef(position).getKey();

                        // This is a one-element array so that the listener and the click handlers,
                        // which can only capture effectively final locals, can replace the image
                        // URL. If the user record has no image, chat receives the literal
                        // default_image.
                        final String [] retImage = {"default_image"};

                        // A persistent listener, removed when the row is bound again or recycled.
                        holder.listeners.add(UsersRef.child(userIDs), new ValueEventListener() {
                            @Override
                            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                                // When the user record is missing, the row stays exactly as it was
                                // last drawn, including its click listener.
                                if (dataSnapshot.exists()) {

                                    // A user without a name is shown with an empty one.
                                    final String retName = dataSnapshot.hasChild("name") ? dataSnapshot.child("name").getValue().toString() : "";

                                    // The marker shows only for the state online and hides for
                                    // offline or when no state exists. Any other state value
                                    // leaves its visibility unchanged.
                                    if(dataSnapshot.child("userState").hasChild("state")){
                                        String state = dataSnapshot.child("userState").child("state").getValue().toString();

                                        if(state.equals("online")){
                                            holder.onlineIcon.setVisibility(View.VISIBLE);
                                        }

                                        else if(state.equals("offline")){
                                            holder.onlineIcon.setVisibility(View.INVISIBLE);

                                        }
                                    }
                                    else{
                                        holder.onlineIcon.setVisibility(View.INVISIBLE);
                                    }


                                    // With an image URL, Picasso shows profile_image until the
                                    // download finishes, and the URL is kept in retImage for the
                                    // chat button.
                                    if (dataSnapshot.hasChild("image"))
                                    {
                                        retImage[0] = dataSnapshot.child("image").getValue().toString();

                                        // userName holds the plain name text and is read back
                                        // below as the source for the sign images.
                                        holder.userName.setText(retName);

                                        Picasso.get().load(retImage[0]).placeholder(R.drawable.profile_image).into(holder.profileImage);
                                        settingImages(holder.userNameSign, holder.userName.getText().toString());
                                    }

                                    else
                                    {
                                        // The pending load is cancelled first, so an earlier
                                        // request for this reused view cannot land over the
                                        // default picture.
                                        Picasso.get().cancelRequest(holder.profileImage);
                                        holder.profileImage.setImageResource(R.drawable.profile_image);
                                        holder.userName.setText(retName);
                                        // Sign images are rebuilt from the name on every data
                                        // change, so a renamed contact is spelled again.
                                        settingImages(holder.userNameSign, holder.userName.getText().toString());
                                    }

                                    // The click handler is replaced on each update, so the dialog
                                    // passes the newest name captured from this snapshot.
                                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Each tap builds a fresh dialog from custom_dialog.
                                            // Its profile and chat buttons each start an activity
                                            // and then cancel the dialog.
                                            final Dialog MyDialog = new Dialog(ContactsFragmentSigns.this.getContext());
                                            MyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                            MyDialog.setContentView(R.layout.custom_dialog);

                                            ImageButton profileBtn = MyDialog.findViewById(R.id.profile);
                                            ImageButton chatBtn = MyDialog.findViewById(R.id.chat);

                                            profileBtn.setEnabled(true);
                                            chatBtn.setEnabled(true);


                                            profileBtn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    // The profile screen receives the contact id and
                                                    // name; the chat screen below gets the same two
                                                    // values plus the image URL.
                                                    Intent profileIntent = new Intent(ContactsFragmentSigns.this.getContext(),ProfileActivitySign.class);
                                                    profileIntent.putExtra("visit_user_id", userIDs);
                                                    profileIntent.putExtra("visit_user_name", retName);
                                                    // Applies the library's shrink transition through
                                                    // the fragment's context.
                                                    Animatoo.animateShrink(ContactsFragmentSigns.this.getContext());
                                                    startActivity(profileIntent);
                                                    MyDialog.cancel();
                                                }
                                            });


                                            chatBtn.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    Intent chatIntent = new Intent(ContactsFragmentSigns.this.getContext(), ChatActivitySign.class);
                                                    chatIntent.putExtra("visit_user_id", userIDs);
                                                    chatIntent.putExtra("visit_user_name", retName);
                                                    // retImage[0] is read at tap time, so it carries the
                                                    // URL from the latest update, or default_image.
                                                    chatIntent.putExtra("visit_image", retImage[0]);
                                                    Animatoo.animateShrink(ContactsFragmentSigns.this.getContext());
                                                    startActivity(chatIntent);
                                                    MyDialog.cancel();
                                                }
                                            });

                                            MyDialog.show();
                                        }
                                    });

                                }
                            }

                            @Override
                            public void onCancelled(@NonNull DatabaseError databaseError) {

                            }
                        });
                    }

                    // Rebuilds ll with one ImageView per supported character of c1. Letters a–z in
                    // either case map to s_<letter>, digits to s_<digit>, and a space to the space
                    // drawable. Any other character, such as '-' or an accented letter, adds
                    // nothing. For example, "Al 2" yields s_a, s_l, space and s_2 (four images),
                    // while "Jo-e" yields three. The checks are independent ifs, but their
                    // conditions never overlap, so each character adds at most one image.
                    void settingImages(LinearLayout ll,String c1) {
                        // Clearing first matters because rows are reused; without it, a new name's
                        // images would be appended after the old ones.
                        ll.removeAllViews();

                        // For an empty name, as set when the record has no name child, the loop
                        // runs zero times and the container stays empty.
                        for(int j=0;j<c1.length();j++) {
                            if(c1.charAt(j)=='a' || c1.charAt(j)=='A'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_a);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='b' || c1.charAt(j)=='B'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_b);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='c' || c1.charAt(j)=='C'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_c);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='d'|| c1.charAt(j)=='D'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_d);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='e' || c1.charAt(j)=='E'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_e);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='f'|| c1.charAt(j)=='F') {
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_f);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='g'|| c1.charAt(j)=='G'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_g);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='h'|| c1.charAt(j)=='H'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_h);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='i'|| c1.charAt(j)=='I'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_i);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='j'|| c1.charAt(j)=='J'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_j);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='k'|| c1.charAt(j)=='K'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_k);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='l'|| c1.charAt(j)=='L'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_l);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='m'|| c1.charAt(j)=='M'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_m);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='n'|| c1.charAt(j)=='N'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_n);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='o'|| c1.charAt(j)=='O'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_o);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='p'|| c1.charAt(j)=='P'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_p);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='q'|| c1.charAt(j)=='Q'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_q);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='r'|| c1.charAt(j)=='R'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_r);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='s'|| c1.charAt(j)=='S'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_s);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='t'|| c1.charAt(j)=='T'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_t);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='u'|| c1.charAt(j)=='U'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_u);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='v'|| c1.charAt(j)=='V'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_v);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='w'|| c1.charAt(j)=='W'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_w);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='x'|| c1.charAt(j)=='X'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_x);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='y'|| c1.charAt(j)=='Y'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_y);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='z'|| c1.charAt(j)=='Z'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_z);
                                ll.addView(iv);
                            }
                            // Digits have no case, so each is compared against a single character.
                            if(c1.charAt(j)=='0'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_0);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='1'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_1);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='2'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_2);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='3'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_3);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='4'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_4);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='5'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_5);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='6'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_6);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='7'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_7);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='8'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_8);
                                ll.addView(iv);
                            }
                            if(c1.charAt(j)=='9'){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.s_9);
                                ll.addView(iv);
                            }
                            // A space gets its own image, so word breaks in the name stay visible.
                            if(c1.charAt(j)==' '){
                                ImageView iv = new ImageView(ContactsFragmentSigns.this.getContext());
                                iv.setImageResource(R.drawable.space);
                                ll.addView(iv);
                            }

                        }
                    }

                    @Override
                    public void onViewRecycled(@NonNull ContactsViewHolder holder) {
                        // Recycling happens when a row scrolls away or the list drops its rows, so
                        // a row that no longer shows a contact keeps no live listener.
                        holder.listeners.removeAll();
                    }

                    @Override
                    @NonNull
                    public ContactsViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
                        // The row layout takes its layout params from the parent but is not
                        // attached, since RecyclerView attaches it itself.
                        View view = LayoutInflater.from(viewGroup.getContext())
                                .inflate(R.layout.users_display_layout_signs, viewGroup, false);
                        return new ContactsViewHolder(view);

                    }
                };
        myContactList.setAdapter(adapter);
        // startListening begins the query on ContactsRef, and rows appear as results arrive;
        // stopListening in onStop ends it.
        adapter.startListening();
    }

    // Letting the list go of its rows removes their listeners; onStart builds a new adapter.
    @Override
    public void onStop() {
        super.onStop();
        adapter.stopListening();
        myContactList.setAdapter(null);
    }

    /**
     * Holds one row's views plus the listeners registered for that row. The views are looked up
     * once here and reused on every bind.
     */
    public static class ContactsViewHolder extends RecyclerView.ViewHolder
    {
        /**
         * The container for the name's sign images, while userName carries the name text.
         */
        LinearLayout userNameSign;

        TextView userName;
        CircleImageView profileImage;
        ImageView onlineIcon;
        /**
         * The holder owns this for its whole life: the bind adds to it, and both rebinding and
         * recycling clear it.
         */
        final RowListeners listeners = new RowListeners();



        public ContactsViewHolder(@NonNull View itemView) {
            super(itemView);


            userNameSign = itemView.findViewById(R.id.display_username_sign);

            // userName is the view with id user_status_sign; the bind sets its text and
            // settingImages reads it back.
            userName = itemView.findViewById(R.id.user_status_sign);
            profileImage = itemView.findViewById(R.id.profile_image_sign);
            // Its visibility is set by the state check in the bind.
            onlineIcon = itemView.findViewById(R.id.user_online_status_sign);
        }
    }
}
