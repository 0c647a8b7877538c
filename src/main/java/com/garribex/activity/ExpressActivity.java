/*
 * Reads the courier name and parcel number from the intent, shows them, and asks the server for
 * the parcel's trace with both as query parameters. Each entry of the reply's "list" array becomes
 * a two-line row of context over time, in a SimpleAdapter built fresh on each reply; a non-success
 * reply toasts its msg and leaves the list empty.
 */
package com.garribex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garribex.R;
import com.garribex.application.Constants;
import com.garribex.view.TitleBar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 物流信息: the courier and number of a parcel (extras express_type and express_number) and its
 * tracking steps from the server, newest first.
 */
public class ExpressActivity extends BaseActivity {
	private ListView lv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_express);
		String number = getIntent().getStringExtra("express_number");
		String name = getIntent().getStringExtra("express_type");
		((TitleBar) findViewById(R.id.pageHeader)).setBarBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backPressed();
			}
		});
		((TextView) findViewById(R.id.tvExpressName)).setText("快递公司：" + name);
		((TextView) findViewById(R.id.tvExpressNumber)).setText("快递单号：" + number);
		lv = (ListView) findViewById(R.id.lv);
		sendTrace(number, name);
	}

	private void sendTrace(String number, String name) {
		showLoadingDialog();
		RequestParams params = new RequestParams(Constants.WEBSITE2 + "/expressApp/findExpressTrace");
		params.addQueryStringParameter("expressNumber", number);
		params.addQueryStringParameter("expressName", name);
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject obj = new JSONObject(result);
					if (!"success".equals(obj.optString("result"))) {
						toast(obj.optString("msg"));
						return;
					}
					JSONArray array = obj.optJSONArray("list");
					List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
					// A missing or non-array "list" gives null from optJSONArray, which the loop
					// condition treats as zero entries.
					for (int i = 0; array != null && i < array.length(); i++) {
						Map<String, String> row = new HashMap<String, String>();
						// optString turns a missing field into an empty string, so partial entries
						// still make a row.
						row.put("context", array.getJSONObject(i).optString("context"));
						row.put("time", array.getJSONObject(i).optString("time"));
						rows.add(row);
					}
					// With no entries a single placeholder row is shown; it has no "time" key, so
					// SimpleAdapter leaves its second line blank.
					if (rows.isEmpty()) {
						Map<String, String> row = new HashMap<String, String>();
						row.put("context", "暂无物流信息");
						rows.add(row);
					}
					// The order of rows is the order of the reply's array; nothing is sorted here.
					lv.setAdapter(new SimpleAdapter(activity, rows, android.R.layout.simple_list_item_2,
							new String[]{"context", "time"}, new int[]{android.R.id.text1, android.R.id.text2}));
				} catch (JSONException e) {
					toast(e.toString());
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				toast(ex.toString());
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
				// Runs after success, error or cancel, so the dialog opened in sendTrace always
				// closes.
				dismissLoadingDialog();
			}
		});
	}
}
