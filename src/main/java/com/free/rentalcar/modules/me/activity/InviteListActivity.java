/*
 * Lists the invite rewards earned by the user. initViews shows the loading state, then
 * initListeners creates AccountDetailModule and requests the income list with an empty argument.
 * onInviteIncome shows either the empty view or the list through an inner adapter that reads
 * rewardList. Any request error shows the error view, and its retry button repeats the request.
 */
package com.free.rentalcar.modules.me.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseLoadActivity;
import com.free.rentalcar.modules.me.entity.InviteRewardEntity;
import com.free.rentalcar.modules.me.presenter.AccountDetailModule;

import java.util.ArrayList;

/**
 * 邀请列表
 */
public class InviteListActivity extends BaseLoadActivity implements AccountDetailModule.InviteRewardCallback {

    private ListView listView;

    private ArrayList<InviteRewardEntity> rewardList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_income_list_lay);
        getSupportActionBar().setTitle(getString(R.string.reward_detail));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public final void initViews() {
        listView = (ListView) findViewById(R.id.pay_info_list);
        loadingLayout.showLoadingView();
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListeners() {
        presenter = new AccountDetailModule(this, this, this);
        ((AccountDetailModule) presenter).requestInviteIncome("");
    }

    @Override
    public final boolean interceptBack() {
        return false;
    }

    @Override
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_error_retry:
                loadingLayout.showLoadingView();
                ((AccountDetailModule) presenter).requestInviteIncome("");
                break;
            default:
                break;
        }
    }

    /**
     * Reads the outer rewardList on every call, so the list must be assigned before the adapter is
     * attached; getCount reports 0 while it is null.
     */
    private final class InviteRewardAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return rewardList == null ? 0 : rewardList.size();
        }

        @Override
        public Object getItem(int position) {
            return rewardList == null ? null : rewardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is; a new row is inflated only when there is none to
            // reuse.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.invite_reward_item, parent, false);
            }
            TextView nameTV = (TextView) convertView.findViewById(R.id.name);
            TextView dateTV = (TextView) convertView.findViewById(R.id.date);
            TextView incomeTV = (TextView) convertView.findViewById(R.id.income);
            InviteRewardEntity entity = rewardList.get(position);
            nameTV.setText(entity.getName());
            dateTV.setText(entity.getDate());
            // Income is shown with the "元" suffix, so 12.5 appears as "12.5元".
            incomeTV.setText(entity.getIncome() + "元");
            return convertView;
        }

    }

    @Override
    public final void onInviteIncome(ArrayList<InviteRewardEntity> list) {
        // A null list and an empty list both lead to the same empty view.
        if (null == list || list.size() == 0) {
            loadingLayout.setEmptyTextView(getString(R.string.no_invte_reward));
            loadingLayout.showEmptyView();
        } else {
            loadingLayout.showFourthView();
            // Stored before the adapter is created, because the adapter reads this field.
            rewardList = list;
            listView.setAdapter(new InviteRewardAdapter());
        }
    }

    @Override
    public final void onRequestError(String error, int requestId, JSONObject json, Bundle params) {
        super.onRequestError(error, requestId, json, params);
        loadingLayout.showErrorView();
    }

}
