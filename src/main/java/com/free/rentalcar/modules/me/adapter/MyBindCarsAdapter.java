/*
 * Backs a list of the user's bound cars through the hooks of XListViewAdapter: initLayoutId picks
 * the row layout, createViewHolder and bindViews set up a CarViewHolder, and bindData fills it
 * with the model and plate. In checkable mode each row also shows a checkbox whose state comes
 * from the car entity and whose changes go to CarCheckListener. setCarList refreshes the list, but
 * setCheckable does not.
 */
package com.free.rentalcar.modules.me.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.free.rentalcar.R;
import com.free.rentalcar.modules.me.entity.MyBindCarEntity;
import com.free.rentalcar.sui.xlistview.XListViewAdapter;

import java.util.ArrayList;
import java.util.List;

public final class MyBindCarsAdapter extends XListViewAdapter {

    CarCheckListener listener;
    /**
     * Starts empty; setCarList may replace it with null, which getCount treats as empty.
     */
    private List<MyBindCarEntity> carList = new ArrayList<>();
    private boolean checkable = false;

    public interface CarCheckListener {
        void onCheckChanged(MyBindCarEntity myBindCarEntity, boolean isChecked);
    }

    final class CarViewHolder extends XListViewHolder {
        CheckBox checkBox;
        TextView modelText;
        TextView plateText;

        CarViewHolder() {
            super();
        }
    }

    public MyBindCarsAdapter(Context context, CarCheckListener listener) {
        super(context);
        initAdapter();
        this.checkable = false;
        this.listener = listener;
    }

    public final List<MyBindCarEntity> getCarList() {
        return this.carList;
    }

    @Override
    public final int getCount() {
        return this.carList == null ? 0 : this.carList.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.carList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    protected final void initLayoutId() {
        this.layoutId = R.layout.listitem_bindcar_lay;
    }

    @Override
    protected final XListViewHolder createViewHolder() {
        return new CarViewHolder();
    }

    @Override
    protected final void bindData(XListViewHolder viewHolder, Object entity) {
        CarViewHolder carViewHolder = (CarViewHolder) viewHolder;
        MyBindCarEntity carEntity = (MyBindCarEntity) entity;
        if (this.checkable) {
            carViewHolder.checkBox.setVisibility(View.VISIBLE);
            // The old listener is removed before setChecked, so restoring a recycled row's state
            // from the entity does not report a change the user never made.
            carViewHolder.checkBox.setOnCheckedChangeListener(null);
            carViewHolder.checkBox.setChecked(carEntity.isChecked());
            // The tag carries the car entity to CarCheckChangeListener, which reads it back on
            // each change.
            carViewHolder.checkBox.setTag(entity);
            carViewHolder.checkBox.setOnCheckedChangeListener(new CarCheckChangeListener(this));
        } else {
            carViewHolder.checkBox.setVisibility(View.GONE);
        }
        carViewHolder.modelText.setText(carEntity.getModel());
        carViewHolder.plateText.setText(carEntity.getPlate());
    }

    @Override
    protected final void bindViews(View convertView, XListViewHolder viewHolder) {
        CarViewHolder carViewHolder = (CarViewHolder) viewHolder;
        carViewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.listitem_bindcar_checkbox);
        carViewHolder.modelText = (TextView) convertView.findViewById(R.id.listitem_bindcar_model);
        carViewHolder.plateText = (TextView) convertView.findViewById(R.id.listitem_bindcar_plate);
    }

    public final void setCarList(List<MyBindCarEntity> carList) {
        this.carList = carList;
        notifyDataSetChanged();
    }

    /**
     * Only rows bound after this call see the new mode, since the list is not notified here.
     */
    public final void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }
}
