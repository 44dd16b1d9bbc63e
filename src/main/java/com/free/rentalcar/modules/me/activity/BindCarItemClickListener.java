/*
 * Opens AuthCarActivity for a bound car tapped in MyBindCarsActivity's list, passing that car's
 * id.
 */
package com.free.rentalcar.modules.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.free.rentalcar.modules.me.adapter.MyBindCarsAdapter;
import com.free.rentalcar.modules.me.entity.MyBindCarEntity;

final class BindCarItemClickListener implements AdapterView.OnItemClickListener {

		final MyBindCarsActivity activity;
		
		BindCarItemClickListener(MyBindCarsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position 0 is ignored and later positions read adapter item position - 1, so
			// position 3 reads item 2; the list holds one row ahead of the adapter's items.
			if (position > 0) {
				MyBindCarEntity entity = 
						(MyBindCarEntity) ((MyBindCarsAdapter) activity.adapter).getItem(position - 1);
				Intent authIntent = new Intent(activity, AuthCarActivity.class);
				// The car_id extra carries getBind_car_id of the tapped entity.
				authIntent.putExtra("car_id", entity.getBind_car_id());
				activity.startActivity(authIntent);
			}
		}
	}
