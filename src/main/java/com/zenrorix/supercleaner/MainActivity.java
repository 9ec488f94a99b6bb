/*
 * Hosts the app's three tabs (home, advanced and personal) in one container and switches them from
 * the bottom navigation. onCreate either finds, by tag, the fragments the fragment manager kept
 * across a recreation, or adds all three at once with two of them hidden. After that, showTab only
 * hides and shows, so each tab keeps its views and state. currentFragment names the tab on screen,
 * and every tap on a navigation item also calls that tab's refreshAds.
 */
package com.zenrorix.supercleaner;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;

import com.zenrorix.supercleaner.ui.activity.BaseActivity;
import com.zenrorix.supercleaner.ui.fragment.SCAdvancedFragment;
import com.zenrorix.supercleaner.ui.fragment.SCHomeFragment;
import com.zenrorix.supercleaner.ui.fragment.SCPersonalFragment;

/**
 * The main screen: the home, advanced and personal tabs, switched by the bottom navigation.
 * Every task screen returns here (one instance, see BaseActivity.startActivityAndFinish).
 */
public class MainActivity extends BaseActivity {

    private SCHomeFragment homeFragment;
    private SCAdvancedFragment advancedFragment;
    private SCPersonalFragment personalFragment;
    private Fragment currentFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        FragmentManager manager = getSupportFragmentManager();
        // After a recreation the manager has already restored the fragments, so looking them up by
        // tag avoids adding a second copy of each.
        homeFragment = (SCHomeFragment) manager.findFragmentByTag("home");
        advancedFragment = (SCAdvancedFragment) manager.findFragmentByTag("advanced");
        personalFragment = (SCPersonalFragment) manager.findFragmentByTag("personal");
        // A missing home fragment is taken to mean first creation, so all three are made and added
        // in one transaction.
        if (homeFragment == null) {
            homeFragment = new SCHomeFragment();
            advancedFragment = new SCAdvancedFragment();
            personalFragment = new SCPersonalFragment();
            manager.beginTransaction()
                    .add(R.id.main_container, homeFragment, "home")
                    .add(R.id.main_container, advancedFragment, "advanced")
                    .add(R.id.main_container, personalFragment, "personal")
                    .hide(advancedFragment)
                    .hide(personalFragment)
                    .commit();
        }
        currentFragment = homeFragment;
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.navigation_home:
                        showTab(homeFragment);
                        // refreshAds runs on every tap of the item, even when that tab was already
                        // showing.
                        homeFragment.refreshAds();
                        return true;
                    case R.id.navigation_dashboard:
                        showTab(advancedFragment);
                        advancedFragment.refreshAds();
                        return true;
                    case R.id.navigation_notifications:
                        showTab(personalFragment);
                        personalFragment.refreshAds();
                        return true;
                }
                // Returning false for an unknown item leaves the navigation's selection unchanged.
                return false;
            }
        });
    }

    private void showTab(Fragment fragment) {
        if (fragment != currentFragment) {
            // commitNow applies the hide and show at once, so currentFragment never names a
            // fragment whose hiding is still pending.
            getSupportFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commitNow();
            currentFragment = fragment;
        }
    }
}
