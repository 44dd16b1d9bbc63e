/*
 * Runs a one-shot refresh of three lookup tables. initialize builds a single table request, picks
 * its type from whether those provider tables already hold rows, and hands it to an
 * UpgradeDbFetcher that reports back to this listener. onUpgradeDbLoaded saves the minimum version
 * through PrefsUtils and inserts brand, carriage and model rows. A static isUpgrading flag, shared
 * by every instance, stops a second fetch while one is pending.
 */
package com.free.rentalcar.modules.upgrade.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.free.rentalcar.base.presenter.BasePresenter;
import com.free.rentalcar.modules.main.app.MainApplication;
import com.free.rentalcar.modules.main.provider.MainProvider;
import com.free.rentalcar.modules.upgrade.dbfetch.UpgradeDbFetcher;
import com.free.rentalcar.modules.upgrade.dbfetch.UpgradeDbFetcher.UpgradeDbListener;
import com.free.rentalcar.modules.upgrade.entity.UpgradeBrandTableResponseEntity;
import com.free.rentalcar.modules.upgrade.entity.UpgradeCarriageTableResponseEntity;
import com.free.rentalcar.modules.upgrade.entity.UpgradeDbResponseEntity;
import com.free.rentalcar.modules.upgrade.entity.UpgradeModelTableResponseEntity;
import com.free.rentalcar.modules.upgrade.entity.UpgradeTableRequestEntity;
import com.free.rentalcar.utils.JsonUtils;
import com.free.rentalcar.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

public final class UpgradeService extends BasePresenter
		implements UpgradeDbListener {

	private static final String TAG = UpgradeService.class.getSimpleName();

	/**
	 * Static, so the guard holds across instances; it is cleared in onUpgradeDbLoaded and
	 * onRequestError but not in onRequestFinished.
	 */
	private static boolean isUpgrading = false;

	@Override
	public final void detach() {
		super.detach();
	}

	@Override
	public final void initialize(Context context, Bundle args) {
		super.initialize(context, args);
		Log.i(UpgradeService.TAG, "on service create, isUpgrating: "
				+ UpgradeService.isUpgrading);
		this.module = new UpgradeDbFetcher(MainApplication.getInstance()
				.getAppContext(), this, this);
		if (!UpgradeService.isUpgrading) {
			// Set before the request goes out, so an initialize arriving during the fetch skips
			// this whole block.
			UpgradeService.isUpgrading = true;
			List<UpgradeTableRequestEntity> list = new ArrayList<UpgradeTableRequestEntity>();
			UpgradeTableRequestEntity regionEntity = new UpgradeTableRequestEntity();
			regionEntity.setTable("1");
			// Full upgrade ("0") unless the brand, carriage and model tables all have rows
			if (com.free.rentalcar.modules.main.provider.MainProvider
					.getInstance().hasRows(12346)) {
				if (com.free.rentalcar.modules.main.provider.MainProvider
						.getInstance().hasRows(12348)) {
					if (com.free.rentalcar.modules.main.provider.MainProvider
							.getInstance().hasRows(12347)) {
						regionEntity.setType("1");
					} else {
						regionEntity.setType("0");
					}
				} else {
					regionEntity.setType("0");
				}
			} else {
				regionEntity.setType("0");
			}

			list.add(regionEntity);
			((UpgradeDbFetcher) this.module).fetchUpgradeDb(list);
		}
	}

	@Override
	public final void onUpgradeDbLoaded(UpgradeDbResponseEntity data) {
		// Cleared before the null check, so even a null response lets the next initialize fetch
		// again.
		UpgradeService.isUpgrading = false;
		if (data != null) {
			String new_ver = data.getMin_ver();
			PrefsUtils.setMinVersion(MainApplication.getInstance()
					.getAppContext(), new_ver);
			List<UpgradeBrandTableResponseEntity> brandList = data.getBrand();
			if (brandList != null) {
				for (UpgradeBrandTableResponseEntity brandEntity : brandList) {
					ContentValues values = new ContentValues();
					values.put("a", brandEntity.getKey());
					values.put("b",
							brandEntity.getName());
					values.put("c",
							JsonUtils.toJson(brandEntity.getModel_keys()));
					// Each insert has its own try, so a failing row is logged and the loop
					// continues with the next brand.
					try {
						MainProvider.getInstance().insertRow(
								12346, values);
					} catch (SQLException e) {
						Log.e(null, "insert brand table failed: " + e.toString());
					}
				}
			}

			List<UpgradeCarriageTableResponseEntity> carriageList = data
					.getCarriage();
			UpgradeService.insertCarriageTable(carriageList);
			List<UpgradeModelTableResponseEntity> modelList = data.getModel();
			UpgradeService.insertModelTable(modelList);
		}
	}

	@Override
	public final void onRequestError(String errorMessage,
			int requestErrorType, JSONObject errorJsonEntity, Bundle startArgs) {
		// Only the flag is reset; nothing is written, so the next initialize retries and chooses
		// the type again.
		UpgradeService.isUpgrading = false;
	}

	@Override
	public final void onRequestFinished(int requestID) {

	}

	@Override
	public final void restore(Context context, Bundle args) {
		super.restore(context, args);
		Log.i(UpgradeService.TAG, "on service start, isUpgrating: "
				+ UpgradeService.isUpgrading);
	}

	/**
	 * Writes each carriage key and value to columns a and b of table 12348; a null list does
	 * nothing, and a failing row is logged and skipped.
	 */
	private static void insertCarriageTable(
			List<UpgradeCarriageTableResponseEntity> carriageList) {
		if (carriageList != null) {
			for (UpgradeCarriageTableResponseEntity carriageEntity : carriageList) {
				ContentValues values = new ContentValues();
				values.put("a",
						carriageEntity.getKey());
				values.put("b",
						carriageEntity.getValue());
				try {
					MainProvider.getInstance().insertRow(
							12348, values);
				} catch (SQLException e) {
					Log.e(null, "insert carriage table failed: " + e.toString());
				}
			}
		}
	}

	/**
	 * Writes key, name, brand_key and carriage_key to columns a to d of table 12347, with the same
	 * null and per-row failure handling.
	 */
	private static void insertModelTable(
			List<UpgradeModelTableResponseEntity> modelList) {
		if (modelList != null) {
			for (UpgradeModelTableResponseEntity modelEntity : modelList) {
				ContentValues values = new ContentValues();
				values.put("a", modelEntity.getKey());
				values.put("b", modelEntity.getName());
				values.put("c",
						modelEntity.getBrand_key());
				values.put("d",
						modelEntity.getCarriage_key());
				try {
					MainProvider.getInstance().insertRow(
							12347, values);
				} catch (SQLException e) {
					Log.e(null, "insert model table failed: " + e.toString());
				}
			}
		}
	}
}
