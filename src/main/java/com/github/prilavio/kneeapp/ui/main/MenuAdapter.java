/*
 * Drives the main screen's sectioned pager and its floating menu. The integer mSubTab picks a row
 * of TAB_TITLES and TAB_ICONS, which fixes how many pages the ViewPager shows and how each tab is
 * labelled, and getItem builds each page as a MenuFragment that is handed the shared PageSwitcher.
 * A section change can come from a fragment or the Bluetooth poller through that PageSwitcher, or
 * from the back and logout buttons. Each one sets mSubTab and then calls checkControls, which sets
 * button visibility, rebuilds every page and selects a tab. A main floating button toggles three
 * satellite buttons that fan out toward the screen center from whichever quadrant it sits in, and
 * a long press lets the user drag it.
 */
package com.github.prilavio.kneeapp.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.github.prilavio.kneeapp.HintActivity;
import com.github.prilavio.kneeapp.MainActivity;
import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.ble.BleVuartService;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.ui.observers.StatesData;
import com.github.prilavio.kneeapp.utils.Utils;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

/**
 * A [FragmentStatePagerAdapter] that returns a fragment corresponding to
 * one of the sections/tabs/pages.
 */
public class MenuAdapter extends FragmentStatePagerAdapter {

    /**
     * Row index is the section number kept in mSubTab, and each row lists the string resources of
     * that section's tab titles in page order; getCount and getPageTitle read the row, so its
     * length is the page count, and mSubTab must stay within 0–8 for the nine rows.
     */
    @StringRes
    public static final int[][] TAB_TITLES = new int[][]{
            new int[]{R.string.tab_text_0_1, R.string.tab_text_0_1_2, R.string.tab_text_0_2, R.string.tab_text_0_3},
            new int[]{R.string.tab_text_7_1},
            new int[]{R.string.tab_text_7_1, R.string.tab_text_8_0},
            new int[]{R.string.tab_text_7_2},
            new int[]{R.string.tab_text_7_2, R.string.tab_text_5_2, R.string.tab_text_5_9, R.string.tab_text_5, R.string.tab_text_5_3, R.string.tab_text_5_10},
            new int[]{R.string.tab_text_5_10},
            new int[]{R.string.tab_text_2_0},
            new int[]{R.string.tab_text_2_2},
            new int[]{R.string.tab_text_9_0}
    };

    /**
     * Parallel to TAB_TITLES by section: checkControls puts icon i of row mSubTab on tab i,
     * stopping at the shorter of tab count and row length. Row 0 holds zeros and is never read,
     * because icons are applied only when mSubTab is above 0.
     */
    private static final int[][] TAB_ICONS = new int[][] {
            new int[]{0,0,0,0},
            new int[]{R.drawable.wifi_signal_2},
            new int[]{R.drawable.wifi_signal_2, R.drawable.icon_users},
            new int[]{R.drawable.icon_charge_2},
            new int[]{R.drawable.icon_charge_2, R.drawable.icon_wrench, R.drawable.icon_preferences, R.drawable.icon_runner, R.drawable.icon_devices, R.drawable.icon_check},
            new int[]{R.drawable.icon_check},
            new int[]{R.drawable.icon_check},
            new int[]{R.drawable.icon_check},
            new int[]{R.drawable.icon_check}
    };

    /**
     * Must be an Activity, because checkBluetooth and isPollingActive cast it to one.
     */
    private final Context mContext;
    /**
     * One PageSwitcher shared by every MenuFragment and the Bluetooth thread; running it switches
     * section and page through checkControls, and it also holds the state saved before the hint
     * screen opens.
     */
    private final PageSwitcher mOnClick;

    private BleVuartService mBluetoothLeService;

    private final FloatingActionButton mMenu;
    /**
     * Read by isPollingActive; setting it to false ends each polling thread once its current 500
     * ms sleep or wait check is over.
     */
    public boolean isBLEEnabledScannerOn = true;
    /**
     * mBackMenu comes from the constructor's preferences argument and mHint from fab3; these three
     * are the satellite buttons that showButtons fans out around mMenu.
     */
    private final FloatingActionButton mBackMenu, mLogoutMenu, mHint;
    private final TabLayout mTab;
    private final ViewPager mViewPager;
    /**
     * Section index choosing the row of TAB_TITLES and TAB_ICONS; a new value shows no effect
     * until checkControls rebuilds the pages.
     */
    private int mSubTab;
    /**
     * Last drag event handled by the long-press touch listener; ACTION_UP reads it to tell a
     * release with no movement from the end of a drag.
     */
    public int lastAction;
    private CoordinatorLayout.LayoutParams layoutParams;
    private HorizontalScrollView scroll;
    /**
     * Static, so the open or closed state is shared by every MenuAdapter instance.
     */
    static boolean menuState = false; // true - menu is visible, false - menu is hide
    public MainActivity.Logout logout;
    private StatesData statesData;

    private HorizontalScrollView tabScroll;
    /**
     * ViewPager position inside the current section, kept current by the page change listener and
     * saved before the hint screen opens.
     */
    private int currentPage = 0;



    /**
     * All three satellite buttons start GONE and stay that way until the first checkControls call;
     * the constructor wires the pager, button, drag and tab listeners, then starts the Bluetooth
     * poller.
     */
    public MenuAdapter(Context context, FragmentManager fm, FloatingActionButton menu, TabLayout tab,
                       ViewPager viewPager, BleVuartService mBluetoothLeService, HorizontalScrollView scroll,
                       FloatingActionButton preferences, FloatingActionButton logoutMenu,
                       FloatingActionButton fab3, int subTab,
                       StatesData states, MainActivity.Logout logout) {
        super(fm);

        Utils.getInstance();

        mContext = context;
        mMenu = menu;
        mTab = tab;
        mViewPager = viewPager;
        mSubTab = subTab;
        tabScroll = scroll;
        statesData = states;

        mBackMenu = preferences;
        mBackMenu.setVisibility(View.GONE);

        mLogoutMenu = logoutMenu;
        mLogoutMenu.setVisibility(View.GONE);

        mHint = fab3;
        mHint.setVisibility(View.GONE);
        this.logout = logout;

        this.mBluetoothLeService = mBluetoothLeService;

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });



        mOnClick = new PageSwitcher() {
            @Override
            public void run() {
                // The section is stored before checkControls runs because checkControls reads
                // mSubTab to pick visibility, pages and icons.
                mSubTab = swSection;
                checkControls(swPage);
            }
        };

        preferences.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("UnsafeExperimentalUsageError")
            @Override
            public void onClick(View view) {
                hide_without_anim_Buttons();
                Log.d("MENU ADAPTER","mSubTab: "+mSubTab);
                int handlePage = 0;
                // Maps each section to the one the back button returns to: 3 goes to 1, 4 and 5 go
                // to 2, and 6 or 7 go to 2 with page 1 selected. Any other section falls back to
                // 0, for which checkControls hides all four buttons. Example: from section 6 the
                // user lands on the second tab of row 2, titled tab_text_8_0.
                switch (mSubTab) {
                    case 3:
                        Snackbar.make(view, R.string.float_to_preferences, Snackbar.LENGTH_LONG)
                                .setAction(R.string.float_action, null).show();
                        mSubTab = 1;

                        break;

                    case 4:
                        Snackbar.make(view, R.string.float_to_preferences, Snackbar.LENGTH_LONG)
                                .setAction(R.string.float_action, null).show();
                        mSubTab = 2;
                        break;
                    case 5:
                        Snackbar.make(view, R.string.float_to_preferences, Snackbar.LENGTH_LONG)
                                .setAction(R.string.float_action, null).show();
                        mSubTab = 2;

                        break;
                    case 6:
                    case 7:
                        Snackbar.make(view, R.string.float_to_profiles, Snackbar.LENGTH_LONG)
                                .setAction(R.string.float_action, null).show();
                        handlePage = 1;
                        mSubTab = 2;

                        break;
                    default:
                        Snackbar.make(view, R.string.return_to_logout, Snackbar.LENGTH_LONG)
                                .setAction(R.string.float_action, null).show();
                        mSubTab = 0;
                        break;
                }
                hide_without_anim_Buttons();
                // handlePage is the tab selected after the rebuild; it is 0 except when leaving
                // sections 6 and 7.
                checkControls(handlePage);
            }
        });

        menu.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RestrictedApi")
            @Override
            public void onClick(View view) {
                // The quadrant sets the direction in which the buttons fan out; the static
                // menuState decides whether this click opens or closes them.
                MenuLocation menuLocation = checkMenuLocation(mMenu);

                if(!menuState) showButtons(menuLocation);
                else hideButtons(menuLocation);
            }
        });

        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // The current section and page are saved on the shared PageSwitcher first, because
            // openHintActivity reads them back from it into the intent.
            mOnClick.savePrevState(mSubTab, currentPage);
                openHintActivity(mOnClick);
            }

        });

        logoutMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                hide_without_anim_Buttons();
                Snackbar.make(view, R.string.float_to_logout, Snackbar.LENGTH_LONG)
                        .setAction(R.string.float_action, null).show();
                // Section 0 makes checkControls hide the main button too, so no menu stays on
                // screen after logout.run().
                mSubTab = 0;
                logout.run();
                checkControls(0);

            }
        });


        menu.setOnLongClickListener(new View.OnLongClickListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onLongClick(View view) {
                // Drag mode starts only while the satellites are collapsed; when they are open the
                // long press is consumed and does nothing.
                if (!menuState) {
                    // Drag mode: the menu button follows the finger until released
                    mMenu.setOnTouchListener(new View.OnTouchListener() {
                        public boolean onTouch(View v, MotionEvent event) {

                            switch (event.getActionMasked()) { // getActionMasked is important!
                                case MotionEvent.ACTION_DOWN:
                                    // On press the button jumps to the finger's raw screen
                                    // position.
                                    v.setY(event.getRawY());
                                    v.setX(event.getRawX());
                                    lastAction = MotionEvent.ACTION_DOWN;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    // While dragging, the button sits 100 px up and left of the
                                    // finger, and the three satellite buttons are moved onto it so
                                    // they stay stacked under it.
                                    v.setY(event.getRawY() - 100);
                                    v.setX(event.getRawX() - 100);

                                    mLogoutMenu.setY(mMenu.getY());
                                    mLogoutMenu.setX(mMenu.getX());

                                    mBackMenu.setY(mMenu.getY());
                                    mBackMenu.setX(mMenu.getX());

                                    mHint.setY(mMenu.getY());
                                    mHint.setX(mMenu.getX());

                                    lastAction = MotionEvent.ACTION_MOVE;
                                    break;

                                case MotionEvent.ACTION_UP:
                                    // A release outside the allowed area is clamped back. y must
                                    // lie between the tab bar height plus half a button height and
                                    // the screen height minus 1.5 button heights; x must lie
                                    // between half a button width and the screen width minus 1.5
                                    // widths. Example: a 1080x1920 screen, 150 px button and 100
                                    // px tabs keep y in 175–1695 and x in 75–855.
                                    if (v.getY() > Resources.getSystem().getDisplayMetrics().heightPixels
                                            - mMenu.getHeight() * 1.5 || v.getY() < mTab.getHeight() + (mMenu.getHeight() / 2) ||
                                            v.getX() > Resources.getSystem().getDisplayMetrics().widthPixels
                                                    - mMenu.getWidth() * 1.5 || v.getX() < (mMenu.getWidth() / 2)) {
                                        // Keep the button inside the visible area
                                        if (v.getY() > Resources.getSystem().getDisplayMetrics().heightPixels
                                                - mMenu.getHeight() * 1.5)
                                            v.setY((float) (Resources.getSystem().getDisplayMetrics().heightPixels
                                                    - mMenu.getHeight() * 1.5));
                                        if (v.getY() < mTab.getHeight() + (mMenu.getHeight() / 2))
                                            v.setY(mTab.getHeight() + (mMenu.getHeight() / 2));

                                        if (v.getX() > Resources.getSystem().getDisplayMetrics().widthPixels
                                                - mMenu.getWidth() * 1.5)
                                            v.setX((float) (Resources.getSystem().getDisplayMetrics().widthPixels
                                                    - mMenu.getWidth() * 1.5));
                                        if (v.getX() < (mMenu.getWidth() / 2))
                                            v.setX(mMenu.getWidth() / 2);


                                        mLogoutMenu.setY(mMenu.getY());
                                        mLogoutMenu.setX(mMenu.getX());

                                        mBackMenu.setY(mMenu.getY());
                                        mBackMenu.setX(mMenu.getX());

                                        mHint.setY(mMenu.getY());
                                        mHint.setX(mMenu.getX());

                                        // Removing the listener ends drag mode, so the next tap
                                        // reaches the click listener again.
                                        mMenu.setOnTouchListener(null);
                                        mMenu.setPressed(false);
                                        lastAction = MotionEvent.ACTION_MOVE;
                                        break;
                                    } else if (lastAction == MotionEvent.ACTION_DOWN)
                                        return true;
                                    // Reached only after movement inside the allowed area, since a
                                    // bare press and release returns above with the listener still
                                    // installed and drag mode still on.
                                    mMenu.setOnTouchListener(null);
                                    mMenu.setPressed(false);
                                    break;
                                case MotionEvent.ACTION_BUTTON_PRESS:
                                    mMenu.setOnTouchListener(null);
                                    mMenu.setPressed(false);
                                    break;
                                default:
                                    // Other events go unhandled so the view's normal touch
                                    // handling receives them.
                                    return false;
                            }


                            // Returning true consumes the event, so while drag mode lasts these
                            // events do not trigger the click listener.
                            return true;
                        }
                    });

                }
                return true;
            }
        });

        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener(){
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are treated as equal width, so the selected tab spans width/count*position
                // to width/count*(position+1). Example: a 1200 px strip with 4 tabs and position 2
                // gives 600–900; on a 720 px screen with scrollX 0 the right edge is off screen,
                // so the strip scrolls to 180.
                int leftTabBorder = mTab.getWidth() / mTab.getTabCount() * mTab.getSelectedTabPosition();
                int rightTabBorder = mTab.getWidth() / mTab.getTabCount() * (1+mTab.getSelectedTabPosition());

                // First scroll left if the tab's start is hidden, then right if its end lies
                // beyond the screen width.
                if (tabScroll.getScrollX() > leftTabBorder) tabScroll.scrollTo(leftTabBorder, 0);
                if (tabScroll.getScrollX() + Resources.getSystem().getDisplayMetrics().widthPixels < rightTabBorder)
                    tabScroll.scrollTo(rightTabBorder - Resources.getSystem().getDisplayMetrics().widthPixels, 0);

            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        checkBluetooth();

    }

    /**
     * Starts HintActivity through the static MainActivity.instance. The intent carries a fixed
     * click count of 10, a fixed title, and the section and page just saved on the PageSwitcher,
     * under the keys clickCount, title, prevPage and prevSection.
     */
    private void openHintActivity(PageSwitcher select) {
        int clickCount = 10;
        String title = "Главная страница";
        int prevPage = select.getPrevPage();
        int prevSection = select.getPrevSection();
        Intent intent = new Intent(mContext, HintActivity.class);
        intent.putExtra("clickCount", clickCount);
        intent.putExtra("title", title);
        intent.putExtra("prevPage", prevPage);
        intent.putExtra("prevSection", prevSection);
        MainActivity.instance.startActivity(intent);
    }

    /**
     * Used only to log changes in the adapter's enabled state; the page switching below reads
     * isEnabled directly.
     */
    boolean prevBLEState = false;
    public void checkBluetooth(){
        final BluetoothManager bluetoothManager =
                (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter mBluetoothAdapter = bluetoothManager.getAdapter();
        // Polls Bluetooth every 500 ms on a background thread for as long as isBLEEnabledScannerOn
        // stays true and the Activity is alive. Each call starts another thread. mContext must be an Activity, because page
        // switches are posted with runOnUiThread.
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    while(isPollingActive()) {

                        boolean newBLEstate = mBluetoothAdapter.isEnabled();
                        if (newBLEstate != prevBLEState) {
                            prevBLEState = newBLEstate;
                            Log.d("CHECK BLE THREAD","BLE on PHONE changed to: " + newBLEstate);
                        }

                        // When Bluetooth is off and the user is not on the entry page, the UI
                        // thread switches to page 0 of section 1 if isUserNoWeb is true, otherwise
                        // to page 0 of section 2.
                        if (!mBluetoothAdapter.isEnabled() && !Utils.getInstance().isOnEnterPage) {

                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Log.d("CHECK BLE THREAD","BLE thread initiates page change because of BLE off");
                                    if (Utils.getInstance().isUserNoWeb()) {
                                        mOnClick.run(1, 0);
                                    }
                                    else {
                                        mOnClick.run(2, 0);
                                    }
                                }
                            });
                            // wait until Bluetooth is switched back on
                            while (!mBluetoothAdapter.isEnabled() && isPollingActive()) {
                                Thread.currentThread().sleep(500L);
                            }
                            // If polling stops during the wait, the thread exits without the
                            // second switch.
                            if (!isPollingActive()) break;
                            ((Activity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Once Bluetooth is back on, the same section and page are
                                    // selected again, which rebuilds their pages through
                                    // checkControls.
                                    if (Utils.getInstance().isUserNoWeb()) {
                                        mOnClick.run(1, 0);
                                    }
                                    else {
                                        mOnClick.run(2, 0);
                                    }
                                }
                            });

                        }

                        // An interrupt here or in the wait loop ends the thread after the stack
                        // trace is printed.
                        Thread.currentThread().sleep(500L);
                    }
                }
                catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * True only while the flag is set and the Activity is neither finishing nor destroyed; both
     * the outer loop and the wait loop check it.
     */
    private boolean isPollingActive() {
        Activity activity = (Activity) mContext;
        return isBLEEnabledScannerOn && !activity.isFinishing() && !activity.isDestroyed();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the ViewPager drop and recreate every fragment on
        // notifyDataSetChanged, which is how a new mSubTab replaces the previous section's pages.
        return POSITION_NONE;
    }

    private void checkControls(int page) {
        // Section 0 hides all four buttons, the main one included, so no menu can be reached.
        if (mSubTab == 0) {

            mLogoutMenu.setVisibility(View.GONE);
            mBackMenu.setVisibility(View.GONE);
            mHint.setVisibility(View.GONE);
            mMenu.setVisibility(View.GONE);
        }

        // Sections 1 and 2 hide the back button and sections 3 to 7 show it; for section 8 its
        // visibility is left as it was.
        if (mSubTab == 1) {
            mBackMenu.setVisibility(View.GONE);
        }

        if (mSubTab == 2) {
            mBackMenu.setVisibility(View.GONE);
        }

        if (mSubTab == 3) {
            mBackMenu.setVisibility(View.VISIBLE);
        }

        if (mSubTab == 4) {
            mBackMenu.setVisibility(View.VISIBLE);
        }

        if (mSubTab == 5) {
            mBackMenu.setVisibility(View.VISIBLE);
        }

        if (mSubTab == 6 || mSubTab == 7) {
            mBackMenu.setVisibility(View.VISIBLE);
        }


        // Every section above 0 shows the main, hint and logout buttons.
        if (mSubTab > 0) {
            mMenu.setVisibility(View.VISIBLE);
            mHint.setVisibility(View.VISIBLE);
            mLogoutMenu.setVisibility(View.VISIBLE);

        }

        // The satellites are parked off screen whatever menuState was before.
        hide_without_anim_Buttons();

        mViewPager.invalidate();
        // Rebuilds the pages for the new section; getCount now reads the new row of TAB_TITLES.
        this.notifyDataSetChanged();


        mTab.getTabCount();

        // Icons are set only when tabs exist. Example: section 2 with two tabs gets wifi_signal_2
        // on the first tab and icon_users on the second.
        if (mSubTab > 0 && mTab.getTabCount() > 0) {
            for (int i = 0; i < mTab.getTabCount(); i++) {
                if (i >= TAB_ICONS[mSubTab].length) break;
                mTab.getTabAt(i).setIcon(TAB_ICONS[mSubTab][i]);
            }
        }
        // page has to be a valid tab index in the rebuilt strip; the callers here pass 0 or, from
        // the back button, 1.
        mTab.selectTab(mTab.getTabAt(page));
    }



    @Override
    public Fragment getItem(int position) {
        // Each page is a new MenuFragment for the current section and position, sharing mOnClick,
        // the pager, statesData and the logout callback.
        return MenuFragment.newInstance(mSubTab, position, mOnClick, mViewPager, statesData, logout);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // position must be below the length of the current section's row.
        return mContext.getResources().getString(TAB_TITLES[mSubTab][position]);
    }

    @Override
    public int getCount() {
        return TAB_TITLES[mSubTab].length;
    }

    /**
     * Splits the screen at half its width and at half of the height minus the tab bar height.
     * Example: on 1080x1920 with 100 px tabs the split is at x 540 and y 910, so a button at (600,
     * 300) is UpRight.
     */
    public MenuLocation checkMenuLocation(FloatingActionButton button) {
        float x = button.getX();
        float y = button.getY();

        if (x >= Resources.getSystem().getDisplayMetrics().widthPixels / 2 &&
                y >= (Resources.getSystem().getDisplayMetrics().heightPixels - mTab.getHeight()) / 2)
            return MenuLocation.DownRight;
        else if (x >= Resources.getSystem().getDisplayMetrics().widthPixels / 2 &&
                y < (Resources.getSystem().getDisplayMetrics().heightPixels - mTab.getHeight()) / 2)
            return MenuLocation.UpRight;
        else if (x < Resources.getSystem().getDisplayMetrics().widthPixels / 2 &&
                y >= (Resources.getSystem().getDisplayMetrics().heightPixels - mTab.getHeight()) / 2)
            return MenuLocation.DownLeft;
        else if (x < Resources.getSystem().getDisplayMetrics().widthPixels / 2 &&
                y < (Resources.getSystem().getDisplayMetrics().heightPixels - mTab.getHeight()) / 2)
            return MenuLocation.UpLeft;
        // Reached only when a coordinate is NaN, because every other value matches one of the four
        // tests.
        return null;
    }

    public void showButtons(MenuLocation menuLocation){
        Animation fab_1_anim;
        Animation fab_2_anim;
        Animation fab_3_anim;

        // The signs point the offsets toward the screen center. Right-side quadrants keep x_sign
        // 1, so buttons go left, and left-side quadrants use -1. Lower quadrants keep y_sign 1, so
        // buttons go up, and upper quadrants use -1.
        double x_sign = 1;
        double y_sign = 1;

        // menuLocation must not be null, because a switch on a null enum throws
        // NullPointerException; DownLeft is handled by the default branch.
        switch (menuLocation) {
            case UpRight:
                fab_1_anim = AnimationUtils.loadAnimation(mContext, R.anim.right_fab1_show);
                fab_2_anim = AnimationUtils.loadAnimation(mContext, R.anim.upright_fab2_show);
                fab_3_anim = AnimationUtils.loadAnimation(mContext, R.anim.up_fab3_show);
                y_sign = -1;

                break;
            case UpLeft:
                fab_1_anim = AnimationUtils.loadAnimation(mContext, R.anim.left_fab1_show);
                fab_2_anim = AnimationUtils.loadAnimation(mContext, R.anim.upleft_fab2_show);
                fab_3_anim = AnimationUtils.loadAnimation(mContext, R.anim.up_fab3_show);
                x_sign = -1;
                y_sign = -1;
                break;
            case DownRight:
                fab_1_anim = AnimationUtils.loadAnimation(mContext, R.anim.right_fab1_show);
                fab_2_anim = AnimationUtils.loadAnimation(mContext, R.anim.dawnright_fab2_show);
                fab_3_anim = AnimationUtils.loadAnimation(mContext, R.anim.dawn_fab3_show);
                break;
            default:
                fab_1_anim = AnimationUtils.loadAnimation(mContext, R.anim.left_fab1_show);
                fab_2_anim = AnimationUtils.loadAnimation(mContext, R.anim.dawnleft_fab2_show);
                fab_3_anim = AnimationUtils.loadAnimation(mContext, R.anim.dawn_fab3_show);
                x_sign = -1;
                break;

        }

        // Only buttons that checkControls made visible are moved and animated. Example: a main
        // button at (800, 1500) with 150 px buttons in DownRight puts back at x 605, logout at
        // (650, 1350) and hint at y 1305.
        if (mBackMenu.getVisibility() == View.VISIBLE) {
            // Each button is first stacked on the main button and then offset, so the result does
            // not depend on where it was parked; back moves 1.3 widths sideways.
            mBackMenu.setX(mMenu.getX());
            mBackMenu.setY(mMenu.getY());
            mBackMenu.setX((float) (mBackMenu.getX() - mBackMenu.getWidth() * 1.3 * x_sign));
            mBackMenu.setClickable(true);

            mBackMenu.startAnimation(fab_1_anim);
        }
        if (mLogoutMenu.getVisibility() == View.VISIBLE) {
            mLogoutMenu.setX(mMenu.getX());
            mLogoutMenu.setY(mMenu.getY());
            // Logout moves one width and one height diagonally.
            mLogoutMenu.setX((float) (mLogoutMenu.getX() - mLogoutMenu.getWidth() * x_sign));
            mLogoutMenu.setY((float) (mLogoutMenu.getY() - mLogoutMenu.getHeight() * y_sign));
            mLogoutMenu.setClickable(true);

            mLogoutMenu.startAnimation(fab_2_anim);
        }
        if (mHint.getVisibility() == View.VISIBLE) {
            mHint.startAnimation(fab_3_anim);

            mHint.setX(mMenu.getX());
            mHint.setY(mMenu.getY());
            // Hint moves 1.3 heights vertically.
            mHint.setY((float) (mHint.getY() - mHint.getHeight() * 1.3 * y_sign));
            mLogoutMenu.setClickable(true);
            mHint.setClickable(true);
        }

        // Marks the menu open, so the next main-button click calls hideButtons.
        menuState = true;

    }

    /**
     * Stacks each visible satellite back onto the main button, disables it and plays the hide
     * animation for the quadrant; buttons that are not visible are left alone. menuLocation must
     * not be null, as in showButtons.
     */
    public void hideButtons(MenuLocation menuLocation){
        Animation fab_1_anim;
        Animation fab_2_anim;
        Animation fab_3_anim;

        switch (menuLocation) {
            case UpRight:
                fab_1_anim = AnimationUtils.loadAnimation(mContext, R.anim.right_fab1_hide);
                fab_2_anim = AnimationUtils.loadAnimation(mContext, R.anim.upright_fab2_hide);
                fab_3_anim = AnimationUtils.loadAnimation(mContext, R.anim.up_fab3_hide);
                break;
            case UpLeft:
                fab_1_anim = AnimationUtils.loadAnimation(mContext, R.anim.left_fab1_hide);
                fab_2_anim = AnimationUtils.loadAnimation(mContext, R.anim.upleft_fab2_hide);
                fab_3_anim = AnimationUtils.loadAnimation(mContext, R.anim.up_fab3_hide);
                break;
            case DownRight:
                fab_1_anim = AnimationUtils.loadAnimation(mContext, R.anim.right_fab1_hide);
                fab_2_anim = AnimationUtils.loadAnimation(mContext, R.anim.dawnright_fab2_hide);
                fab_3_anim = AnimationUtils.loadAnimation(mContext, R.anim.dawn_fab3_hide);
                break;
            default:
                fab_1_anim = AnimationUtils.loadAnimation(mContext, R.anim.left_fab1_hide);
                fab_2_anim = AnimationUtils.loadAnimation(mContext, R.anim.dawnleft_fab2_hide);
                fab_3_anim = AnimationUtils.loadAnimation(mContext, R.anim.dawn_fab3_hide);
                break;

        }

        if (mBackMenu.getVisibility() == View.VISIBLE) {
            mBackMenu.setX(mMenu.getX());
            mBackMenu.setY(mMenu.getY());
            mBackMenu.setClickable(false);
            mBackMenu.startAnimation(fab_1_anim);
        }
        if (mLogoutMenu.getVisibility() == View.VISIBLE) {
            mLogoutMenu.setX(mMenu.getX());
            mLogoutMenu.setY(mMenu.getY());
            mLogoutMenu.setClickable(false);
            mLogoutMenu.startAnimation(fab_2_anim);
        }
        if (mHint.getVisibility() == View.VISIBLE) {
            mHint.setX(mMenu.getX());
            mHint.setY(mMenu.getY());
            mHint.setClickable(false);
            mHint.startAnimation(fab_3_anim);
        }

        // Marks the menu closed, so the next main-button click calls showButtons.
        menuState = false;
    }

    /**
     * Collapses the satellites with no animation by disabling them and moving them far to the
     * right; the back button, the logout button and checkControls all call it before switching
     * section.
     */
    public void hide_without_anim_Buttons(){
        mBackMenu.setClickable(false);
        mLogoutMenu.setClickable(false);
        mHint.setClickable(false);
        // A new DisplayMetrics is not filled from any display, so widthPixels here is 0 and the x
        // position used is 10000.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        mBackMenu.setX(displaymetrics.widthPixels + 10000);
        mLogoutMenu.setX(displaymetrics.widthPixels + 10000);
        mHint.setX(displaymetrics.widthPixels + 10000);
        menuState = false;
    }

    /**
     * Returns the section index mSubTab, not the pager position held in currentPage.
     */
    public int getCurrentPage() {
        return mSubTab;
    }
}
