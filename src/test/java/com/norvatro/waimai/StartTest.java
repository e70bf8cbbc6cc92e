/*
 * Robolectric test that starts the app at its main screen and waits until the home shop list has
 * more than one row. It then saves a screenshot and clicks each bottom tab, checking after each
 * click that only the chosen tab's fragment is visible. Last, it opens the order tab while logged
 * out, which leads to the login screen, and checks the title bars of both screens.
 */
package com.norvatro.waimai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;

import android.support.v4.app.Fragment;

import com.norvatro.waimai.activity.LoginActivity;
import com.norvatro.waimai.activity.MainActivity;
import com.norvatro.waimai.fragment.FoundFragment;
import com.norvatro.waimai.fragment.MineFragment;
import com.norvatro.waimai.fragment.RunFragment;
import com.norvatro.waimai.model.Global;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** The program's start: the launcher activity shows the home tab with shops from the server. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void launcherShowsHomeWithShopsAndEveryTabOpens() throws Exception {
        MainActivity main = launch();
        ListView shops = (ListView) main.findViewById(R.id.shop_list);
        // The condition is re-evaluated by waitFor, so it asks for the adapter each time rather
        // than holding one that the replies could replace.
        waitFor("home shops", () -> shops.getAdapter().getCount() > 1);
        assertTrue(Global.appInfos != null);
        assertTrue(main.findViewById(R.id.title_gv) != null);
        screenshot(main, "start.png");

        click(main, R.id.run);
        assertShown(main, RunFragment.class);
        click(main, R.id.found);
        assertShown(main, FoundFragment.class);
        click(main, R.id.mine);
        assertShown(main, MineFragment.class);
        click(main, R.id.order);   // not logged in: the order tab asks for login first
        // The order tab leaves "Order" in the shared static Global.Tag before moving to login.
        assertEquals("Order", Global.Tag);
        LoginActivity login = next(main, LoginActivity.class);
        // home's fading title bar leaves other screens' bars alone
        assertEquals(0, main.findViewById(R.id.title_layout).getBackground().getAlpha());
        View bar = (View) login.findViewById(R.id.title_name).getParent();
        // The login bar's colour is read as a ColorDrawable in ARGB form, so 0xFF19B4E6 is fully
        // opaque, while home's bar above has alpha 0.
        assertEquals(0xFF19B4E6, ((ColorDrawable) bar.getBackground()).getColor());
    }

    /**
     * For every fragment the manager holds, its visibility must equal whether its class is the
     * given tab, and a failure message names the fragment by simple class name. Tabs never opened
     * are not in the list and go unchecked, and an empty list passes.
     */
    private static void assertShown(MainActivity main, Class<?> tab) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertEquals(f.getClass().getSimpleName(), f.getClass() == tab, f.isVisible());
        }
    }

    /**
     * The bitmap takes the decor view's size, so the window must already be laid out, because
     * createBitmap throws on a width or height of 0. The class's NATIVE graphics mode makes
     * Robolectric draw real pixels into it.
     */
    static void screenshot(android.app.Activity a, String name) throws Exception {
        View decor = a.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target", name);
        // The target folder is relative to the working directory, and mkdirs creates it when it is
        // missing.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
