/*
 * Lists the user's bank cards in a ListView. Each row shows the bank name, a tail label with the
 * card number and card kind, and a status label. Only rows with status 1 get a clickable delete
 * label, which reports its position to BankCardListener through BankCardClickListener. setBankList
 * does not notify the list, so callers refresh it themselves.
 */
package com.free.rentalcar.modules.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.free.rentalcar.R;
import com.free.rentalcar.modules.me.entity.BankInfoEntity;

import java.util.List;

public final class BankCardAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<BankInfoEntity> bankList;
    BankCardListener listener;

    public interface BankCardListener {
        void onDeleteClick(int position);
    }

    public BankCardAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public final void setListener(BankCardListener listener) {
        this.listener = listener;
    }

    public final void setBankList(List<BankInfoEntity> bankList) {
        this.bankList = bankList;
    }

    @Override
    public final int getCount() {
        // A null list counts as empty, so getView is never asked for a row before setBankList.
        return this.bankList == null ? 0 : this.bankList.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.bankList == null ? null : this.bankList.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.bind_card_item_lay, parent, false);
        }

        BankInfoEntity cardEntity = this.bankList.get(position);
        TextView cardName = (TextView) convertView.findViewById(R.id.card_name);
        TextView cardDes = (TextView) convertView.findViewById(R.id.card_des);
        TextView cardStatus = (TextView) convertView.findViewById(R.id.card_status);
        cardName.setText(cardEntity.getBankname());
        cardDes.setText(this.context.getString(R.string.tail_num));
        cardDes.append(cardEntity.getBanknum());
        // Card type 1 adds the savings label and 2 the credit label; any other value adds nothing
        // after the number.
        if (cardEntity.getCard_type() == 1) {
            cardDes.append(this.context.getString(R.string.savings_card));
        } else if (cardEntity.getCard_type() == 2) {
            cardDes.append(this.context.getString(R.string.credit_card));
        }

        // A recycled row may still carry a listener from an earlier row, so it is cleared here and
        // only status 1 sets a new one.
        cardStatus.setOnClickListener(null);
        // Status 0 shows under review, 1 offers deletion, 2 shows review failed.
        if (cardEntity.getStatus() == 0) {
            cardStatus.setText(this.context.getString(R.string.review_status_ing));
        } else if (cardEntity.getStatus() == 1) {
            cardStatus.setText(this.context.getString(R.string.delete));
            cardStatus.setOnClickListener(new BankCardClickListener(this, position));
        } else if (cardEntity.getStatus() == 2) {
            cardStatus.setText(this.context.getString(R.string.review_status_failed));
        }
        return convertView;
    }
}
