/*
 * Screen that lets the user edit seven numbered parameters, each held by a FragmentValueBar, and
 * hands the edited ones back to the calling activity. onCreate builds or reuses the seven
 * fragments inside the parameters layout. The accept button gathers only the fragments that report
 * a change into a map from field id to value, puts that map in the result intent under "changes"
 * with RESULT_OK, and finishes. Leaving through the up button goes back without setting a result.
 */
package com.github.prilavio.kneeapp.ble;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.github.prilavio.kneeapp.R;

import java.util.HashMap;

public class AlgorithmControl extends AppCompatActivity {
    FragmentValueBar[] fragment;
    Button acceptBtn;
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_algorithm_control);
        ActionBar actionBar = getSupportActionBar();
        if(actionBar!=null) actionBar.setDisplayHomeAsUpEnabled(true);

        acceptBtn  = findViewById(R.id.accept_btn);

        fragment = new FragmentValueBar[7];

        LinearLayout layout = findViewById(R.id.parameters);

        layout.removeAllViews();

        for(int i=0; i<fragment.length; ++i) {

            // Each fragment is first looked up by its tag, param0 to param6, because after
            // recreation the fragment manager restores them and adding new ones would duplicate
            // them.
            fragment[i] = (FragmentValueBar) getSupportFragmentManager().findFragmentByTag("param"+i);
            if(fragment[i]==null) {
                // A new bar starts with the label Параметр plus its index and a NaN value.
                fragment[i] = FragmentValueBar.newInstance(i,"Параметр "+i,Float.NaN);
                getSupportFragmentManager().beginTransaction().add(R.id.parameters, fragment[i],"param"+i).commit();
            }
            getSupportFragmentManager().beginTransaction().show(fragment[i]);
        }

        acceptBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<Integer,Float> changes = new HashMap<Integer,Float>();

                for(FragmentValueBar f:fragment)
                    if(f.isChanged()) changes.put(f.getIdField(),f.getValueField());

                Intent intent = new Intent();
                intent.putExtra("changes", changes);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
