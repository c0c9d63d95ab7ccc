package cn.evvonex;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.evvonex.paras.GlobalInfo;

import org.junit.After;
import org.robolectric.Robolectric;

/**
 * Shared steps of the game screens' tests: a plain host for a
 * fragment, and a view found by class.
 */
public abstract class GameScreenTest extends AppTest {

    /** The login lives on in GlobalInfo between tests; later tests start logged out. */
    @After
    public void logout() {
        GlobalInfo.INSTANCE.reset();
    }

    /** Shows the fragment in a plain activity, as a screen of its own. */
    protected static FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    /** The first view of the class in the tree, depth first. */
    protected static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = first(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
