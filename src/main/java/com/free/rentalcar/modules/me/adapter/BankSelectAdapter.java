/*
 * Lists bank cards for a single choice: each row shows the bank name, a tail label with the number
 * and card kind, a review status and a radio button. The row whose position equals selectedIndex,
 * 0 by default, is checked. Neither setter notifies the list, so callers refresh it after changing
 * the selection or the data.
 */
package com.free.rentalcar.modules.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.free.rentalcar.R;
import com.free.rentalcar.modules.me.entity.BankInfoEntity;

import java.util.List;

public final class BankSelectAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private int selectedIndex = 0;
    private List<BankInfoEntity> bankList;

    public BankSelectAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public final void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public final void setBankList(List<BankInfoEntity> bankList) {
        this.bankList = bankList;
    }

    @Override
    public final int getCount() {
        return this.bankList == null ? 0 : this.bankList.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns Integer 0 rather than null when no list is set.
        return this.bankList == null ? Integer.valueOf(0) : this.bankList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the row id.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.select_bind_card_item, parent, false);
        }

        BankInfoEntity cardEntity = this.bankList.get(position);
        TextView cardName = (TextView) convertView.findViewById(R.id.card_name);
        TextView cardDes = (TextView) convertView.findViewById(R.id.card_des);
        TextView cardStatus = (TextView) convertView.findViewById(R.id.card_status);
        cardName.setText(cardEntity.getBankname());
        cardDes.setText(this.context.getString(R.string.tail_num));
        cardDes.append(cardEntity.getBanknum());
        if (cardEntity.getCard_type() == 1) {
            cardDes.append(this.context.getString(R.string.savings_card));
        } else if (cardEntity.getCard_type() == 2) {
            cardDes.append(this.context.getString(R.string.credit_card));
        }

        // Status 0 shows under review and 2 shows review failed; any other status clears the text,
        // which also wipes a label left over from a recycled row.
        if (cardEntity.getStatus() == 0) {
            cardStatus.setText(this.context.getString(R.string.review_status_ing));
        } else if (cardEntity.getStatus() == 2) {
            cardStatus.setText(this.context.getString(R.string.review_status_failed));
        } else {
            cardStatus.setText("");
        }

        RadioButton radioBtn = (RadioButton) convertView.findViewById(R.id.card_radio);

        // The checked state is set both ways because the radio button of a recycled row keeps its
        // old state.
        if (position == this.selectedIndex) {
            radioBtn.setChecked(true);
        } else {
            radioBtn.setChecked(false);
        }
        return convertView;
    }
}
