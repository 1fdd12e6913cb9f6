package com.pritefen.handtalkmediator;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ChatsFragmentSigns extends Fragment {
    private View PrivateChatsView;
    private RecyclerView chatsListSign;

    private DatabaseReference ChatsRef, UsersRef,MssgRef;
    private FirebaseAuth mAuth;

    private String currentUserID;
    private FirebaseRecyclerAdapter<Contacts, ChatsViewHolder> adapter;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        PrivateChatsView = inflater.inflate(R.layout.fragment_chats_fragment_signs, container, false);
        mAuth = FirebaseAuth.getInstance();
        currentUserID = mAuth.getCurrentUser().getUid();
        ChatsRef = FirebaseDatabase.getInstance().getReference().child("Messages").child(currentUserID);
        UsersRef = FirebaseDatabase.getInstance().getReference().child("Users");





        chatsListSign = PrivateChatsView.findViewById(R.id.chats_list_sign);
        chatsListSign.setLayoutManager(new LinearLayoutManager(getContext()));
        return PrivateChatsView;
    }

    @Override
    public void onStart() {
        super.onStart();

        FirebaseRecyclerOptions<Contacts> options = new FirebaseRecyclerOptions.Builder<Contacts>().setQuery(ChatsRef, Contacts.class).build();
        adapter = new FirebaseRecyclerAdapter<Contacts, ChatsViewHolder>(options) {
            @Override
            protected void onBindViewHolder(@NonNull final ChatsViewHolder holder, int position, @NonNull Contacts contacts) {
                //fetch the correct users data from data base using key
                holder.listeners.removeAll();

                final String userIDs = getRef(position).getKey();
                final String retImage[] = {"default_image"};

                holder.listeners.add(UsersRef.child(userIDs), new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull final DataSnapshot dataSnapshot) { //gets all data from user id
                        if (dataSnapshot.exists()) {
                            if (dataSnapshot.hasChild("image")) { //gets user image(pic) from database

                                retImage[0] = dataSnapshot.child("image").getValue().toString();

                                Picasso.get().load(retImage[0]).into(holder.profileImage);
                            }
                            else {
                                Picasso.get().cancelRequest(holder.profileImage);
                                holder.profileImage.setImageResource(R.drawable.profile_image);
                            }
                            final String retName = dataSnapshot.hasChild("name") ? dataSnapshot.child("name").getValue().toString() : ""; //gets name


                            //setting name in layout
                            holder.userName.setText(retName);
                            settingImages(holder.userNameSign, holder.userName.getText().toString());
                            //if user is online or offline

                            if (dataSnapshot.child("userState").hasChild("state")) {
                                String state = dataSnapshot.child("userState").child("state").getValue().toString();

                                if (state.equals("online"))
                                    holder.onlineStatus.setVisibility(View.VISIBLE);
                                else if (state.equals("offline"))
                                    holder.onlineStatus.setVisibility(View.INVISIBLE);

                            }
                            else
                            {
                                holder.onlineStatus.setVisibility(View.INVISIBLE);
                            }
                            holder.itemView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) //go to chat activity
                                //username and profile pic is sent from current activity to the next one using intent
                                //in chat activity
                                {
                                    Intent intent = new Intent(getContext(),ChatActivitySign.class);
                                    intent.putExtra("visit_user_id",userIDs);
                                    intent.putExtra("visit_user_name",retName);
                                    intent.putExtra("visit_image", retImage[0]);
                                    Animatoo.animateShrink(getContext());
                                    startActivity(intent);

                                }

                            });
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
                MssgRef = FirebaseDatabase.getInstance().getReference().child("Messages").child(currentUserID)
                        .child(userIDs);


                holder.listeners.add(MssgRef, new ValueEventListener() {
                    @Override
                    public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                        if(dataSnapshot.exists())
                        {
                            int count = 0;
                            for(DataSnapshot snapshot : dataSnapshot.getChildren())
                            {
                                Messages message = snapshot.getValue(Messages.class);

                                if(message.getReceiver().equals(currentUserID) && message.getSender().equals(userIDs)
                                        && !message.isIsseen())
                                    count++;

                            }
                            if(count!=0)
                            {
                                holder.unread.setVisibility(View.VISIBLE);

                            }
                            else
                            {
                                holder.unread.setVisibility(View.INVISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onCancelled(@NonNull DatabaseError databaseError) {

                    }
                });
            }


            //shows the text as a row of sign images, one per letter, digit or space
            void settingImages(LinearLayout imageViewLinearLayout, String input)
            {

                imageViewLinearLayout.removeAllViews();

                for(int i=0; i<input.length(); i++)
                {
                    if(input.charAt(i)=='a'|| input.charAt(i)=='A') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_a);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='b'|| input.charAt(i)=='B') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_b);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }

                    if(input.charAt(i)=='c'|| input.charAt(i)=='C') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_c);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='d'|| input.charAt(i)=='D') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_d);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='e'|| input.charAt(i)=='E') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_e);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='f'|| input.charAt(i)=='F') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_f);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='g'|| input.charAt(i)=='G') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_g);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='h'|| input.charAt(i)=='H') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_h);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='i'|| input.charAt(i)=='I') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_i);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='j'|| input.charAt(i)=='J') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_j);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='k'|| input.charAt(i)=='K') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_k);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='l'|| input.charAt(i)=='L') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_l);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='m'|| input.charAt(i)=='M') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_m);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='n'|| input.charAt(i)=='N') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_n);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='o'|| input.charAt(i)=='O') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_o);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='p'|| input.charAt(i)=='P') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_p);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='q'|| input.charAt(i)=='Q') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_q);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='r'|| input.charAt(i)=='R') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_r);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='s'|| input.charAt(i)=='S') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_s);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='t'|| input.charAt(i)=='T') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_t);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='u'|| input.charAt(i)=='U') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_u);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='v'|| input.charAt(i)=='V') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_v);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='w'|| input.charAt(i)=='W') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_w);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='x'|| input.charAt(i)=='X') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_x);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='y'|| input.charAt(i)=='Y') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_y);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='z'|| input.charAt(i)=='Z') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_z);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='0') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_0);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='1') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_1);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='2') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_2);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='3') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_3);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='4') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_4);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='5') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_5);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='6') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_6);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='7') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_7);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='8') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_8);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)=='9') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.s_9);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }
                    if(input.charAt(i)==' ') {

                        ImageView imageViewcurr = new ImageView(getContext());

                        //setting the image to image resource

                        imageViewcurr.setImageResource(R.drawable.space);

                        //adding into linear layout

                        imageViewLinearLayout.addView(imageViewcurr);

                    }

                }


            }
            @Override
            public void onViewRecycled(@NonNull ChatsViewHolder holder) {
                holder.listeners.removeAll();
            }

            @NonNull
            @Override
            public ChatsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.users_display_layout_signs, parent, false);

                return new ChatsViewHolder(view);
            }




        };
        chatsListSign.setAdapter(adapter);
        adapter.startListening();




    }

    //the list lets go of its rows, which removes their listeners; onStart builds a new adapter
    @Override
    public void onStop() {
        super.onStop();
        adapter.stopListening();
        chatsListSign.setAdapter(null);
    }

    //class chatsviewholder

    public static class ChatsViewHolder extends RecyclerView.ViewHolder{

        LinearLayout userNameSign;
        TextView userName;
        CircleImageView profileImage;
        ImageView onlineStatus;
        ImageView unread;
        final RowListeners listeners = new RowListeners();

        public ChatsViewHolder(@NonNull View itemView) {
            super(itemView);
            userNameSign = itemView.findViewById(R.id.display_username_sign) ;
            userName=itemView.findViewById(R.id.user_status_sign);
            profileImage= itemView.findViewById(R.id.profile_image_sign);
            onlineStatus = itemView.findViewById(R.id.user_online_status_sign);
            unread = itemView.findViewById(R.id.unread);
        }
    }

}
