/*
 * Checks the screens that need no server-side state: the tutorial pages, the payment result,
 * feedback, quick trade and messages. Each is opened the way its caller opens it, either through a
 * MainActivity click or with an explicit intent. The helpers read a screen's title, a text colour
 * or a view's visibility, and back() clicks the back view and requires the activity to be
 * finishing.
 */
package com.garnozo;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garnozo.ui.activity.home.KuaijieActivity;
import com.garnozo.ui.activity.home.PaysuccActivity;
import com.garnozo.ui.activity.user.MassagelistActivity;
import com.garnozo.ui.activity.user.MyfkuiActivity;
import com.garnozo.ui.activity.user.NewxsActivity;
import com.garnozo.ui.activity.user.XinshouActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The plain screens: each opens as its caller opens it, shows its content, and back closes it. */
public class PlainScreensTest extends AppTest {

    /**
     * Each of these screens shows its title in the tv_name view.
     */
    private static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_name)).getText().toString();
    }

    private static int color(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getCurrentTextColor();
    }

    private static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** The back button closes the screen. */
    private static void back(Activity a) {
        a.findViewById(R.id.back).performClick();
        // The failure message is the screen's class name, so a failing check names the screen that
        // stayed open.
        assertTrue(a.getClass().getSimpleName(), a.isFinishing());
    }

    private static <T extends Activity> T open(Class<T> type) {
        // An explicit intent for the class mirrors the one a caller passes to startActivity.
        return Robolectric.buildActivity(type, new Intent(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void plainScreensOpenShowTheirContentAndGoBack() {
        // the Home dial and the profile's user_ysi, in the main screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.umcomk).performClick();
        NewxsActivity newxs = next(main, NewxsActivity.class);
        assertEquals("新手教程", title(newxs));
        back(newxs);
        // The profile row is found from the activity although the home tab is showing, because
        // hidden tabs keep their views attached.
        main.findViewById(R.id.user_ysi).performClick();
        XinshouActivity xinshou = next(main, XinshouActivity.class);
        assertEquals("新手必读", title(xinshou));
        back(xinshou);

        // as the subscription screen opens it after a purchase
        Intent paid = new Intent(RuntimeEnvironment.getApplication(), PaysuccActivity.class).putExtra("totalprice", "0.3");
        PaysuccActivity paysucc = Robolectric.buildActivity(PaysuccActivity.class, paid).setup().get();
        // The price is the intent's "totalprice" extra with a ¥ prefix: "0.3" shows as "¥0.3".
        assertEquals("¥0.3", ((TextView) paysucc.findViewById(R.id.tv_price)).getText().toString());
        back(paysucc);

        MyfkuiActivity fkui = open(MyfkuiActivity.class);
        assertEquals("意见反馈", title(fkui));
        back(fkui);

        KuaijieActivity kuaijie = open(KuaijieActivity.class);
        assertEquals("快捷交易", title(kuaijie));
        ShadowLooper.idleMainLooper();
        String list = texts(kuaijie.findViewById(R.id.recyclerview));
        assertTrue(list, list.startsWith("快捷交易列表\n"));
        // With limit -1, split keeps trailing empty parts, so its length minus one counts
        // occurrences: "a X b X c X" splits into 4 parts, meaning 3 orders.
        assertEquals(list, 3, list.split("快捷交易订单", -1).length - 1);
        int count = ((RecyclerView) kuaijie.findViewById(R.id.recyclerview)).getAdapter().getItemCount();
        kuaijie.onRefresh();
        // Refreshing must give the same item count, so a reload replaces the rows and does not
        // append a second copy.
        assertEquals(count, ((RecyclerView) kuaijie.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        kuaijie.findViewById(R.id.maichu).performClick();
        assertTrue(shown(kuaijie, R.id.im_line2) && !shown(kuaijie, R.id.im_line1));
        kuaijie.findViewById(R.id.mairu).performClick();
        // The selected tab's text is dark (0xff010101) and the other is grey (0xff666666), and
        // only the selected tab's underline is visible.
        assertEquals(0xff010101, color(kuaijie, R.id.mairu));
        assertEquals(0xff666666, color(kuaijie, R.id.maichu));
        assertTrue(shown(kuaijie, R.id.im_line1) && !shown(kuaijie, R.id.im_line2));
        back(kuaijie);

        MassagelistActivity messages = open(MassagelistActivity.class);
        assertEquals("消息", title(messages));
        RecyclerView rows = messages.findViewById(R.id.recyclerview);
        // A long scroll reaches the end of the list and triggers the load of more rows; the 3 s
        // idle lets the delayed loads finish.
        rows.smoothScrollBy(0, 5000);
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(6 + 1, rows.getAdapter().getItemCount()); // six rows and the footer
        String msgs = texts(rows);
        assertTrue(msgs, msgs.startsWith("系统通知\n"));
        // The footer text marks that no more rows are to be loaded.
        assertTrue(msgs, msgs.endsWith("已经全部加载完毕!\n"));
        back(messages);
    }
}
