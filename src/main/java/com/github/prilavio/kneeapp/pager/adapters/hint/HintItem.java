/*
 * Displays a help panel for one screen, identified by section and page indices. setContent must
 * run before any click or load: it looks up the views, wires both the close and back buttons to
 * return to the stored screen through the PageSwitcher, clears any earlier hint, and then picks
 * and adds a hint body. The title always comes from MenuAdapter.TAB_TITLES. A body is added only
 * for the section/page pairs matched in getHintForPage.
 */
package com.github.prilavio.kneeapp.pager.adapters.hint;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.prilavio.kneeapp.R;
import com.github.prilavio.kneeapp.pager.adapters.PageSwitcher;
import com.github.prilavio.kneeapp.pager.items.PageItem;
import com.github.prilavio.kneeapp.ui.main.MenuAdapter;

public class HintItem extends PageItem {
    private TextView textViewName;
    private Button buttonClose;
    private ImageButton backButton;
    private LinearLayout hintContainer;
    private int page = 0;
    private int section = 0;
    private String hintName = "";
    PageSwitcher switcher;

    public HintItem(View view, PageSwitcher select, int page, int section) {
        super(view);
        this.page = page;
        this.section = section;
        this.switcher = select;
    }

    void setContent() {
        this.textViewName = itemView.findViewById(R.id.textViewName);
        this.buttonClose = itemView.findViewById(R.id.buttonClose);
        this.backButton = itemView.findViewById(R.id.backButton);
        this.hintContainer = itemView.findViewById(R.id.hintContainer);
        this.buttonClose.setOnClickListener(view -> onBackClick());
        this.backButton.setOnClickListener(view -> onBackClick());
        // Clearing first keeps a second hint from stacking under the first when the holder is
        // bound again.
        hintContainer.removeAllViews();
        load(getHintForPage(page, section));
    }

    public void onBackClick() {
        // The arguments go in as section then page, the reverse of the constructor's order.
        switcher.run(section, page);
    }

    /**
     * Also sets hintName as a side effect, and the TAB_TITLES lookup throws for out-of-range
     * indices. It returns null when no body exists. For example, section 2 page 2 gives
     * HintSettings, section 2 page 0 gives null, sections 1 and 5 to 8 give null, and section 0
     * falls to the default and gives HintChargeUser.
     */
    private LinearLayout getHintForPage(int page, int section) {
        LinearLayout pageToLoad = null;
        hintName = getContext().getResources().getString(MenuAdapter.TAB_TITLES[section][page]);
        switch (section) {
            case 1:
                break;
            case 2:
                switch (page) {
                    case 2:
                        pageToLoad = new HintSettings(getContext());
                        break;
                }
                break;
            case 3:
                switch (page) {
                    case 0:
                        pageToLoad = new HintChargeUser(getContext());
                        break;
                }
                break;
            case 4:
                switch (page) {
                    case 0:
                        pageToLoad = new HintChargeRehab(getContext());
                        break;
                }
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                break;
            default:
                pageToLoad = new HintChargeUser(getContext());
                break;
        }
        return pageToLoad;
    }

    /**
     * With a null layout, only the title is shown.
     */
    public void load(LinearLayout hintLayout) {
        textViewName.setText(hintName);
        if (hintLayout != null) {
            hintContainer.addView(hintLayout);
        }
    }
}
