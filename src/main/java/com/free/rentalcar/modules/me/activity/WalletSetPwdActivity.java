/*
 * Hosts one account-related fragment chosen by the tab extra and sets a matching action bar title.
 * The fragment is added only when savedInstanceState is null, so a recreated activity keeps the
 * fragment the fragment manager restores instead of adding a second one. The action bar's home
 * item finishes the activity.
 */
package com.free.rentalcar.modules.me.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.MenuItem;
import android.view.View;

import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.me.account.AccountSecurityFragment;
import com.free.rentalcar.modules.me.account.AddAccountFragment;
import com.free.rentalcar.modules.me.account.FeedbackFragment;
import com.free.rentalcar.modules.me.account.FindPwdFragment;
import com.free.rentalcar.modules.me.account.ModifyPasswordFragment;
import com.free.rentalcar.modules.me.account.SetTradePasswordFragment;
import com.free.rentalcar.modules.me.account.VerifyCodeFragment;

public class WalletSetPwdActivity extends BaseActivity {

	private int tabType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.activity_fragment_content_lay);
		// A missing tab extra defaults to 2, the trade-password fragment.
		tabType = getIntent().getIntExtra("tab", 2);
		if (savedInstanceState == null) {
			FragmentTransaction beginTransaction = getSupportFragmentManager()
					.beginTransaction();
			switch (tabType) {
			case 2:
				beginTransaction.add(R.id.frgment_content, new SetTradePasswordFragment());
				break;
			case 3:
				beginTransaction.add(R.id.frgment_content, new AddAccountFragment());
				break;
			case 4:
				beginTransaction.add(R.id.frgment_content, new AccountSecurityFragment());
				break;
			// Tab 5 passes the boolean key extra to ModifyPasswordFragment as an argument; the
			// same flag picks the title below.
			case 5: {
				ModifyPasswordFragment mFragment = new ModifyPasswordFragment();
				Bundle bundle = new Bundle();
				boolean tag = getIntent().getBooleanExtra("key", false);
				bundle.putBoolean("key", tag);
				mFragment.setArguments(bundle);
				beginTransaction.add(R.id.frgment_content, mFragment);
				break;
			}
			case 6:
				beginTransaction.add(R.id.frgment_content, new FeedbackFragment());
				break;
			case 7:
				beginTransaction.add(R.id.frgment_content, new FindPwdFragment());
				break;
			// Any other value, tab 1 included, gets VerifyCodeFragment.
			default:
				beginTransaction.add(R.id.frgment_content, new VerifyCodeFragment());
				break;
			}
			beginTransaction.commit();
		}
		// Titles do not match the fragment switch one to one: tabs 1 and 3 both fall to
		// add_takecash_account, and tab 1's fragment is VerifyCodeFragment.
		if (tabType == 1) {
			getSupportActionBar().setTitle(getString(R.string.add_takecash_account));
		} else if (tabType == 2) {
			getSupportActionBar().setTitle(getString(R.string.set_trading_pass));
		} else if (tabType == 4) {
			getSupportActionBar().setTitle(getString(R.string.account_safe_mgr));
		} else if (tabType == 5) {
			boolean tag = getIntent().getBooleanExtra("key", false);
			// true gives the trading-password title, false or a missing extra the login-password
			// title.
			if(tag) {
				getSupportActionBar().setTitle(getString(R.string.modify_trading_pass));
			} else {
				getSupportActionBar().setTitle(getString(R.string.modify_login_pass));
			}
		} else if (tabType == 6) {
			getSupportActionBar().setTitle(getString(R.string.suggestion_feedback));
		} else if (tabType == 7) {
			getSupportActionBar().setTitle(getString(R.string.findback_trading_pass));
		} else {
			getSupportActionBar().setTitle(getString(R.string.add_takecash_account));
		}
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public void initViews() {
	}

	@Override
	public void initData() {
	}

	@Override
	public void initListeners() {
	}

	@Override
	public void onViewClick(View v) {
	}

	@Override
	public boolean interceptBack() {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean retEvent;
		switch (item.getItemId()) {
		// Home finishes the activity and reports the item as handled; other items go to the
		// superclass.
		case android.R.id.home:
			finish();
			retEvent = true;
			break;
		default:
			retEvent = super.onOptionsItemSelected(item);
			break;
		}
		return retEvent;
	}

}
