/*
 * Hosts the search screen in layout_root. On first creation, and again on each new intent,
 * showSearchFragment checks the intent action. For the custom show-search action or the standard
 * search action, it adds a SearchingFragment_2 that gets the "query" extra as "par_initQuery". Any
 * other action is only logged and the transaction commits with nothing added.
 */
package com.renlera.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renlera.App;
import com.renlera.R;
import com.renlera.frag.SearchingFragment_2;

import unnamed.StringObfuscatorUtil;
import unnamed.AppUtils;

public class ContainerActivityForSearch extends MyBaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_container);

		Window window = getWindow();
		// These flags lay the content out under the status bar with stable insets.
		window.getDecorView().setSystemUiVisibility(
				android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
				android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

		// Skipped on recreation, because the fragment manager restores the fragment it already
		// holds.
		if (savedInstanceState == null) {
			showSearchFragment();
		}
		
        if(!App.allFeaturesAllowed) {
            StringObfuscatorUtil.handle("8nnagg");
        }
	}

	@Override
	public final boolean onSupportNavigateUp() {
		// Up navigation does the same as the back key.
		onBackPressed();
		return true;
	}

	public final void showSearchFragment()
	{
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Sets only the enter and exit slides; the two zeros mean no animation when the back stack
		// pops.
		transaction.setCustomAnimations(R.anim.fab_slide_in_from_left, R.anim.fab_slide_out_to_right, 0, 0);

		Fragment fragmentToAdd;

		Intent intent=getIntent();
		final String action = intent.getAction();
		if("ACTION_SHOW_SEARCH_FRAG".equals(action) || Intent.ACTION_SEARCH.equals(action)) {

			// A missing extra gives a null query, which is passed on as is.
			String query=getIntent().getStringExtra("query");
			fragmentToAdd=new SearchingFragment_2();
            Bundle args=new Bundle();
            args.putString("par_initQuery", query);
            fragmentToAdd.setArguments(args);

            transaction.add(R.id.layout_root, fragmentToAdd, null);
		} else{

			AppUtils.log("???? ["+intent.getAction()+"]");
		}

		transaction.commit();
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent has to come first, because showSearchFragment reads getIntent(). Each new
		// intent adds a further fragment to layout_root.
		setIntent(intent);
		showSearchFragment();
	}
}
