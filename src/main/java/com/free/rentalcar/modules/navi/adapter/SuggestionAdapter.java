/*
 * Feeds suggestion results to an XListView. initLayoutId names the row layout, bindViews caches
 * its two text views in a SuggestionViewHolder, and bindData fills them from one suggestion.
 * setSuggestions swaps in a whole new list and redraws, while getCount and getItem read that same
 * list.
 */
package com.free.rentalcar.modules.navi.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.free.rentalcar.R;
import com.free.rentalcar.sui.xlistview.XListViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索建议列表的适配器
 */
public final class SuggestionAdapter extends XListViewAdapter {

    /**
     * Starts empty, so getCount is 0 before the first result. getSuggestions hands out this live
     * list, so clearing it also empties the adapter.
     */
    private List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<SuggestionResult.SuggestionInfo>();

    public SuggestionAdapter(Context context) {
        super(context);
    }
    
    public final List<SuggestionResult.SuggestionInfo> getSuggestions() {
        return suggestions;
    }

    @Override
    protected final void bindViews(View convertView, XListViewHolder holder) {
        SuggestionViewHolder viewHolder = (SuggestionViewHolder) holder;
        viewHolder.nameView = (TextView) convertView
                .findViewById(R.id.item_navisearch_line1);
        viewHolder.cityView = (TextView) convertView
                .findViewById(R.id.item_navisearch_line2);
    }

    @Override
    protected final void bindData(XListViewHolder holder, Object item) {
        SuggestionViewHolder viewHolder = (SuggestionViewHolder) holder;
        SuggestionResult.SuggestionInfo info = (SuggestionResult.SuggestionInfo) item;
        // A null key shows an empty name.
        if (info.key != null) {
            viewHolder.nameView.setText(info.key);
        } else {
            viewHolder.nameView.setText("");
        }
        // The second line joins city and district with no separator, and a null part counts as
        // empty. For example, city "A" and district "B" give "AB".
        String addrString = info.city == null ? "" : info.city;
        addrString += info.district == null ? "" : info.district;
        if (addrString.length() == 0) {
            // INVISIBLE rather than GONE keeps the row height the same when there is no address.
            viewHolder.cityView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.cityView.setVisibility(View.VISIBLE);
            viewHolder.cityView.setText(addrString);
        }
    }

    public final void setSuggestions(List<SuggestionResult.SuggestionInfo> suggestions) {
        // Keeps the caller's list by reference, so later changes to it show on the next redraw.
        this.suggestions = suggestions;
        this.notifyDataSetChanged();
    }

    @Override
    protected final XListViewHolder createViewHolder() {
        return new SuggestionViewHolder();
    }

    @Override
    protected final void initLayoutId() {
        this.layoutId = R.layout.item_navisearch_lay;
    }

    @Override
    public final int getCount() {
        return suggestions.size();
    }

    @Override
    public final Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Rows have no stable id, so the position serves as the id.
        return position;
    }

    final class SuggestionViewHolder extends XListViewHolder {
        TextView nameView, cityView;
    }

}
