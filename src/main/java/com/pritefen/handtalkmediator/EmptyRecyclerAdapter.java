/*
 * Shows dictionary words as rows of letter images and, on a tap, writes the chosen word into the
 * host ChatActivitySign's composing area. onBindViewHolder fills each row through settingImages
 * and sets a click listener. The listener first calls removeViews to drop the typed filter
 * characters from correspondingText and their images from sendImage. It then calls settingImages
 * on sendImage, posts a scroll on s and appends the word's text. The adapter reads and edits these
 * host fields directly, so they must stay at one image per character of correspondingText.
 */
package com.pritefen.handtalkmediator;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * Adapter that lists dictionary words and shows each one as a row of letter images. The context
 * passed in must be a ChatActivitySign, since clicks cast it to that type.
 */
public class EmptyRecyclerAdapter extends RecyclerView.Adapter<EmptyRecyclerAdapter.ViewHolder> {

    private static final String TAG = "EmptyRecyclerAdapter";

    /**
     * Holds the caller's list itself, as the constructor assigns it; rows are read from it by
     * index.
     */
    private ArrayList<DictionaryItem> mSigns = new ArrayList<>();
    /**
     * Cast to ChatActivitySign only inside the click listener, so a context of the wrong type
     * fails with ClassCastException on the first tap, not at construction.
     */
    private Context mContext;

    public EmptyRecyclerAdapter(ArrayList<DictionaryItem> signs, Context context) {
        this.mSigns = signs;
        this.mContext = context;
    }

    @NonNull
    @Override
    public EmptyRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.clickble_linear_layout, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {

        // Lowercased because settingImages matches only lowercase letters; for "Cat" the row shows
        // c, a, t, whereas without this the 'C' would get no image.
        String m = mSigns.get(i).getWordName();
        m= m.toLowerCase();
        // Bind-time position that the click listener later uses to look up the tapped word.
        final int j = i;

        // Holders are recycled, so the images of the row bound here before must be removed first;
        // otherwise two words' images would pile up in one row.
        viewHolder.linearLayout.removeAllViews();

        viewHolder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Order matters here. First the typed filter suffix and its images are stripped,
                // then the chosen word's images and text are appended. That keeps the strip of
                // images in step with correspondingText, one image per character, so only the
                // characters that have an image are appended.
                removeViews(((ChatActivitySign)mContext).correspondingText, ((ChatActivitySign)mContext).Filters, ((ChatActivitySign)mContext).sendImage);
                // The lowercased word yields exactly one image per character kept by the append
                // below: "Don't" adds d, o, n, t and "Dont" is appended, four each.
                settingImages(((ChatActivitySign)mContext).sendImage, mSigns.get(j).getWordName().toLowerCase());

                ((ChatActivitySign)mContext).s.postDelayed(new Runnable() {
                    // The scroll of s to FOCUS_RIGHT is posted 100 ms later instead of run now, so
                    // it happens after this handler has added the new images.
                    @Override
                    public void run() {
                        ((ChatActivitySign)mContext).s.fullScroll(View.FOCUS_RIGHT);
                    }
                }, 100);

                ((ChatActivitySign)mContext).correspondingText.append(mSigns.get(j).getWordName().replaceAll("[^A-Za-z ]", ""));
            }
        });

        settingImages(viewHolder.linearLayout, m);

    }

    /**
     * Undoes the filter suffix typed so far. Filter characters are walked from last to first, and
     * each one that equals the current last character of correspondingText deletes that character
     * and the strip's last image. Example: text "hi he" with filter "he": 'e' matches and is
     * removed, then 'h' matches, leaving "hi " and two fewer images. correspondingText must not
     * run empty while filter characters remain, since charAt(length - 1) would then throw
     * StringIndexOutOfBoundsException.
     */
    void removeViews(EditText correspondingText, EditText filters, LinearLayout linearLayout){
        int length = correspondingText.getText().toString().length();
        int filterlength = filters.getText().toString().length();

        for (int i = filterlength; i > 0; i--){
            // A mismatch skips that filter character and leaves length alone, so the next pass
            // compares the same last character with the earlier filter character.
            if ((correspondingText.getText().toString().charAt(length - 1) == filters.getText().toString().charAt(i -1))){
                correspondingText.getText().delete(length-1, length);
                // Removing the last child assumes it is the image of the character just deleted.
                linearLayout.removeViewAt(linearLayout.getChildCount() - 1);
                length--;
            }
        }
    }

    /**
     * Appends, in order, one ImageView per lowercase letter or space in m. Any other character,
     * including uppercase letters and digits, adds nothing, and existing children are kept.
     * Example: "a b!" adds three images.
     */
    void settingImages(LinearLayout linearLayout, String m){


        for (int k = 0 ; k < m.length(); k++){
            if (m.charAt(k) == 'a') {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageResource(R.drawable.s_a);
                linearLayout.addView(imageView);
            }
            if (m.charAt(k) == 'b'){
                ImageView imageView1 = new ImageView(mContext);
                imageView1.setImageResource(R.drawable.s_b);
                linearLayout.addView(imageView1);
            }
            if (m.charAt(k) == 'c'){
                ImageView imageView2 = new ImageView(mContext);
                imageView2.setImageResource(R.drawable.s_c);
                linearLayout.addView(imageView2);
            }
            if (m.charAt(k) == 'd'){
                ImageView imageView3 = new ImageView(mContext);
                imageView3.setImageResource(R.drawable.s_d);
                linearLayout.addView(imageView3);
            }
            if (m.charAt(k) == 'e'){
                ImageView imageView4 = new ImageView(mContext);
                imageView4.setImageResource(R.drawable.s_e);
                linearLayout.addView(imageView4);
            }
            if (m.charAt(k) == 'f'){
                ImageView imageView5 = new ImageView(mContext);
                imageView5.setImageResource(R.drawable.s_f);
                linearLayout.addView(imageView5);
            }
            if (m.charAt(k) == 'g'){
                ImageView imageView6 = new ImageView(mContext);
                imageView6.setImageResource(R.drawable.s_g);
                linearLayout.addView(imageView6);
            }
            if (m.charAt(k) == 'h'){
                ImageView imageView7 = new ImageView(mContext);
                imageView7.setImageResource(R.drawable.s_h);
                linearLayout.addView(imageView7);
            }
            if (m.charAt(k) == 'i'){
                ImageView imageView8 = new ImageView(mContext);
                imageView8.setImageResource(R.drawable.s_i);
                linearLayout.addView(imageView8);
            }
            if (m.charAt(k) == 'j'){
                ImageView imageView9 = new ImageView(mContext);
                imageView9.setImageResource(R.drawable.s_j);
                linearLayout.addView(imageView9);
            }
            if (m.charAt(k) == 'k'){
                ImageView imageView10 = new ImageView(mContext);
                imageView10.setImageResource(R.drawable.s_k);
                linearLayout.addView(imageView10);
            }
            if (m.charAt(k) == 'l'){
                ImageView imageView11 = new ImageView(mContext);
                imageView11.setImageResource(R.drawable.s_l);
                linearLayout.addView(imageView11);
            }
            if (m.charAt(k) == 'm'){
                ImageView imageView12 = new ImageView(mContext);
                imageView12.setImageResource(R.drawable.s_m);
                linearLayout.addView(imageView12);
            }
            if (m.charAt(k) == 'n'){
                ImageView imageView13 = new ImageView(mContext);
                imageView13.setImageResource(R.drawable.s_n);
                linearLayout.addView(imageView13);
            }
            if (m.charAt(k) == 'o'){
                ImageView imageView14 = new ImageView(mContext);
                imageView14.setImageResource(R.drawable.s_o);
                linearLayout.addView(imageView14);
            }
            if (m.charAt(k) == 'p'){
                ImageView imageView15 = new ImageView(mContext);
                imageView15.setImageResource(R.drawable.s_p);
                linearLayout.addView(imageView15);
            }
            if (m.charAt(k) == 'q'){
                ImageView imageView16 = new ImageView(mContext);
                imageView16.setImageResource(R.drawable.s_q);
                linearLayout.addView(imageView16);
            }
            if (m.charAt(k) == 'r'){
                ImageView imageView17 = new ImageView(mContext);
                imageView17.setImageResource(R.drawable.s_r);
                linearLayout.addView(imageView17);
            }
            if (m.charAt(k) == 's'){
                ImageView imageView18 = new ImageView(mContext);
                imageView18.setImageResource(R.drawable.s_s);
                linearLayout.addView(imageView18);
            }
            if (m.charAt(k) == 't'){
                ImageView imageView19 = new ImageView(mContext);
                imageView19.setImageResource(R.drawable.s_t);
                linearLayout.addView(imageView19);
            }
            if (m.charAt(k) == 'u'){
                ImageView imageView20 = new ImageView(mContext);
                imageView20.setImageResource(R.drawable.s_u);
                linearLayout.addView(imageView20);
            }
            if (m.charAt(k) == 'v'){
                ImageView imageView21 = new ImageView(mContext);
                imageView21.setImageResource(R.drawable.s_v);
                linearLayout.addView(imageView21);
            }
            if (m.charAt(k) == 'w'){
                ImageView imageView22 = new ImageView(mContext);
                imageView22.setImageResource(R.drawable.s_w);
                linearLayout.addView(imageView22);
            }
            if (m.charAt(k) == 'x'){
                ImageView imageView23 = new ImageView(mContext);
                imageView23.setImageResource(R.drawable.s_x);
                linearLayout.addView(imageView23);
            }
            if (m.charAt(k) == 'y'){
                ImageView imageView24 = new ImageView(mContext);
                imageView24.setImageResource(R.drawable.s_y);
                linearLayout.addView(imageView24);
            }
            if (m.charAt(k) == 'z'){
                ImageView imageView25 = new ImageView(mContext);
                imageView25.setImageResource(R.drawable.s_z);
                linearLayout.addView(imageView25);
            }
            // Blanks get their own image, so spaces kept in correspondingText still have one image
            // each for removeViews.
            if (m.charAt(k) == ' '){
                ImageView imageView26 = new ImageView(mContext);
                imageView26.setImageResource(R.drawable.space);
                linearLayout.addView(imageView26);
            }
        }

    }

    @Override
    public int getItemCount() {
        // One row per DictionaryItem; an empty list shows none.
        return mSigns.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * Receives both the letter images and the row's click listener.
         */
        LinearLayout linearLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            linearLayout = itemView.findViewById(R.id.clickable_item);

        }
    }
}
