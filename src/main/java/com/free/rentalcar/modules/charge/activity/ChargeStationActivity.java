/*
 * Shows a charging pile's details from the ChargeStationPortInfo passed as the "stationinfo"
 * extra, and lets the user pick one of up to three ports to start charging. initListeners fills in
 * the type image, the port labels, the station image and the busy-pile state, then creates the
 * QrcodeScan presenter. Port taps toggle indicator views, and the start button reads the visible
 * indicator to choose the port. It then sends pile number, port name and station id to
 * startCharge, and onOrderId dismisses the loading dialog and toasts the result. On a busy pile
 * the button either opens ChargeQueueActivity or is hidden in favour of a grid of other idle
 * piles.
 */
package com.free.rentalcar.modules.charge.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.rentalcar.R;
import com.free.rentalcar.base.activity.BaseActivity;
import com.free.rentalcar.modules.charge.entity.ChargeStationPortInfo;
import com.free.rentalcar.modules.charge.entity.ChargerRecommendStation;
import com.free.rentalcar.modules.charge.entity.StartChargeRequesrEntity;
import com.free.rentalcar.modules.charge.entity.StationPortsEntity;
import com.free.rentalcar.modules.charge.request.QrcodeScan;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 充电站详细信息
 *
 * @see QrcodeScan.OrderIdCallback
 */
public class ChargeStationActivity extends BaseActivity implements QrcodeScan.OrderIdCallback {
    private ImageView stationImage;
    private TextView stationNumText;
    private TextView port1Text;
    private TextView port2Text;
    private TextView port3Text;
    private TextView explanationText;
    private ImageView slowPileImage;
    private ImageView quickPileImage;
    private TextView port1Indicator, port2Indicator, port3Indicator;
    private GridView otherStationGrid;
    /**
     * Read once from the intent in initListeners; click handlers and the adapter dereference it.
     */
    private ChargeStationPortInfo portInfo;
    private ImageView bydPileImage;

    @Override
    public final boolean interceptBack() {
        return false;
    }

    /**
     * Lists portInfo's other idle piles; getItem and getItemId carry no data, so item clicks can
     * only be resolved by position.
     */
    private final class OtherStationAdapter extends BaseAdapter {

        public OtherStationAdapter() {
        }

        @Override
        public final int getCount() {
            // Zero rows when portInfo or its idle pile list is null.
            return portInfo == null || portInfo.getOther_idle_piles() == null ? 0 : portInfo.getOther_idle_piles().size();
        }

        @Override
        public final Object getItem(int position) {
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            TextView stationIdText;
            ImageView recommendImage;
            // A recycled row is reused, but its children are looked up again on every call.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.activity_commend_item_lay, parent, false);
            }
            stationIdText = (TextView) convertView.findViewById(R.id.station_id);
            recommendImage = (ImageView) convertView.findViewById(R.id.station_img);
            ChargerRecommendStation station = portInfo.getOther_idle_piles().get(position);
            stationIdText.setText(station.getPile_num());
            // Any type other than quick or slow gets the byd image.
            if (station.getPile_type().equals("quick")) {
                recommendImage.setImageResource(R.drawable.quick_normal);
            } else if (station.getPile_type().equals("slow")) {
                recommendImage.setImageResource(R.drawable.slow_normal);
            } else {
                recommendImage.setImageResource(R.drawable.byd_normal);
            }
            return convertView;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBaseContentView(R.layout.activity_station_info_lay);
        getSupportActionBar().setTitle(getString(R.string.charge_station_title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public void onViewClick(View view) {
        // -1 means no port chosen; the start branch sets it to the index of the visible indicator.
        int portSelect = -1;
        switch (view.getId()) {
            case R.id.port_1:
                // The label's selected state is set here and never cleared; the indicator's
                // visibility is what marks the choice. A second tap hides it, and showing it hides
                // the other indicators, skipping any that are GONE.
                port1Text.setSelected(true);
                if (port1Indicator.getVisibility() == View.VISIBLE) {
                    port1Indicator.setVisibility(View.INVISIBLE);
                } else {
                    port1Indicator.setVisibility(View.VISIBLE);
                    if (port2Indicator.getVisibility() != View.GONE) {
                        port2Indicator.setVisibility(View.INVISIBLE);
                    }
                    if (port3Indicator.getVisibility() != View.GONE) {
                        port3Indicator.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case R.id.port_2:
                port2Text.setSelected(true);
                if (port2Indicator.getVisibility() == View.VISIBLE) {
                    port2Indicator.setVisibility(View.INVISIBLE);
                } else {
                    port2Indicator.setVisibility(View.VISIBLE);
                    if (port1Indicator.getVisibility() != View.GONE) {
                        port1Indicator.setVisibility(View.INVISIBLE);
                    }
                    if (port3Indicator.getVisibility() != View.GONE) {
                        port3Indicator.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case R.id.port_3:
                port3Text.setSelected(true);
                if (port3Indicator.getVisibility() == View.VISIBLE) {
                    port3Indicator.setVisibility(View.INVISIBLE);
                } else {
                    port3Indicator.setVisibility(View.VISIBLE);
                    // Port 3 is filled only when ports 1 and 2 are, and initListeners leaves their
                    // indicators INVISIBLE, so no GONE check is needed.
                    port2Indicator.setVisibility(View.INVISIBLE);
                    port1Indicator.setVisibility(View.INVISIBLE);
                }
                break;
            case R.id.start_charging:
                // On a busy pile the button shows only when the station has no idle pile, relabelled
                // to take a number in this station's queue.
                if (portInfo.getPile_status().equals("2")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("stationid", portInfo.getStation_id());
                    openActivityWithExtras(ChargeQueueActivity.class, bundle);
                    break;
                }
                // At most one indicator is VISIBLE, and index i matches getPorts().get(i) because
                // initListeners fills the ports in list order. Example: port 2's indicator showing
                // gives portSelect 1 and the second port entity's name.
                if (port1Indicator.getVisibility() == View.VISIBLE) {
                    portSelect = 0;
                } else if (port2Indicator.getVisibility() == View.VISIBLE) {
                    portSelect = 1;
                } else if (port3Indicator.getVisibility() == View.VISIBLE) {
                    portSelect = 2;
                }
                if (portSelect == -1) {
                    showToast("请选择充电桩口");
                } else {
                    StartChargeRequesrEntity startChargeRequesrEntity = new StartChargeRequesrEntity();
                    StationPortsEntity entity = portInfo.getPorts().get(portSelect);

                    startChargeRequesrEntity.setPile_num(portInfo.getPile_num());
                    startChargeRequesrEntity.setPort(entity.getName());
                    startChargeRequesrEntity.setStation_id(portInfo.getStation_id());
                    ((QrcodeScan) presenter).startCharge(startChargeRequesrEntity);
                    // The loading dialog shown here is dismissed in onOrderId.
                    showLoading("正在提交...");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public final void onOrderId(String orderId) {
        // Shows the string the presenter returns as a toast.
        dismissLoading();
        showToast(orderId);
    }

    @Override
    public final void initViews() {
        stationImage = (ImageView) findViewById(R.id.img);
        stationNumText = (TextView) findViewById(R.id.station_num);
        port1Text = (TextView) findViewById(R.id.port_1);
        port2Text = (TextView) findViewById(R.id.port_2);
        port3Text = (TextView) findViewById(R.id.port_3);

        // The start button is wired here; port labels get listeners only in initListeners, and
        // only when the port is available.
        findViewById(R.id.start_charging).setOnClickListener(this);
        explanationText = (TextView) findViewById(R.id.station_explan);

        bydPileImage = (ImageView) findViewById(R.id.station_byd_pile);
        slowPileImage = (ImageView) findViewById(R.id.station_slow_pile);
        quickPileImage = (ImageView) findViewById(R.id.station_quick_pile);

        port1Indicator = (TextView) findViewById(R.id.port_select_1);
        port2Indicator = (TextView) findViewById(R.id.port_select_2);
        port3Indicator = (TextView) findViewById(R.id.port_select_3);
    }

    @Override
    public final void initData() {

    }

    @Override
    public final void initListeners() {
        Intent intent = getIntent();
        // Every later line dereferences portInfo, so this screen requires the extra.
        portInfo = (ChargeStationPortInfo) intent.getSerializableExtra("stationinfo");

        stationNumText.setText(String.format(getString(R.string.charge_station_number), portInfo.getPile_num()));
        // Only the image for this pile's type stays visible; any type other than quick or slow
        // keeps the byd image.
        if (portInfo.getPile_type().equals("quick")) {
            bydPileImage.setVisibility(View.GONE);
            slowPileImage.setVisibility(View.GONE);
        } else if (portInfo.getPile_type().equals("slow")) {
            bydPileImage.setVisibility(View.GONE);
            quickPileImage.setVisibility(View.GONE);
        } else {
            quickPileImage.setVisibility(View.GONE);
            slowPileImage.setVisibility(View.GONE);
        }

        // 端口状态
        for (int i = 0; i < Math.min(portInfo.getPorts().size(), 3); i++) {
            StationPortsEntity entity = portInfo.getPorts().get(i);
            TextView portView = null;
            TextView portIndi = null;
            // Index 0 fills port 1, index 1 fills port 2, and index 2 fills port 3. Ports after
            // the third are not shown.
            if (i == 0) {
                portView = port1Text;
                portIndi = port1Indicator;
            } else if (i == 1) {
                portView = port2Text;
                portIndi = port2Indicator;
            } else {
                portView = port3Text;
                portIndi = port3Indicator;
            }
            // Status 1 marks a port unusable: it is greyed out and gets no click listener, so it
            // can never be chosen. Every filled port starts with its indicator INVISIBLE.
            if (entity.getStatus().equals("1")) {
                portView.setText("不可用");
                portView.setBackgroundColor(getResources().getColor(R.color.disable_gray));
                portView.setVisibility(View.VISIBLE);
                portIndi.setVisibility(View.INVISIBLE);
            } else {
                portView.setText("可用");
                portView.setOnClickListener(this);
                portView.setVisibility(View.VISIBLE);
                portIndi.setVisibility(View.INVISIBLE);
            }
        }

        Button listButton = (Button) findViewById(R.id.start_charging);
        com.free.rentalcar.utils.ButtonTintUtils.setBackgroundTintList(listButton, getResources().getColorStateList(R.color.button_selector_primary_color));

        // The image URL is a fixed base followed by img_url.
        ImageLoader.getInstance().displayImage("http://203.0.113.10/free" + portInfo.getImg_url(), stationImage);
        // Status 2 with no other idle piles relabels the button for queueing, which onViewClick
        // handles; with idle piles the button is hidden and the grid lists them. Other statuses
        // keep the layout's button label and leave otherStationGrid null.
        if (portInfo.getPile_status().equals("2")) {
            if (portInfo.getOther_idle_piles() == null || portInfo.getOther_idle_piles().size() == 0) {
                listButton.setText("我要在此充电站排号");
                explanationText.setText(getString(R.string.charge_station_over));
            } else {
                listButton.setVisibility(View.GONE);
                explanationText.setText(getString(R.string.charge_station_other));
                otherStationGrid = (GridView) findViewById(R.id.other_station_lay);
                otherStationGrid.setAdapter(new OtherStationAdapter());
                // Item clicks go to ChargeStationItemClickListener, which receives only the row
                // position from this adapter.
                otherStationGrid.setOnItemClickListener(new ChargeStationItemClickListener(this));
            }
        }
        // Created last; the start button's non-queue branch casts presenter to QrcodeScan.
        presenter = new QrcodeScan(this, this, this);
    }

}
