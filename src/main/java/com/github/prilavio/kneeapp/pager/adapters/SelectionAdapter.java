/*
 * Base for RecyclerView adapters that carry a PageSwitcher callback, which setOnSelection can
 * replace, and that expose a static selected object.
 */
package com.github.prilavio.kneeapp.pager.adapters;

import androidx.recyclerview.widget.RecyclerView;

import com.github.prilavio.kneeapp.pager.items.PageItem;

public abstract class SelectionAdapter extends RecyclerView.Adapter<PageItem> {
    private PageSwitcher onSelection;
    /**
     * Static, so a single value is shared by every SelectionAdapter instance and subclass. It
     * starts as null.
     */
    protected static Object selected=null;

    public SelectionAdapter(PageSwitcher onSelection) {
        this.onSelection=onSelection;
    }
    public void setOnSelection(PageSwitcher onSelection){
        this.onSelection = onSelection;
    }
    public PageSwitcher getOnSelection(){return onSelection;}

    public static Object getSelected(){
        return selected;
    }

}
