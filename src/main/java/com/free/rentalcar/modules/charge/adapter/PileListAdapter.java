/*
 * Feeds a list of charging piles to an XListViewAdapter, which asks this class for the row layout
 * id, a holder and the bind steps. bindViews looks up a row's three views once into a
 * PileViewHolder. bindData then fills them from a PileEntity: its id, its port count and an icon
 * chosen by its type. setPileList replaces the backing list and refreshes the list view.
 */
package com.free.rentalcar.modules.charge.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.rentalcar.R;
import com.free.rentalcar.modules.charge.entity.PileEntity;
import com.free.rentalcar.sui.xlistview.XListViewAdapter;

import java.util.ArrayList;
import java.util.List;

public final class PileListAdapter extends XListViewAdapter {

	/**
	 * Starts empty, so getCount returns 0 before any data arrives. setPileList assigns the
	 * caller's list itself rather than a copy.
	 */
	private List<PileEntity> pileList = new ArrayList<PileEntity>();

	public PileListAdapter(Context context) {
		super(context);
	}

	@Override
	public int getCount() {
		return pileList.size();
	}

	@Override
	public Object getItem(int position) {
		return pileList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	protected void initLayoutId() {
		this.layoutId = R.layout.listitem_pile_lay;
	}

	@Override
	protected XListViewHolder createViewHolder() {
		return new PileViewHolder();
	}

	@Override
	protected void bindViews(View convertView, XListViewHolder holder) {
		PileViewHolder holderView = (PileViewHolder) holder;
		holderView.pileNoText = (TextView) convertView.findViewById(R.id.listitem_pile_no);
		holderView.portCountText = (TextView) convertView.findViewById(R.id.listitem_pile_port_count);
		holderView.typeIcon = (ImageView) convertView.findViewById(R.id.listitem_pile_type);
	}

	@Override
	protected void bindData(XListViewHolder holder, Object obj) {
		PileViewHolder holderView = (PileViewHolder) holder;
		PileEntity entity = (PileEntity) obj;
		// For example, a pile with id 3 and 2 ports shows "编号3" and "共2个充电口".
		holderView.pileNoText.setText("编号" + entity.getPile_id());
		holderView.portCountText.setText("共" + entity.getPort_count() + "个充电口");
		
		// "byd" and "slow" get their own icons, while "quick" and any other type fall back to
		// quick_normal.
		switch (entity.getType()) {
		case "byd":
			holderView.typeIcon.setImageResource(R.drawable.byd_normal);
			break;
		case "slow":
			holderView.typeIcon.setImageResource(R.drawable.slow_normal);
			break;
		case "quick":
			holderView.typeIcon.setImageResource(R.drawable.quick_normal);
			break;
		default:
			holderView.typeIcon.setImageResource(R.drawable.quick_normal);
			break;
		}
	}

	final class PileViewHolder extends XListViewAdapter.XListViewHolder {
		TextView pileNoText; //编号
		TextView portCountText; //充电口数量
		ImageView typeIcon; //充电类型
	}

	public void setPileList(List<PileEntity> pilelistEntity) {
		this.pileList = pilelistEntity;
		notifyDataSetChanged();
	}

	public List<PileEntity> getPileList() {
		return pileList;
	}

}
