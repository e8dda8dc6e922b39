/*
 * Ties tab i's TextView to fragments[i], which sits in the fragment manager under the tag "tab" +
 * i, so the indexes of tabs, fragments and tags must stay in step. initView fills tabs and makes
 * the array point at the fragments really held by the manager. select relies on both, and it is
 * the only code that shows a fragment and colours its tab. The receiver registered in initData and
 * removed in onDestroy lets other code switch tabs or refresh them.
 */
package com.garnozo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.garnozo.base.BaseFramnetActivity;
import com.garnozo.ui.fragment.GarnozoFragemnt;
import com.garnozo.ui.fragment.HomeFragment;
import com.garnozo.ui.fragment.UserinfoFragment;
import com.garnozo.ui.fragment.YouFragemnt;
import com.garnozo.utils.AppManager;

/**
 * The main screen: four tabs (home, oil, order hall, profile), each a fragment that stays added
 * and is only shown or hidden; after a recreate the restored ones are used. "homettype" brings the
 * home tab back; "pullview" reloads the tabs.
 */
public class MainActivity extends BaseFramnetActivity implements View.OnClickListener {
    /**
     * These instances are made with the activity; after a recreate initView replaces each entry
     * with the fragment the manager restored, so later show/hide calls act on the attached ones.
     */
    private final Fragment[] fragments = {new HomeFragment(), new YouFragemnt(), new GarnozoFragemnt(), new UserinfoFragment()};
    private TextView[] tabs;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any action other than "homettype" falls to the else branch; with the filter built in
            // initData that can only be "pullview".
            if ("homettype".equals(intent.getAction())) {
                select(0);
            } else {
                for (Fragment fragment : fragments) {
                    // Skips fragments whose view does not exist yet, and fragments that do not
                    // implement OnRefreshListener.
                    if (fragment instanceof SwipeRefreshLayout.OnRefreshListener && fragment.getView() != null) {
                        ((SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh();
                    }
                }
            }
        }
    };

    @Override
    public int intiLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        AppManager.getAppManager().addActivity(this);
        // The order of these ids must match the fragments array, because onClick maps a tapped
        // view to select(i) by its index here.
        tabs = new TextView[]{findViewById(R.id.tab_home), findViewById(R.id.tab_you), findViewById(R.id.tab_garnozo), findViewById(R.id.tab_user)};
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            tabs[i].setOnClickListener(this);
            // A fragment restored after a recreate is reused instead of adding a second copy under
            // the same tag.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (restored != null) {
                fragments[i] = restored;
            } else {
                transaction.add(R.id.fl_content, fragments[i], "tab" + i);
            }
        }
        // commitNow applies the adds at once, so every fragment is in the manager before select(0)
        // queues its show/hide transaction.
        transaction.commitNow();
        // After a recreate this still starts on tab 0, whatever tab was showing before.
        select(0);
    }

    @Override
    public void initData() {
        IntentFilter filter = new IntentFilter("homettype");
        filter.addAction("pullview");
        // Stays registered until onDestroy unregisters it.
        registerReceiver(receiver, filter);
    }

    @Override
    public void onClick(View v) {
        // Matches the tapped view by identity against the four tabs; each distinct tab view
        // matches one index.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                select(i);
            }
        }
    }

    /**
     * Shows only fragments[index] and hides the rest in one transaction, while setting colours:
     * for index 2, fragments 0, 1 and 3 are hidden and tab 2 alone gets 0xff010101.
     */
    private void select(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            tabs[i].setTextColor(i == index ? 0xff010101 : 0xff878787);
        }
        // Plain commit runs the show/hide later on the main thread, not before this method
        // returns.
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
