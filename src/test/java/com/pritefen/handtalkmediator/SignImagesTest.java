/*
 * Tests settingImages on three adapters. Each one fills a layout with the children that spell a
 * string as signs. children() turns every child into a name that can be compared: an image's
 * drawable entry name, a text view's text in quotes, or otherwise the class name. A plain View
 * left in the layout would therefore show up as "View" in the list.
 */
package com.pritefen.handtalkmediator;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SignImagesTest extends AppTest {

    private final SlateActivity context = Robolectric.buildActivity(SlateActivity.class).setup().get();

    /**
     * The plain View placed in the layout first must be cleared by settingImages, so it never
     * appears in the expected lists.
     */
    private LinearLayout layoutHoldingOldView() {
        LinearLayout layout = new LinearLayout(context);
        layout.addView(new View(context));
        return layout;
    }

    /** Each child as the drawable's name for an image, or its text in quotes for a text view. */
    private List<String> children(LinearLayout layout) {
        List<String> children = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            View child = layout.getChildAt(i);
            if (child instanceof ImageView) {
                // getCreatedFromResId gives the id of the resource the drawable was loaded from.
                // That id is then turned into its entry name, such as s_a.
                int id = shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId();
                children.add(context.getResources().getResourceEntryName(id));
            } else if (child instanceof TextView) {
                children.add("'" + ((TextView) child).getText() + "'");
            } else {
                children.add(child.getClass().getSimpleName());
            }
        }
        return children;
    }

    @Test
    public void friendsAdapterSignSpellsLettersDigitsAndSpacesOnly() {
        LinearLayout layout = layoutHoldingOldView();
        // For "aZ 9-": a gives s_a, Z gives s_z, the space gives space and 9 gives s_9. The hyphen
        // adds nothing.
        new FriendsAdapterSign(new ArrayList<Contacts>(), context).settingImages(layout, "aZ 9-");
        assertEquals(Arrays.asList("s_a", "s_z", "space", "s_9"), children(layout));
    }

    @Test
    public void messageAdapterSignShowsPunctuationAsTextAndSkipsOtherCharacters() {
        LinearLayout layout = layoutHoldingOldView();
        // For "B1 !?~": B gives s_b, 1 gives s_1, then space. The ! and ? become text views, and ~
        // adds nothing.
        new MessageAdapterSign(new ArrayList<Messages>(), context).settingImages(layout, "B1 !?~");
        assertEquals(Arrays.asList("s_b", "s_1", "space", "'!'", "'?'"), children(layout));
    }

    @Test
    public void emptyRecyclerAdapterSpellsOnlyLowerCaseLettersAndSpaces() {
        LinearLayout layout = new LinearLayout(context);
        // For "ab Z9": only a, b and the space give images, so Z and 9 are dropped.
        new EmptyRecyclerAdapter(new ArrayList<DictionaryItem>(), context).settingImages(layout, "ab Z9");
        assertEquals(Arrays.asList("s_a", "s_b", "space"), children(layout));
    }
}
