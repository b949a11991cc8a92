/*
 * Hosts a TemplateFragment in the shared fragment container layout, adding it only on the first
 * creation.
 */
package com.belnevia.solrifen.plus.ui.template;

import android.os.Bundle;

import com.belnevia.solrifen.R;
import com.belnevia.solrifen.plus.base.MvpActivity;

public class TemplateActivity extends MvpActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        TemplateFragment templateFragment =
                (TemplateFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        // After a recreation the fragment manager has already restored the fragment into the
        // container, so adding it again would stack a second copy.
        if (templateFragment == null) {
            templateFragment = TemplateFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.container, templateFragment).commit();
        }
    }
}
