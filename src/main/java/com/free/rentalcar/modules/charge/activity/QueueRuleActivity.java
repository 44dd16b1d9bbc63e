/*
 * Loads and lists the queuing rules of one charging station. initListeners reads the "stationid"
 * extra, creates the QueueRule presenter, shows a loading message and requests the rules. The
 * presenter answers through onQueueRule or onRequestError, and both first dismiss the loading
 * indicator. Each rule string becomes a numbered horizontal row added to the queue_rules_container
 * layout.
 */
package com.free.rentalcar.modules.charge.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.charge.entity.QueueRuleResponseEntity;
import com.free.rentalcar.modules.charge.request.QueueRule;

public final class QueueRuleActivity extends BaseActivity implements QueueRule.RuleCallback {

    /**
     * The value is null if the intent lacks the "stationid" extra, and it is passed to the request
     * unchanged.
     */
    private String stationId;

    // EFFECTS: 页面创建时调用，设置页面属性
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_queuerule_lay);
        this.getSupportActionBar().setTitle(R.string.queue_rule);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onViewClick(final View v) {
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {
    }

    @Override
    public void initListeners() {
        stationId = getIntent().getStringExtra("stationid");
        presenter = new QueueRule(this, this, this);
        showLoadingRes(R.string.getting_rules);
        ((QueueRule) presenter).getQueueRule(stationId);
    }

    @Override
    public boolean interceptBack() {
        return false;
    }

    @Override
    public void onQueueRule(final QueueRuleResponseEntity entity) {
        dismissLoading();
        // A null response, a null rule list and an empty rule list all count as failure. Each
        // shows the same fixed toast and adds no rows.
        if (entity == null || entity.getRules() == null || entity.getRules().size() == 0) {
            showToast("获取数据失败...");
            return;
        }
        // Numbering starts at 1 and rises by one per rule, so three rules get the prefixes 1、 2、
        // 3、 in list order.
        int order = 1;
        LinearLayout contain = (LinearLayout) findViewById(R.id.queue_rules_container);
        for (String rule : entity.getRules()) {
            LinearLayout layout = new LinearLayout(this);
            layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.setOrientation(LinearLayout.HORIZONTAL);
            // A bottom padding of 3 pixels separates each row from the next.
            layout.setPadding(0, 0, 0, 3);

            TextView orderNo = new TextView(this);
            orderNo.setText(order + "、");
            orderNo.setTextColor(getResources().getColor(R.color.light_grey));
            layout.addView(orderNo);

            TextView content = new TextView(this);
            content.setTextColor(getResources().getColor(R.color.light_grey));
            content.setText(rule);
            layout.addView(content);

            // Rows are added after whatever the container already holds, so a second successful
            // response would add a repeated set of rows rather than replace them.
            contain.addView(layout);
            ++order;
        }

    }

    @Override
    public void onRequestError(final String errorMessage, final int id, final JSONObject detailObject, final Bundle arg1) {
        dismissLoading();
        // A failed request shows the presenter's own message, unlike the fixed text shown for an
        // empty result.
        showToast(errorMessage);
    }
}
