/*
 * Abstract Runnable used for page navigation. Callers pass a target section and page to run(int,
 * int), which stores them in swSection and swPage for the subclass's run() to read. The previous
 * position is a separate pair, filled only through savePrevState.
 */
package com.github.prilavio.kneeapp.pager.adapters;

import android.util.Log;

public abstract class PageSwitcher implements Runnable {

    /**
     * The fields are assigned before this.run() so the subclass sees the new target. The target is
     * printed through toString first.
     */
    public void run(int section, int page) {
        swPage=page;
        swSection=section;
        System.out.println(toString());
        this.run();
    }
    protected int swPage;
    protected int swSection;
    private int prevPage;
    private int prevSection;

    public int getPrevSection(){
        return prevSection;
    }

    public int getPrevPage(){
        return prevPage;
    }

    /**
     * This never happens automatically, so callers must save the current position before switching
     * if getPrevSection and getPrevPage are to return it.
     */
    public void savePrevState(int section, int page){
        prevPage=page;
        prevSection=section;
        Log.d("PAGE SWITCHER","Saving prev state. prevSection: "+section+" prevPage: "+page);
    }

    public String toString(){
        return "Switching to: section="+swSection+", page="+swPage+"}";

    }
}
