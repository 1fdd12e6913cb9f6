/*
 * Shows a list of contacts in a RecyclerView, each row holding the name as text, a round profile
 * picture loaded by Picasso and the name spelled out as a strip of sign images. The holder caches
 * a row's views and handles taps on the row, and binding fills the views and installs a listener
 * on the holder. A tap first runs the holder's onClick, which stores the tapped contact's uid in
 * the holder. It then runs that listener, which opens ProfileActivitySign with the uid and a
 * shared-element transition. The context passed in must be an Activity, because the transition
 * casts it.
 */
package com.pritefen.handtalkmediator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hzn.lib.EasyTransition;
import com.hzn.lib.EasyTransitionOptions;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class FriendsAdapterSign extends RecyclerView.Adapter<FriendsAdapterSign.myViewHolder> {

    /**
     * The data behind the rows, indexed by adapter position in both binding and click handling;
     * the constructor keeps the caller's list by reference rather than copying it.
     */
    ArrayList<Contacts> list;
    /**
     * Used to build the profile Intent and, cast to Activity, as the transition source, so a
     * non-Activity context here would throw ClassCastException on the first tap.
     */
    Context context;

    public FriendsAdapterSign(ArrayList<Contacts> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public myViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.users_display_layout_signs,parent,false);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final myViewHolder myViewHolder, int position) {


        // The divider is hidden again on every bind, so a recycled row never shows it whatever
        // state it was left in.
        myViewHolder.divider.setVisibility(View.INVISIBLE);
        // The name goes into userName, and the sign row below is built from that text into
        // userNameSign.
        myViewHolder.userName.setText(list.get(position).getName());
        // Picasso loads asynchronously and shows the placeholder meanwhile; loading into the same
        // view again on rebind replaces the earlier request for a recycled row.
        Picasso.get().load(list.get(position).getImage()).placeholder(R.drawable.profile_image).into(myViewHolder.profileImage);

        // the name is spelled out letter by letter as sign images
        // This runs on every bind; settingImages clears the old images first, so a recycled row
        // never keeps the letters of a previous contact.
        settingImages(myViewHolder.userNameSign, myViewHolder.userName.getText().toString());

        // A fresh listener is installed on each bind, replacing the one left from the row's
        // previous contact. It ignores its position argument and reads myViewHolder.id instead,
        // which onClick sets just before calling it, so that assignment must stay ahead of the
        // call.
        myViewHolder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                myViewHolder.divider.setVisibility(View.INVISIBLE);
                // The divider is hidden on a tap as well as on bind.
                Intent intent = new Intent(context,ProfileActivitySign.class);
                // holder.id is the uid of the contact at the tapped adapter position, written by
                // onClick moments before this runs.
                intent.putExtra("visit_user_id",myViewHolder.id);
                // The shared elements are found inside the tapped row by the same ids the holder
                // uses for the profile picture and the name text, so those two views take part in
                // the transition.
                EasyTransition.startActivity(intent,
                        EasyTransitionOptions.makeTransitionOptions((Activity) context, view.findViewById(R.id.profile_image_sign),view.findViewById(R.id.user_status_sign)));
            }
        });

    }

    @Override
    public int getItemCount() {
        // One row per contact, with the size read fresh on each call.
        return list.size();
    }

    /**
     * Rebuilds ll as one ImageView per recognised character of name, in order. Letters match in
     * either case, and digits and the space each have their own drawable. Any other character,
     * such as punctuation or an accented letter, adds nothing, so the strip can be shorter than
     * the name. For example, "Al 2!" gives s_a, s_l, space and s_2, which is four images for five
     * characters. An empty name leaves ll empty.
     */
    void settingImages(LinearLayout ll, String name)
    {
        ll.removeAllViews();
        for(int i=0;i<name.length();i++)
        {

            // Each letter is compared in both cases, so 'a' and 'A' both map to s_a. The checks
            // are separate ifs, but their conditions never overlap, so a character adds at most
            // one image.
            if(name.charAt(i)=='a'||name.charAt(i)=='A')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_a);
                ll.addView(image);
            }
            if(name.charAt(i)=='b'||name.charAt(i)=='B')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_b);
                ll.addView(image);
            }
            if(name.charAt(i)=='c'||name.charAt(i)=='C')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_c);
                ll.addView(image);
            }
            if(name.charAt(i)=='d'||name.charAt(i)=='D')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_d);
                ll.addView(image);
            }
            if(name.charAt(i)=='e'||name.charAt(i)=='E')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_e);
                ll.addView(image);
            }
            if(name.charAt(i)=='f'||name.charAt(i)=='F')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_f);
                ll.addView(image);
            }
            if(name.charAt(i)=='g'||name.charAt(i)=='G')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_g);
                ll.addView(image);
            }
            if(name.charAt(i)=='h'||name.charAt(i)=='H')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_h);
                ll.addView(image);
            }
            if(name.charAt(i)=='i'||name.charAt(i)=='I')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_i);
                ll.addView(image);
            }
            if(name.charAt(i)=='j'||name.charAt(i)=='J')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_j);
                ll.addView(image);
            }
            if(name.charAt(i)=='k'||name.charAt(i)=='K')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_k);
                ll.addView(image);
            }
            if(name.charAt(i)=='l'||name.charAt(i)=='L')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_l);
                ll.addView(image);
            }
            if(name.charAt(i)=='m'||name.charAt(i)=='M')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_m);
                ll.addView(image);
            }
            if(name.charAt(i)=='n'||name.charAt(i)=='N')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_n);
                ll.addView(image);
            }
            if(name.charAt(i)=='o'||name.charAt(i)=='O')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_o);
                ll.addView(image);
            }
            if(name.charAt(i)=='p'||name.charAt(i)=='P')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_p);
                ll.addView(image);
            }
            if(name.charAt(i)=='q'||name.charAt(i)=='Q')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_q);
                ll.addView(image);
            }
            if(name.charAt(i)=='r'||name.charAt(i)=='R')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_r);
                ll.addView(image);
            }
            if(name.charAt(i)=='s'||name.charAt(i)=='S')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_s);
                ll.addView(image);
            }
            if(name.charAt(i)=='t'||name.charAt(i)=='T')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_t);
                ll.addView(image);
            }
            if(name.charAt(i)=='u'||name.charAt(i)=='U')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_u);
                ll.addView(image);
            }
            if(name.charAt(i)=='v'||name.charAt(i)=='V')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_v);
                ll.addView(image);
            }
            if(name.charAt(i)=='w'||name.charAt(i)=='W')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_w);
                ll.addView(image);
            }
            if(name.charAt(i)=='x'||name.charAt(i)=='X')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_x);
                ll.addView(image);
            }
            if(name.charAt(i)=='y'||name.charAt(i)=='Y')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_y);
                ll.addView(image);
            }
            if(name.charAt(i)=='z'||name.charAt(i)=='Z')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_z);
                ll.addView(image);
            }
            // Digits have no case, so each one is compared with a single character.
            if(name.charAt(i)=='0')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_0);
                ll.addView(image);
            }
            if(name.charAt(i)=='1')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_1);
                ll.addView(image);
            }
            if(name.charAt(i)=='2')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_2);
                ll.addView(image);
            }
            if(name.charAt(i)=='3')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_3);
                ll.addView(image);
            }
            if(name.charAt(i)=='4')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_4);
                ll.addView(image);
            }
            if(name.charAt(i)=='5')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_5);
                ll.addView(image);
            }
            if(name.charAt(i)=='6')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_6);
                ll.addView(image);
            }
            if(name.charAt(i)=='7')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_7);
                ll.addView(image);
            }
            if(name.charAt(i)=='8')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_8);
                ll.addView(image);
            }
            if(name.charAt(i)=='9')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.s_9);
                ll.addView(image);
            }

            // A space maps to its own drawable, so a word break still takes a slot in the strip.
            if(name.charAt(i)==' ')
            {
                ImageView image = new ImageView(ll.getContext());
                image.setImageResource(R.drawable.space);
                ll.addView(image);
            }
        }

    }


    /**
     * Holds one row's views and receives taps on the whole row. It is an inner class so that
     * onClick can read the adapter's list.
     */
    class myViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        LinearLayout userNameSign;
        TextView userName;
        CircleImageView profileImage;
        /**
         * Must be set before any tap because onClick calls it without a null check;
         * onBindViewHolder sets it on every bind.
         */
        ItemClickListener itemClickListener;
        /**
         * The uid of the most recently tapped contact. It is empty until the first tap and is
         * rewritten on each tap before the listener runs.
         */
        String id="";
        View divider;



        public myViewHolder(@NonNull View itemView) {
            super(itemView);
            userNameSign = itemView.findViewById(R.id.display_username_sign);
            userName = itemView.findViewById(R.id.user_status_sign);
            profileImage = itemView.findViewById(R.id.profile_image_sign);
            divider = itemView.findViewById(R.id.divider);


            // Taps anywhere on the row land in onClick below.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // If the row has just been removed, getAdapterPosition can return NO_POSITION (-1),
            // and the click is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The uid is read with getAdapterPosition, which takes pending adapter updates into
            // account, so it matches the contact now at that slot.
            id = list.get(position).getUid();
            // getLayoutPosition is passed on, but the listener from onBindViewHolder does not use
            // it and relies on id instead.
            this.itemClickListener.onItemClick(v,getLayoutPosition());


        }

        public void setItemClickListener(ItemClickListener ic)
        {
            this.itemClickListener = ic;
        }
    }
}
