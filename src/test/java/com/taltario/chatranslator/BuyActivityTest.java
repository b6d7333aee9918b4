/*
 * Checks that BuyActivity, after a full Robolectric lifecycle, shows a TextView reading "Buy" as
 * the first child of the content frame, which holds the view given to setContentView.
 */
package com.taltario.chatranslator;

import android.widget.TextView;

import com.taltario.chatranslator.prefs.BuyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {

    @Test
    public void showsItsLayout() {
        BuyActivity buy = Robolectric.buildActivity(BuyActivity.class).setup().get();
        TextView shown = (TextView) ((android.view.ViewGroup) buy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Buy", shown.getText().toString());
    }
}
