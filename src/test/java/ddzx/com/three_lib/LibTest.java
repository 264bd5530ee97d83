package ddzx.com.three_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.teldato.nim.uikit.IM;

import net.teldato.hierophant.AppTest;

import java.util.function.Predicate;

/** The library's tests: a tutor signed in on Main, which runs ThreeLibUtils.init with the tutor's token. */
public abstract class LibTest extends AppTest {

    protected static Activity main() throws Exception {
        return launch(signedIn(PLATFORM_TUTOR, IM.UType.PLATFORM_TEACHER));
    }

    /** Taps until the app starts a screen (taps within isFastClick's window are ignored) and checks which. */
    protected static Intent tapOpens(View view, Class<?> screen) {
        Intent[] next = new Intent[1];
        assertTrue(waitFor(() -> {
            view.performClick();
            return (next[0] = nextStarted()) != null;
        }));
        return started(next[0], screen);
    }

    protected static Intent started(Intent intent, Class<?> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The first view under root that matches, or null. */
    protected static View find(View root, Predicate<View> match) {
        if (match.test(root)) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static RecyclerView list(View root) {
        return (RecyclerView) find(root, v -> v instanceof RecyclerView);
    }

    protected static RecyclerView list(Activity activity) {
        return list(activity.getWindow().getDecorView());
    }

    /** Waits until the screen's list holds that many rows. */
    protected static RecyclerView rows(Activity activity, int count) {
        assertTrue(waitFor(() -> list(activity) != null && list(activity).getAdapter() != null
                && ((BaseQuickAdapter) list(activity).getAdapter()).getData().size() == count));
        return list(activity);
    }

    /** The list after a layout pass, its rows bound. */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    protected static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The clickable view holding that text. */
    protected static View clickable(View root, String text) {
        View view = find(root, v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()));
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    protected static boolean shows(Activity activity, String... parts) {
        String all = texts(activity.getWindow().getDecorView());
        for (String part : parts) {
            if (!all.contains(part)) {
                return false;
            }
        }
        return true;
    }
}
