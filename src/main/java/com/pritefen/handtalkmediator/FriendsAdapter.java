/*
 * Binds contact names, statuses and profile pictures into rows and turns a row tap into a
 * shared-element launch of ProfileActivitySign. The holder's onClick records the tapped contact's
 * uid in its id field, then calls the ItemClickListener set during binding. That listener puts the
 * id into the intent extra "visit_user_id", so id must be set before the listener runs.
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
import android.widget.TextView;

import com.hzn.lib.EasyTransition;
import com.hzn.lib.EasyTransitionOptions;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Lists contacts. Tapping a row opens ProfileActivitySign with a shared-element transition. The
 * context must be an Activity, because it is cast for the transition.
 */
public class FriendsAdapter extends RecyclerView.Adapter<FriendsAdapter.myViewHolder> {

    ArrayList<Contacts> list;
    Context context;

    public FriendsAdapter(ArrayList<Contacts> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public myViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.users_display_layout, viewGroup, false);
        return new myViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final myViewHolder myViewHolder, final int i) {

        myViewHolder.divider.setVisibility(View.INVISIBLE);
        // Names the picture for the shared-element transition started on tap.
        myViewHolder.profileImage.setTransitionName("image_transition");

        myViewHolder.userName.setText(list.get(i).getName());
        myViewHolder.userStatus.setText(list.get(i).getStatus());
        // profile_image is shown while Picasso loads the contact's picture into the circle view.
        Picasso.get().load(list.get(i).getImage()).placeholder(R.drawable.profile_image).into(myViewHolder.profileImage);

        // Replaced on each bind; by the time it runs, the holder's onClick has set id to the
        // tapped contact's uid.
        myViewHolder.setItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                myViewHolder.divider.setVisibility(View.INVISIBLE);

                Intent profileIntent = new Intent(context, ProfileActivitySign.class);
                // Passes the uid stored by onClick under the key "visit_user_id".
                profileIntent.putExtra("visit_user_id", myViewHolder.id);

                // The tapped row's picture and name are the shared elements; casting context to
                // Activity throws ClassCastException here if it is not one.
                EasyTransition.startActivity(
                        profileIntent,
                        EasyTransitionOptions.makeTransitionOptions(
                                ((Activity)context),
                                view.findViewById(R.id.profile_image),
                                view.findViewById(R.id.user_profile_name)
                        )
                );
            }
        });

    }


    @Override
    public int getItemCount() {
        // One row per contact; an empty list shows none.
        return list.size();
    }

    class myViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView userName, userStatus;
        CircleImageView profileImage;
        ItemClickListener itemClickListener;
        /**
         * Empty until a tap; onClick then sets it from the contact at the current adapter
         * position.
         */
        String id = "";
        View divider;

        public myViewHolder(@NonNull View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.user_profile_name);
            userStatus = itemView.findViewById(R.id.user_status);
            profileImage = itemView.findViewById(R.id.profile_image);
            divider = itemView.findViewById(R.id.divider);
            // The holder itself handles clicks on the whole row and forwards them to
            // itemClickListener.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Adapter position is used for the data lookup. It is NO_POSITION (-1) while the row
            // is being removed, and such a click is ignored.
            int position = this.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // The uid is stored before the listener is called, because the listener reads id to
            // build its intent.
            id = list.get(position).getUid();
            itemClickListener.onItemClick(v, this.getLayoutPosition());
        }

        public void setItemClickListener(ItemClickListener itemClickListener){
            this.itemClickListener = itemClickListener;
        }
    }

}
