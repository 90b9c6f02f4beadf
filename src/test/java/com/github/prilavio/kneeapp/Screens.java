package com.github.prilavio.kneeapp;

import static org.junit.Assert.fail;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.prilavio.kneeapp.host.AppHost;
import com.github.prilavio.kneeapp.server.RestServer;
import com.github.prilavio.kneeapp.ui.main.MenuAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.function.BooleanSupplier;

/** What the job tests share: MainActivity's screens as a user sees and drives them, and the app's server. */
public abstract class Screens {
    protected ActivityController<MainActivity> app;
    protected RestServer server;

    /** Starts the server on a free port and points the app at it; it stops after the test. */
    protected void serve(RestServer server) {
        try {
            this.server = server.start(0);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        System.setProperty("kneeapp.serverURL", this.server.url());
    }

    @After
    public void stopServer() {
        if (server != null) server.stop();
        System.clearProperty("kneeapp.serverURL");
    }

    protected ViewPager pager() {
        return app.get().findViewById(R.id.view_pager);
    }

    protected MenuAdapter menu() {
        return (MenuAdapter) pager().getAdapter();
    }

    protected int section() {
        return menu().getCurrentPage();
    }

    protected TabLayout tabs() {
        return app.get().findViewById(R.id.tabs);
    }

    /** The view of the pager's page at pos (kept by the pager while it is at most one page away). */
    protected View page(int pos) {
        return ((Fragment) menu().instantiateItem(pager(), pos)).getView();
    }

    /** From the start page, signs in as a specialist with that login and password. */
    protected void logIn(String login, String pass) {
        page(0).findViewById(R.id.button_rehab).performClick();
        AppHost.idle();
        type(page(1), R.id.loginInput, login);
        type(page(1), R.id.passInput, pass);
        page(1).findViewById(R.id.skip_pass).performClick();
    }

    /** Opens the floating menu and presses its logout button. */
    protected void logOut() {
        app.get().findViewById(R.id.menu).performClick();
        app.get().findViewById(R.id.fab2).performClick();
        AppHost.idle();
    }

    /** Types into the field with that id, or into the field of the TextInputLayout with that id. */
    protected static void type(View page, int id, String text) {
        View v = page.findViewById(id);
        ((TextView) (v instanceof TextInputLayout ? ((TextInputLayout) v).getEditText() : v)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Runs the main looper until cond holds, while the server's, the device's and the app's threads
     * answer; at most 8 s.
     */
    protected static void await(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) {
            AppHost.idle();
            if (cond.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not reached; last toast: " + ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits until no request to the server is under way (OkHttp names its thread after the URL
     * while it runs one) and the answers' callbacks have run on the main thread.
     */
    protected static void awaitServerQuiet() {
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getName().startsWith("OkHttp http")));
        AppHost.idle();
    }
}
