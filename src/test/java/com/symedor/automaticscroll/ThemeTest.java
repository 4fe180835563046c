/*
 * Robolectric tests for ThemeActivity's list of panel themes and for how a chosen theme restyles
 * the static scroll panel of AutomaticScrollService. row forces a measure and layout of the
 * RecyclerView on a 1080 by 20000 px area, so the rows looked up are laid out before their view
 * holders are read. A click on a row stores the theme in AppPref and rebinds the list. The second
 * test reuses SettingsTest.visiblePanel and reads the panel's backgrounds and corner radius after
 * each pick. The After hook hides the static panel.
 */
package com.symedor.automaticscroll;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.common.module.storage.AppPref;
import com.symedor.automaticscroll.activities.ThemeActivity;
import com.symedor.automaticscroll.service.AutomaticScrollService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** Issue 7: choosing a panel theme and its transparency, and the panel drawn with it. */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {
    private AppPref pref;

    @Before
    public void setUp() {
        Host.reset();
        pref = AppPref.getInstance(Host.app());
    }

    @After
    public void hidePanel() {
        new AutomaticScrollService().hideScrollPanel();
    }

    private static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        // This returns null when the position has no laid-out holder, which is why the layout area
        // is so tall.
        return list.findViewHolderForAdapterPosition(position);
    }

    private static String percent(RecyclerView.ViewHolder row) {
        return ((TextView) row.itemView.findViewById(R.id.tvColorValue)).getText().toString();
    }

    @Test
    public void pickThemeAndTransparency() {
        // The stored colour index 2 marks row 2 as selected when the screen opens.
        pref.setValue("BACKGROUND_COLOR", 2);
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvTheme);
        assertEquals(15, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder stored = row(list, 2);
        assertEquals(View.VISIBLE, stored.itemView.findViewById(R.id.ivSelectedApp).getVisibility());
        assertEquals(View.VISIBLE, stored.itemView.findViewById(R.id.clColor).getVisibility());
        // Progress 180 of 255 shows as 70 %, so the percent is 180 * 100 / 255 = 70.58 with the
        // fraction dropped.
        assertEquals(180, ((SeekBar) stored.itemView.findViewById(R.id.sbColorAlpha)).getProgress());
        assertEquals("( 70 %)", percent(stored));

        // Clicking row 4 stores index 4 and the SQUARE_VIEW type, and moves the selected mark from
        // row 2 to row 4.
        row(list, 4).itemView.performClick();
        assertEquals(4, pref.getValue("BACKGROUND_COLOR", 0));
        assertEquals("SQUARE_VIEW", pref.getValue("THEME_VIEW_TYPE", ""));
        assertEquals(View.INVISIBLE, row(list, 2).itemView.findViewById(R.id.ivSelectedApp).getVisibility());
        RecyclerView.ViewHolder picked = row(list, 4);
        assertEquals(View.VISIBLE, picked.itemView.findViewById(R.id.ivSelectedApp).getVisibility());

        SeekBar alpha = picked.itemView.findViewById(R.id.sbColorAlpha);
        // Dragging to the far right sets the alpha to the bar's maximum of 255, shown as 100 %.
        SettingsTest.drag(alpha, 1f);
        assertEquals(255, pref.getValue("COLOR_TRANSPARENCY", 0));
        assertEquals("( 100 %)", percent(picked));
    }

    @Test
    public void visiblePanelTakesStoredThemeShapeAndColour() {
        AutomaticScrollService service = SettingsTest.visiblePanel();
        // Transparency 100 becomes the alpha expected in the panel's colours below.
        pref.setValue("COLOR_TRANSPARENCY", 100);
        ThemeActivity activity = Robolectric.buildActivity(ThemeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvTheme);
        View panel = ReflectionHelpers.getStaticField(AutomaticScrollService.class, "scrollPanel");

        // rounded theme of the second colour: oval buttons in its round colour, round cards
        row(list, 5).itemView.performClick();
        GradientDrawable button = (GradientDrawable) panel.findViewById(R.id.ivVertical).getBackground();
        assertEquals(GradientDrawable.OVAL, button.getShape());
        int round = ContextCompat.getColor(activity, R.color.color_round_2);
        // The round colour keeps its RGB and takes alpha 100 from COLOR_TRANSPARENCY.
        assertEquals(Color.argb(100, Color.red(round), Color.green(round), Color.blue(round)),
                button.getColor().getDefaultColor());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.xxlargePadding),
                ((CardView) panel.findViewById(R.id.cvVertical)).getRadius(), 0f);

        // normal theme of the same colour: the strip carries the gradient, buttons are transparent
        row(list, 3).itemView.performClick();
        GradientDrawable strip = (GradientDrawable) panel.findViewById(R.id.llVerticalView).getBackground();
        int top = ContextCompat.getColor(activity, R.color.color_2_top);
        int bottom = ContextCompat.getColor(activity, R.color.color_2_bottom);
        // Each gradient colour keeps its low 24 RGB bits and gets 100 in the top byte, so
        // 0xFF112233 becomes 0x64112233.
        assertArrayEquals(new int[]{(top & 0xFFFFFF) | 100 << 24, (bottom & 0xFFFFFF) | 100 << 24}, strip.getColors());
        assertTrue(service.isPanelVisible());
    }
}
