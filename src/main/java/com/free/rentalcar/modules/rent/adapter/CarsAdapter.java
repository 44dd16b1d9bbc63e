/*
 * Backs the car list: it holds CarEntity items, builds one CarViewHolder per row from
 * item_carslist_lay, and fills each row with a cached thumbnail, the model name and two colored
 * text spans. createViewHolder and bindViews attach a row's views, and bindData fills them for one
 * item. setCars swaps in a whole new list and redraws; until then the list is empty and getCount
 * is 0.
 */
package com.free.rentalcar.modules.rent.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.rentalcar.R;
import com.free.rentalcar.modules.rent.entity.CarEntity;
import com.free.rentalcar.sui.xlistview.XListViewAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CarsAdapter extends XListViewAdapter {

    /**
     * Keeps a row's four views so bindData can reach them without looking them up again.
     */
    final class CarViewHolder extends XListViewHolder {

        ImageView       image;
        TextView        title;
        TextView        power;
        TextView        canDrive;

    }

    private List<CarEntity>     cars            = new ArrayList<CarEntity>();

    public CarsAdapter(Context context) {
        super(context);
        // displayOptions and imageLoader are inherited. The options use RGB_565 and caching in
        // both memory and disk, and show the default car image while loading, for an empty URI and
        // on failure.
        initAdapter();

        //@formatter:off
        displayOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showStubImage(R.drawable.car_small_img_default)
                .showImageForEmptyUri(R.drawable.car_small_img_default)
                .showImageOnFail(R.drawable.car_small_img_default)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .build();
        //@formatter:on
    }

    @Override
    public int getCount() {
        return cars.size();
    }

    @Override
    public Object getItem(int position) {
        return cars.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id names a different car after setCars replaces
        // the list.
        return position;
    }

    @Override
    protected void bindData(final XListViewHolder holder, Object data) {
        final CarViewHolder viewHolder = (CarViewHolder) holder;
        final CarEntity entity = (CarEntity) data;
        // The entity's small-image path is appended to a fixed server prefix.
        imageLoader.displayImage("http://203.0.113.10/free" + entity.getImg_small(), viewHolder.image,
            displayOptions);
        viewHolder.title.setText(entity.getModel());

        // The prefix and the pattern below are the same literal, so the match ends right after the
        // prefix. With power 80, the text is the 4-char prefix followed by "80%", indexPre is 4,
        // the prefix gets the secondary color and "80%" gets the primary color.
        String preStr = "\u7535\u91cf: ";
        String postStr = entity.getPower() + "%";
        SpannableString spanPower = new SpannableString(preStr + postStr);
        Matcher matcherPre = Pattern.compile("\u7535\u91cf: ").matcher(spanPower);
        int indexPre = -1;
        int indexPost = -1;
        int strLength = spanPower.length();
        if (matcherPre.find()) {
            indexPre = matcherPre.end();
        }
        spanPower.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.secondary_text)), 0,
            indexPre, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanPower.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.primary)), indexPre,
            strLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.power.setText(spanPower);

        // The same scheme in three parts: a label, the can_drive value and a unit suffix. With
        // can_drive "120", indexPre is 6 (the label length), indexPost is 9 (where the suffix
        // starts) and the total length is 11, so only "120" gets the primary color.
        String textAll = "\u7eed\u822a\u91cc\u7a0b: ";
        String textMid = entity.getCan_drive();
        String textEnd = "\u516c\u91cc";
        SpannableString spanUsageRate = new SpannableString(textAll + textMid + textEnd);
        // The label is compiled as a regex; it contains no regex metacharacters, so it matches
        // literally.
        Matcher matcherAll = Pattern.compile(textAll).matcher(spanUsageRate);
        strLength = spanUsageRate.length();
        if (matcherAll.find()) {
            indexPre = matcherAll.end();
        }
        matcherAll = Pattern.compile(textEnd).matcher(spanUsageRate);
        if (matcherAll.find()) {
            indexPost = matcherAll.start();
        }
        spanUsageRate.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.secondary_text)), 0,
            indexPre, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanUsageRate.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.primary)), indexPre,
            indexPost, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanUsageRate.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.secondary_text)),
            indexPost, strLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.canDrive.setText(spanUsageRate);
    }

    @Override
    protected XListViewHolder createViewHolder() {
        return new CarViewHolder();
    }

    @Override
    protected void bindViews(View convertView, XListViewHolder holder) {
        CarViewHolder viewHolder = (CarViewHolder) holder;
        viewHolder.image = (ImageView) convertView.findViewById(R.id.item_carslit_img);
        viewHolder.title = (TextView) convertView.findViewById(R.id.item_carslit_title);
        viewHolder.power = (TextView) convertView.findViewById(R.id.item_carslit_power);
        viewHolder.canDrive = (TextView) convertView.findViewById(R.id.item_carslit_candrive);
    }

    @Override
    protected void initLayoutId() {
        this.layoutId = R.layout.item_carslist_lay;
    }

    /**
     * Stores the caller's list itself rather than a copy. Later changes made by the caller appear
     * only after another notifyDataSetChanged, and passing null makes getCount throw.
     */
    public void setCars(List<CarEntity> cars) {
        this.cars = cars;
        notifyDataSetChanged();
    }
}
