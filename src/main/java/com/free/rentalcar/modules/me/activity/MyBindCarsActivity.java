/*
 * Lists the user's bound cars and lets the user delete some of them through an edit mode.
 * editState, selectedCars and the menu's edit item work together: the edit item toggles the
 * adapter's checkboxes, each tick change arrives in onCheckChanged and moves the state between 2
 * and 3, and in state 3 the same item sends the ticked ids to MyBindCarsModule. The list is
 * fetched on every onStart and filled in onMyBindCarsLoaded, and a button opens AuthCarActivity.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseListViewActivity;
import com.free.rentalcar.modules.me.adapter.MyBindCarsAdapter;
import com.free.rentalcar.modules.me.entity.MyBindCarEntity;
import com.free.rentalcar.modules.me.entity.MyBindCarsResponseEntity;
import com.free.rentalcar.modules.me.presenter.MyBindCarsModule;
import com.free.rentalcar.sui.xlistview.XListView;
import com.free.rentalcar.utils.ButtonTintUtils;

import java.util.ArrayList;
import java.util.List;

public final class MyBindCarsActivity extends BaseListViewActivity implements MyBindCarsAdapter.CarCheckListener, MyBindCarsModule.MyBindCarsCallback {
    private static final String TAG;
    private Menu menu;
    // 1 = normal, 2 = editing, 3 = editing with cars selected
    private int editState;
    /**
     * Cars ticked in edit mode; the contains check keeps out duplicates, and contains and remove
     * rely on MyBindCarEntity's equals.
     */
    private List<MyBindCarEntity> selectedCars;

    static {
        TAG = MyBindCarsActivity.class.getSimpleName();
    }

    public MyBindCarsActivity() {
        super();

        this.editState = 1;
        this.selectedCars = new ArrayList<>();
    }

    /**
     * Needs menu to be set by onCreateOptionsMenu first. Walks the items until it finds the edit
     * item and sets that item's title for the given state; if no item matches, the loop ends with
     * nothing changed.
     */
    private void updateEditMenuTitle(int editState) {
        int i = 0;
        while (i < this.menu.size()) {
            MenuItem item = this.menu.getItem(i);
            if (item.getItemId() != R.id.bindcars_action_edit) {
                i += 1;
                continue;
            }

            if (editState == 3) {
                item.setTitle("删除");
            } else if (editState == 2) {
                item.setTitle("完成");
            } else {
                item.setTitle("编辑");
            }
            break;
        }
    }

    /**
     * Example: in state 2, ticking one car makes the list size 1, so the state becomes 3 and the
     * title changes; unticking it empties the list and sets state 2 again. While cars remain
     * selected, any state other than 2 (such as 3) returns unchanged.
     */
    @Override public final void onCheckChanged(MyBindCarEntity carEntity, boolean checked) {
        if(checked) {
            if(!this.selectedCars.contains(carEntity)) {
                this.selectedCars.add(carEntity);
            }
        } else if(this.selectedCars.contains(carEntity)) {
            this.selectedCars.remove(carEntity);
        }

        if(this.selectedCars.size() > 0) {
            if(this.editState != 2) {
                return;
            }
            this.editState = 3;
            this.updateEditMenuTitle(3);
        } else {
            this.editState = 2;
            this.updateEditMenuTitle(2);
        }
    }

    /**
     * A null response, a null list or an empty list leaves the adapter's current list in place.
     */
    @Override public final void onMyBindCarsLoaded(MyBindCarsResponseEntity responseEntity) {
        this.dismissLoading();
        if(responseEntity == null) {
            return;
        }
        List<MyBindCarEntity> list = responseEntity.getCars();
        if(list == null) {
            return;
        }
        if(list.size() == 0) {
            return;
        }

        ((MyBindCarsAdapter)this.adapter).setCarList(list);
        ((MyBindCarsAdapter)this.adapter).notifyDataSetChanged();
    }

    /**
     * Only closes the loading dialog; no message is shown from here.
     */
    @Override public final void onRequestError(String errStr, int reqType, JSONObject responseObj, Bundle requestBundle) {
        this.dismissLoading();
    }

    @Override public final void initViews() {
        final AppCompatButton cashCommitButton = (AppCompatButton) this.findViewById(R.id.take_cash_commit_btn);
        ButtonTintUtils.setBackgroundTintList(cashCommitButton, getResources().getColorStateList(R.color.button_selector_color));
        cashCommitButton.setOnClickListener(this);
    }

    @Override public final void initData() {
    }

    @Override public final void initListeners() {
        this.presenter = new MyBindCarsModule(this, this, this);
    }

    @Override public final boolean interceptBack() {
        return false;
    }

    /**
     * Pull-to-refresh and load-more are turned off here, which is why onRefresh and onLoadMore are
     * empty.
     */
    @Override protected final void loadData() {
        this.editState = 1;
        this.listView = (XListView) this.findViewById(R.id.mybindcars_xlistview);
        this.listView.setXListViewListener(this);
        this.listView.setPullRefreshEnable(false);
        this.listView.setFooterDividersEnabled(false);
        this.listView.setPullLoadEnable(false);

        this.adapter = new MyBindCarsAdapter(this, this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new BindCarItemClickListener(this));
    }

    @Override public final void onRefresh() {
    }

    @Override public final void onLoadMore() {
    }

    /**
     * Runs after the delete sent in state 3: the ticked cars are removed from the adapter's list
     * and the selection is cleared. The state becomes 2, still editing, if cars remain, or 1 if
     * the list is now empty. For example, deleting 2 of 3 cars leaves 1 car and state 2.
     */
    @Override public final void onBindCarsDeleted() {
        this.dismissLoading();
        List<MyBindCarEntity> cars = ((MyBindCarsAdapter)this.adapter).getCarList();
        cars.removeAll(this.selectedCars);
        this.selectedCars.clear();
        if(cars.size() > 0) {
            this.editState = 2;
        } else {
            this.editState = 1;
        }
        this.updateEditMenuTitle(this.editState);
        this.adapter.notifyDataSetChanged();
    }

    @Override protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setBaseContentView(R.layout.activity_mybindcars_lay);
        this.getSupportActionBar().setTitle(R.string.my_cars);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override public final boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        this.getMenuInflater().inflate(R.menu.bindcars_actionbar_edit, menu);
        return true;
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.bindcars_action_edit: {
                switch (this.editState) {
                    case 1: {
                        // Checkboxes appear only when the adapter has cars, and each car is
                        // unticked first so old checks don't show; the state still moves to 2 when
                        // the list is empty.
                        if (this.adapter != null && ((MyBindCarsAdapter)this.adapter).getCount() != 0) {
                            ((MyBindCarsAdapter)this.adapter).setCheckable(true);
                            List<MyBindCarEntity> bindCarEntities = ((MyBindCarsAdapter)this.adapter).getCarList();
                            for (MyBindCarEntity bindCarEntity : bindCarEntities) {
                                bindCarEntity.setChecked(false);
                            }

                            ((MyBindCarsAdapter)this.adapter).notifyDataSetChanged();
                        }
                        this.editState = 2;
                        break;
                    }

                    // State 3 sends the ticked cars' ids; onBindCarsDeleted then takes them off
                    // the list.
                    case 3: {
                        ArrayList<String> ids = new ArrayList<>();
                        for (MyBindCarEntity car : this.selectedCars) {
                            ids.add(car.getBind_car_id());
                        }
                        this.showLoadingRes(R.string.submiting_info);
                        ((MyBindCarsModule)this.presenter).deleteMyBindCars(ids);
                        break;
                    }

                    // Leaving edit mode hides the checkboxes and sets the title back for state 1.
                    case 2:
                        ((MyBindCarsAdapter)this.adapter).setCheckable(false);
                        ((MyBindCarsAdapter)this.adapter).notifyDataSetChanged();
                        this.editState = 1;
                        break;

                    default:
                        break;
                }

                // Runs after every edit-item branch, so in state 3 the title stays on state 3
                // until onBindCarsDeleted changes the state.
                this.updateEditMenuTitle(this.editState);
                break;
            }

            default:
                // Other items (the Up arrow) go to super, which closes the screen.
                return super.onOptionsItemSelected(item);
        }


        return true;
    }

    /**
     * onStart runs again on return from another screen such as AuthCarActivity, so the list is
     * refetched each time; the loading dialog closes in onMyBindCarsLoaded or onRequestError.
     */
    @Override protected final void onStart() {
        super.onStart();
        this.showLoadingRes(R.string.getting_mybindcars_info);
        ((MyBindCarsModule)this.presenter).loadMyBindCars();
    }

    @Override public final void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.take_cash_commit_btn:
                startActivity(new Intent(this, AuthCarActivity.class));
                break;

            default:
                break;
        }

    }
}
