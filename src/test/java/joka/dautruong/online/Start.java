package joka.dautruong.online;

import android.view.ViewGroup;

import core.local.util.GameActivity;

import org.cocos2dx.lib.Cocos2dxHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches Online as Android launches its launcher activity, with Robolectric as the
 * host, and prints what came up. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        final Online online = Robolectric.buildActivity(Online.class).setup().get();
        // This is the same root the tests inspect, the layout inside the content frame.
        final ViewGroup root = (ViewGroup) ((ViewGroup) online.findViewById(android.R.id.content)).getChildAt(0);
        // A key that was never stored prints as null.
        System.out.println("Started " + GameActivity.instance.getClass().getName() + ", adata1="
                + Cocos2dxHelper.getStringForKey("adata1", null) + ", adata2=" + Cocos2dxHelper.getStringForKey("adata2", null));
        // This prints one line per shown view, in child order.
        for (int i = 0; i < root.getChildCount(); i++) {
            System.out.println("  shows " + root.getChildAt(i).getClass().getSimpleName());
        }
    }
}
