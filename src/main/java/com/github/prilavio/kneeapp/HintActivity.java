/*
 * Shows the help screen for one menu page. onCreate builds the layout and makes both the close
 * button and the up arrow go back. It then reads the page and section from the launching intent
 * and passes them to setupHintLayout, which picks a hint view and has load show it under that
 * page's title.
 */
package com.github.prilavio.kneeapp;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.github.prilavio.kneeapp.pager.adapters.hint.HintChargeRehab;
import com.github.prilavio.kneeapp.pager.adapters.hint.HintChargeUser;
import com.github.prilavio.kneeapp.pager.adapters.hint.HintDefault;
import com.github.prilavio.kneeapp.pager.adapters.hint.HintSettings;
import com.github.prilavio.kneeapp.ui.main.MenuAdapter;

public class HintActivity extends AppCompatActivity {

  private static final String TAG = HintActivity.class.getSimpleName();
  private Button buttonClose;
  private ImageButton backButton;
  private TextView textViewName;
  private LinearLayout hintContainer;
  /**
   * getHintForPage sets this before load reads it as the action bar title, so the lookup must run
   * first.
   */
  private String hintName = "";
  private int page = 0;
  private int section = 0;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.hint_main);
    initViews();
    setupButtons();
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    Intent intent = getIntent();
    if (intent != null) {
      // The click count and title extras are only logged; the hint comes from prevPage and
      // prevSection.
      int pageSectionNumber = intent.getIntExtra("clickCount", 0);
      String Header = intent.getStringExtra("title");

      System.out.println("clickcount: " + pageSectionNumber + " title: " + Header);

      // Missing extras default to 0, which selects the first page of the first section.
      page = intent.getIntExtra("prevPage", 0);
      section = intent.getIntExtra("prevSection", 0);

      setupHintLayout(page, section);
    }
  }

  private void initViews() {
    textViewName = findViewById(R.id.textViewName);
    buttonClose = findViewById(R.id.buttonClose);
    backButton = findViewById(R.id.backButton);
    hintContainer = findViewById(R.id.hintContainer);
  }

  private void setupButtons() {
    buttonClose.setOnClickListener(view -> onBackPressed());
  }

  private void setupHintLayout(int page, int section) {
    // Clearing first keeps repeated calls from stacking hints.
    hintContainer.removeAllViews();
    load(getHintForPage(page, section));
  }

  private LinearLayout getHintForPage(int page, int section) {
    LinearLayout hint = null;
    // TAB_TITLES is indexed by section, then page; an index outside it throws before any hint is
    // built.
    hintName = getApplicationContext()
        .getResources().getString(MenuAdapter.TAB_TITLES[section][page]);
    // Sections other than 2, 3 and 4 get HintDefault and then fall into the section 2 check, so
    // section 0 page 2 shows HintSettings while section 0 page 1 keeps HintDefault. In sections 2,
    // 3 and 4 only the listed page gets a hint and other pages return null.
    switch (section) {
      default:
        hint = new HintDefault(getApplicationContext());
        // falls through
      case 2:
        switch (page) {
          case 2:
            hint = new HintSettings(getApplicationContext());
            break;
          default:
            break;
        }
        break;
      case 3:
        switch (page) {
          case 0:
            hint = new HintChargeUser(getApplicationContext());
            break;
          default:
            break;
        }
        break;
      case 4:
        switch (page) {
          case 0:
            hint = new HintChargeRehab(getApplicationContext());
            break;
          default:
            break;
        }
        break;
    }
    return hint;
  }

  public void load(LinearLayout layout) {
    getSupportActionBar().setTitle(hintName);
    // A null hint leaves the container empty, but the title is still set.
    if (layout != null) {
      hintContainer.addView(layout);
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        onBackPressed();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }
}
