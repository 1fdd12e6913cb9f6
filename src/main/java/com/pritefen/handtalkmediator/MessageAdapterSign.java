/*
 * Turns a list of chat messages into RecyclerView rows that show each text message twice: as plain
 * text and as a strip of per-character sign pictures. onCreateViewHolder inflates the row layout
 * and fetches the FirebaseAuth instance. onBindViewHolder then uses that instance to compare the
 * signed-in user's uid with each message's sender. For a "text" message, binding hides both sides
 * of the row and reveals the side that matches the sender. It then puts the raw message in that
 * side's TextView and calls settingImages to rebuild that side's picture strip. settingImages maps
 * letters, digits and space to drawables and 22 punctuation marks to small TextViews, and skips
 * every other character.
 */
package com.pritefen.handtalkmediator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;

import java.util.List;

/**
 * Row count and contents come straight from the list given to the constructor. Changes to that
 * list reach the screen only when the adapter is told to refresh through RecyclerView's notify
 * methods.
 */
public class MessageAdapterSign  extends RecyclerView.Adapter<MessageAdapterSign.MessageViewHolder>
{
    /**
     * Messages to display, held by reference; adapter position i is index i in this list.
     */
    private List<Messages> userMessagesList;
    /**
     * Assigned in onCreateViewHolder and read in onBindViewHolder. RecyclerView creates a holder
     * before binding it, so the field is set before its first use here.
     */
    private FirebaseAuth mAuth;
    private DatabaseReference UsersRef;
    private Context mContext;
    private static final String TAG = "MesageAdapter";



    /**
     * The list is stored as given, not copied, so the adapter and its owner share the same list
     * object.
     */
    public MessageAdapterSign (List<Messages> userMessagesList, Context context) {
        this.userMessagesList = userMessagesList;
        this.mContext = context;
    }



    /**
     * Holds the views of one row so binding does not repeat the lookups. The row has a sender side
     * and a receiver side, each with a text line and a strip for sign pictures.
     */
    public class MessageViewHolder extends RecyclerView.ViewHolder  {
        public TextView correspondingSenderMessage, correspondingReceiverMessage;
        public LinearLayout senderMessageText, receiverMessageText, senderLayout, receiverLayout;

        public MessageViewHolder(@NonNull View itemView) {


            super(itemView);

            // The two sign containers are LinearLayouts that settingImages clears and refills with
            // one child per recognised character.
            senderMessageText = itemView.findViewById(R.id.sender_message_sign);
            receiverMessageText = itemView.findViewById(R.id.receiver_message_sign);
            // These TextViews show the message text unchanged, alongside the sign strip.
            correspondingSenderMessage = itemView.findViewById(R.id.sender_message_text);
            correspondingReceiverMessage = itemView.findViewById(R.id.receiver_message_text);
            // The outer side containers; binding toggles their visibility to choose which side the
            // message appears on.
            receiverLayout = itemView.findViewById(R.id.receiver_side);
            senderLayout = itemView.findViewById(R.id.sender_side);

        }


    }




    @Override
    @NonNull
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView adds the row to its parent itself. Passing
        // viewGroup still lets the row's own layout size attributes be resolved.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.custom_message_layout_sign,viewGroup,false);
        // getInstance hands back the same default-app instance each time, so running this for
        // every new holder only reassigns the same object.
        mAuth = FirebaseAuth.getInstance();
        return new MessageViewHolder(v);
    }



    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder messageViewHolder, int i) {

        // The signed-in user's uid decides whether this message counts as sent by the local user.
        String messageSenderID = mAuth.getCurrentUser().getUid();
        // RecyclerView only asks for positions below getItemCount(), so i is a valid index into
        // the list.
        Messages messages = userMessagesList.get(i);
        String fromUserId = messages.getSender();
        String fromMessageType = messages.getType();


        // Only messages whose type is exactly "text" (case-sensitive) are drawn. For any other
        // type, the holder's views are left as they were.
        if (fromMessageType.equals("text")) {

            // Both sides are hidden first because holders are reused across positions. Without
            // this, a row that earlier showed a sent message could keep that side visible after
            // being rebound to a received one. INVISIBLE rather than GONE keeps the hidden side's
            // space in the layout.
            messageViewHolder.senderLayout.setVisibility(View.INVISIBLE);
            messageViewHolder.receiverLayout.setVisibility(View.INVISIBLE);



            // For example, with uid "u1" and sender "u1" the sender side is shown. Any other
            // sender, including one differing only in letter case, goes to the receiver side.
            if (fromUserId.equals(messageSenderID)){
                messageViewHolder.senderLayout.setVisibility(View.VISIBLE);
                messageViewHolder.correspondingSenderMessage.setText(messages.getMessage());
                // The text line and the picture strip are filled from the same string, so both
                // sides of the display show the same message.
                settingImages(messageViewHolder.senderMessageText, messages.getMessage());
            }
            else{
                messageViewHolder.receiverLayout.setVisibility(View.VISIBLE);
                messageViewHolder.correspondingReceiverMessage.setText(messages.getMessage());
                // Same steps as the sender branch, applied to the receiver-side views.
                settingImages(messageViewHolder.receiverMessageText,messages.getMessage());
            }
        }

    }

    @Override
    public int getItemCount() {
        // One row per list entry; an empty list gives zero rows and no binding calls.
        return userMessagesList.size();
    }


    /**
     * Rebuilds layout l with one child view per recognised character of s, in string order. It
     * first removes the old children, so a reused row keeps nothing from its previous message.
     * Letters of either case, digits and space become ImageViews with drawables. The 22 marks | !
     * . : , ( ) # $ % ^ * [ ] @ - _ = + / ; ? become TextViews showing the mark, and anything else
     * adds nothing. For "Hi 5!" the children are s_h, s_i, space, s_5 and a TextView "!", five in
     * all. s must not be null, since its length is read.
     */
    void settingImages(LinearLayout l, String s)
    {l.removeAllViews();
        // Walks s one UTF-16 unit at a time. An empty string leaves l with no children. A
        // character such as an emoji spans two units, and neither unit matches any branch.
        for (int i = 0; i< s.length(); i++)
        {
            // Each letter test accepts both cases, so "A" and "a" give the same picture s_a.
            if (s.charAt(i) == 'a' || s.charAt(i) == 'A') {

                // Each picture is a new ImageView built from the layout's own context and appended
                // at the end, so pictures keep the order of the characters. No layout params are
                // passed, so the LinearLayout supplies its defaults.
                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_a);
                l.addView(imageView);
            }

            // These are separate if statements rather than else-if, so each character is compared
            // against every remaining branch. Because the branches test different characters, at
            // most one of them adds a view.
            if (s.charAt(i) == 'b' || s.charAt(i) == 'B'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_b);
                l.addView(imageView);
            }

            if (s.charAt(i) == 'c' || s.charAt(i) == 'C'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_c);
                l.addView(imageView);
            }

            if (s.charAt(i) == 'd' || s.charAt(i) == 'D'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_d);
                l.addView(imageView);
            }

            // Every letter follows the same pattern: the drawable name is s_ followed by the
            // lowercase letter, here s_e.
            if (s.charAt(i) == 'e' || s.charAt(i) == 'E'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_e);
                l.addView(imageView);
            }

            if (s.charAt(i) == 'f' || s.charAt(i) == 'F'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_f);
                l.addView(imageView);
            }

            if (s.charAt(i) == 'g' || s.charAt(i) == 'G'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_g);
                l.addView(imageView);
            }

            if (s.charAt(i) == 'h' || s.charAt(i) == 'H'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_h);
                l.addView(imageView);
            }

            // The literal 'i' is the character being matched. The loop counter named i is the int
            // index into s and plays no part in this comparison.
            if (s.charAt(i) == 'i' || s.charAt(i) == 'I'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_i);
                l.addView(imageView);
            }

            if (s.charAt(i) == 'j' || s.charAt(i) == 'J'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_j);
                l.addView(imageView);
            }

            if (s.charAt(i) == 'k' || s.charAt(i) == 'K'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_k);
                l.addView(imageView);
            }

            // 'l' here is a character literal; the LinearLayout parameter also named l is only the
            // container the view is appended to.
            if (s.charAt(i) == 'l' || s.charAt(i) == 'L'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_l);
                l.addView(imageView);
            }

            if (s.charAt(i) == 'm' || s.charAt(i) == 'M'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_m);
                l.addView(imageView);
            }

            if (s.charAt(i) == 'n' || s.charAt(i) == 'N'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_n);
                l.addView(imageView);
            }

            if (s.charAt(i) == 'o' || s.charAt(i) == 'O'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_o);
                l.addView(imageView);
            }

            if (s.charAt(i) == 'p' || s.charAt(i) == 'P'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_p);
                l.addView(imageView);
            }

            if (s.charAt(i) == 'q' || s.charAt(i) == 'Q'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_q);
                l.addView(imageView);
            }

            if (s.charAt(i) == 'r' || s.charAt(i) == 'R'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_r);
                l.addView(imageView);
            }

            // 's' is a character literal, distinct from the parameter s that holds the message
            // string.
            if (s.charAt(i) == 's' || s.charAt(i) == 'S'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_s);
                l.addView(imageView);
            }

            if (s.charAt(i) == 't' || s.charAt(i) == 'T'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_t);
                l.addView(imageView);
            }

            if (s.charAt(i) == 'u' || s.charAt(i) == 'U'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_u);
                l.addView(imageView);
            }

            if (s.charAt(i) == 'v' || s.charAt(i) == 'V'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_v);
                l.addView(imageView);
            }

            if (s.charAt(i) == 'w' || s.charAt(i) == 'W'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_w);
                l.addView(imageView);
            }

            if (s.charAt(i) == 'x' || s.charAt(i) == 'X'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_x);
                l.addView(imageView);
            }

            if (s.charAt(i) == 'y' || s.charAt(i) == 'Y'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_y);
                l.addView(imageView);
            }

            // Last of the 26 letter branches. A letter with an accent or from another alphabet,
            // such as 'é', matches none of them and adds no picture.
            if (s.charAt(i) == 'z' || s.charAt(i) == 'Z'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_z);
                l.addView(imageView);
            }

            // Digits have no case, so each digit branch tests a single character.
            if (s.charAt(i) == '0'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_0);
                l.addView(imageView);
            }

            // Digits '0' to '9' map to drawables s_0 to s_9, so "42" gives s_4 then s_2.
            if (s.charAt(i) == '1'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_1);
                l.addView(imageView);
            }

            if (s.charAt(i) == '2'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_2);
                l.addView(imageView);
            }

            if (s.charAt(i) == '3'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_3);
                l.addView(imageView);
            }

            if (s.charAt(i) == '4'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_4);
                l.addView(imageView);
            }

            if (s.charAt(i) == '5'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_5);
                l.addView(imageView);
            }

            if (s.charAt(i) == '6'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_6);
                l.addView(imageView);
            }

            if (s.charAt(i) == '7'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_7);
                l.addView(imageView);
            }

            if (s.charAt(i) == '8'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_8);
                l.addView(imageView);
            }

            if (s.charAt(i) == '9'){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.s_9);
                l.addView(imageView);
            }

            // A space is drawn with the space drawable rather than skipped, which keeps a visible
            // gap between the pictures of two words. Tabs and newlines have no branch and add
            // nothing.
            if (s.charAt(i) == ' '){

                ImageView imageView=new ImageView(l.getContext());
                imageView.setImageResource(R.drawable.space);
                l.addView(imageView);
            }

            // From here on, punctuation is not drawn as a picture; each mark becomes a TextView
            // holding the mark itself.
            if (s.charAt(i) == '|'){


                // WRAP_CONTENT in both directions makes the TextView only as large as its single
                // character.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                TextView textView=new TextView(l.getContext());
                textView.setLayoutParams(params);
                // The one-argument setTextSize uses scaled pixels, so the mark follows the user's
                // font-size setting.
                textView.setTextSize(25);
                // The text is the same character that matched, so the strip shows the mark as
                // typed, e.g. "ok." gives s_o, s_k and a TextView ".".
                textView.setText("|");
                l.addView(textView);
            }

            if (s.charAt(i) == '!'){


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                TextView textView=new TextView(l.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("!");
                l.addView(textView);
            }

            if (s.charAt(i) == '.'){


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                TextView textView=new TextView(l.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText(".");
                l.addView(textView);
            }

            if (s.charAt(i) == ':'){


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                TextView textView=new TextView(l.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText(":");
                l.addView(textView);
            }

            if (s.charAt(i) == ','){


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                TextView textView=new TextView(l.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText(",");
                l.addView(textView);
            }

            // '(' and ')' have separate branches, so an unbalanced bracket is shown as typed with
            // nothing added or removed.
            if (s.charAt(i) == '('){


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                TextView textView=new TextView(l.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("(");
                l.addView(textView);
            }

            if (s.charAt(i) == ')'){


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                TextView textView=new TextView(l.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText(")");
                l.addView(textView);
            }

            if (s.charAt(i) == '#'){


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                TextView textView=new TextView(l.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("#");
                l.addView(textView);
            }

            if (s.charAt(i) == '$'){


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                TextView textView=new TextView(l.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("$");
                l.addView(textView);
            }

            if (s.charAt(i) == '%'){


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                TextView textView=new TextView(l.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("%");
                l.addView(textView);
            }

            if (s.charAt(i) == '^'){


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                TextView textView=new TextView(l.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("^");
                l.addView(textView);
            }

            if (s.charAt(i) == '*'){


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                TextView textView=new TextView(l.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("*");
                l.addView(textView);
            }

            if (s.charAt(i) == '['){


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                TextView textView=new TextView(l.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("[");
                l.addView(textView);
            }

            if (s.charAt(i) == ']'){


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                TextView textView=new TextView(l.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("]");
                l.addView(textView);
            }

            // For "a@b" the strip holds three children: picture s_a, a TextView "@" and picture
            // s_b.
            if (s.charAt(i) == '@'){


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                TextView textView=new TextView(l.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("@");
                l.addView(textView);
            }

            // Only the ASCII hyphen-minus is matched here; other dash characters add nothing.
            if (s.charAt(i) == '-'){


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                TextView textView=new TextView(l.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("-");
                l.addView(textView);
            }

            if (s.charAt(i) == '_'){


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                TextView textView=new TextView(l.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("_");
                l.addView(textView);
            }

            if (s.charAt(i) == '='){


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                TextView textView=new TextView(l.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("=");
                l.addView(textView);
            }

            if (s.charAt(i) == '+'){


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                TextView textView=new TextView(l.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("+");
                l.addView(textView);
            }

            if (s.charAt(i) == '/'){


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                TextView textView=new TextView(l.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("/");
                l.addView(textView);
            }

            if (s.charAt(i) == ';'){


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                TextView textView=new TextView(l.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText(";");
                l.addView(textView);
            }

            // Last branch. A character matched by none of them, such as '&', a quote or '<',
            // leaves the strip unchanged, so the child count can be smaller than s.length().
            if (s.charAt(i) == '?'){


                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);


                TextView textView=new TextView(l.getContext());
                textView.setLayoutParams(params);
                textView.setTextSize(25);
                textView.setText("?");
                l.addView(textView);
            }
        }
    }

}
