/*
 * Place search screen whose action bar holds a SearchView. Text changes go through
 * SearchQueryListener, which sends keyword-plus-city suggestion requests to the map SDK. Results
 * come back to onGetSuggestionResult, which swaps them into the shared suggestions list and the
 * SuggestionAdapter. Tapping a row, handled by SuggestionItemClickListener, hands that place's
 * coordinates and name back to the caller and closes the screen. The listeners read the
 * package-visible fields city, suggestionSearch and suggestions directly, so loadData must set
 * these before any typing reaches them. onDestroy releases the suggestion search.
 */
package com.free.rentalcar.modules.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseListViewActivity;
import com.free.rentalcar.modules.navi.adapter.SuggestionAdapter;
import com.free.rentalcar.sui.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Mappoi 搜索
 */
public class PoiSearchActivity extends BaseListViewActivity implements OnGetSuggestionResultListener{
	
	@SuppressWarnings("unused")
	private static final String TAG = PoiSearchActivity.class.getSimpleName();
	
	private InputMethodManager inputMethodManager;
	
	private SearchView searchView;
	
	private int selectedPosition=0;
	
	/**
	 * City sent with every suggestion request; loadData fills it from the "city" intent extra and
	 * replaces a missing extra with an empty string.
	 */
	String city="";
	
	/**
	 * Created in loadData and released and nulled in onDestroy; SearchQueryListener calls it
	 * directly, so it has to be non-null whenever text changes are handled.
	 */
	SuggestionSearch suggestionSearch=null;
	
	/**
	 * Reference is replaced by the SDK's list on each result; SuggestionItemClickListener indexes
	 * into it, so it must hold the same items the adapter shows.
	 */
	List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();

	@Override
	public final void initViews() {
		// Assigns searchView, which initData uses, so this must run before initData.
		inputMethodManager = (InputMethodManager) this.getSystemService(
        		Context.INPUT_METHOD_SERVICE);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE
				| ActionBar.DISPLAY_HOME_AS_UP);
		setTitle("");
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View searchLayout = inflater.inflate(R.layout.search_location_title, null);
		searchView = (SearchView) searchLayout.findViewById(R.id.search_view);
		// The search layout becomes a custom action bar view, wrapped to its content and aligned
		// right and vertically centred.
		ActionBar.LayoutParams params = new ActionBar.LayoutParams(
				ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT,
				Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		actionBar.setCustomView(searchLayout, params);
		// The keyboard is requested visible on entry, and the window is resized around it rather
		// than covered.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE|
	        		WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
	}

	@Override
	public final void initData() {
		
		// Opens the search view already expanded with focus instead of as an icon;
		// onActionViewExpanded is called only on API 14 and above.
		searchView.setVisibility(View.VISIBLE);
		searchView.setIconifiedByDefault(true);
		searchView.setIconified(false);
		if (Build.VERSION.SDK_INT >= 14) {
			searchView.onActionViewExpanded();// 设置是否展开
		}
		searchView.setOnCloseListener(new SearchCloseListener(this));
		
		
		searchView.setOnQueryTextListener(new SearchQueryListener(this));
		
	}

	@Override
	public final void initListeners() {
		
	}

	@Override
	public final boolean interceptBack() {
		return false;
	}

	@Override
	public void onViewClick(View view) {
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBaseContentView(R.layout.search_location_view_lay);
	}
	
	@Override
	protected final void loadData() {
		Intent intent = getIntent();
		
		inputMethodManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		selectedPosition = 0;
		city = intent.getStringExtra("city");
		city=city==null?"":city;
		// 初始化检索模块
		suggestionSearch = SuggestionSearch.newInstance();
		// 注册检索结果监听者
		suggestionSearch.setOnGetSuggestionResultListener(this);
		// Pull refresh and load more are both turned off below, which is why onRefresh and
		// onLoadMore are empty.
		listView = (XListView) this.findViewById(R.id.poisearch_listview);
		listView.setXListViewListener(this);
		// 设置不要下拉刷新
		listView.setPullRefreshEnable(false);
		listView.setFooterDividersEnabled(true);
		// 设置不要加载更多
		listView.setPullLoadEnable(false);
		// The adapter starts empty; rows appear only once onGetSuggestionResult hands it data.
		adapter = new SuggestionAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SuggestionItemClickListener(this));
	}
	
	@Override
	public final void onRefresh() {
	}
	
	@Override
	public final void onLoadMore() {
	}
	
	@Override
	protected void onDestroy() {
		// The null check lets onDestroy run even when loadData never created the search object;
		// SDK search resources are released before the base class teardown.
		if (suggestionSearch != null) {
			suggestionSearch.destroy();
			suggestionSearch = null;
		}
		super.onDestroy();
	}
	
	final void hideSoftInput() {
		// Returns early when the window's soft input mode equals SOFT_INPUT_STATE_HIDDEN;
		// otherwise it hides the keyboard from the focused view's window and does nothing when no
		// view has focus.
		if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN){
			return;
		}
		if (getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public void onGetSuggestionResult(SuggestionResult res) {
		// A null result, or a result without a suggestion list, leaves the current rows and list
		// unchanged.
		if (res == null || res.getAllSuggestions() == null) {
			return;
		}
		// The list is shown on the first usable result. The adapter's old rows are cleared, then
		// the field is pointed at the new list and handed to the adapter, so the click listener
		// and the adapter read one list.
		listView.setVisibility(View.VISIBLE);
		((SuggestionAdapter)adapter).getSuggestions().clear();
		suggestions.clear();
		suggestions = res.getAllSuggestions();
		((SuggestionAdapter)adapter).setSuggestions(suggestions);
	}
	
	
}
