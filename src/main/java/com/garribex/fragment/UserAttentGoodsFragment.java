/*
 * Fetches the user's follows of one typeCode from /freeApp/loadAttentionPage and fills two lists
 * that stay in step: list holds the raw JSON items and rows holds the two texts the SimpleAdapter
 * shows, so a position indexes both. onResume reloads each time the screen returns. A long press
 * confirms and then calls saveAttention, whose success triggers another reload. A subclass changes
 * typeCode, row, id and open to list another kind of item.
 */
package com.garribex.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.garribex.R;
import com.garribex.activity.FreeDetailActivity;
import com.garribex.activity.NewBuyDetailActivity;
import com.garribex.application.Constants;
import com.garribex.application.MyApplication;
import com.garribex.dialog.UseDialog;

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
 * 关注商品: the goods the user follows (typeCode "2" of /freeApp/saveAttention). A tap opens the
 * goods; a long press unfollows after a confirmation. UserAttentBrandFragment does the same for
 * brands.
 */
public class UserAttentGoodsFragment extends Fragment implements AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {
	/**
	 * Sent with both the list request and the unfollow request. A subclass changes it in its
	 * constructor.
	 */
	protected String typeCode = "2";
	private List<JSONObject> list = new ArrayList<JSONObject>();
	/**
	 * Each map uses the keys "name" and "info", which match the adapter's from-array below.
	 */
	private List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
	private SimpleAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_attent, container, false);
		ListView lv = (ListView) view.findViewById(R.id.lv);
		// Shown whenever rows is empty, including after a reply with no items.
		lv.setEmptyView(view.findViewById(R.id.error_text));
		// The adapter keeps a reference to rows, so refilling rows and calling
		// notifyDataSetChanged is enough to update the list.
		adapter = new SimpleAdapter(getActivity(), rows, android.R.layout.simple_list_item_2,
				new String[]{"name", "info"}, new int[]{android.R.id.text1, android.R.id.text2});
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(this);
		lv.setOnItemLongClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on return, since a goods or brand page may have changed the follow.
		loadData();
	}

	/** The two lines of a row: the name and a short description. */
	protected String[] row(JSONObject o) {
		// The second line is the brand, two spaces, then a label chosen by typeCode: "1" gives 免费领
		// and anything else, including a missing value, gives 抢购.
		return new String[]{o.optString("goodsName"),
				o.optString("brandName") + "  " + ("1".equals(o.optString("typeCode")) ? "免费领" : "抢购")};
	}

	protected String id(JSONObject o) {
		return o.optString("goodsId");
	}

	/** Free goods (typeCode "1") open FreeDetailActivity, the others NewBuyDetailActivity. */
	protected Intent open(JSONObject o) {
		if ("1".equals(o.optString("typeCode"))) {
			// Free goods pass goodsId as an int (0 when absent via optInt), while the other branch
			// passes it as a String from id(o).
			return new Intent(getActivity(), FreeDetailActivity.class).putExtra("goodsId", o.optInt("goodsId"));
		}
		return new Intent(getActivity(), NewBuyDetailActivity.class).putExtra("goodsId", id(o));
	}

	void loadData() {
		RequestParams params = new RequestParams(Constants.WEBSITE2 + "/freeApp/loadAttentionPage");
		params.addQueryStringParameter("typeCode", typeCode);
		params.addQueryStringParameter("userId", MyApplication.userBean.getUser().getUserId());
		// Only the first page is requested, with 100 items, so at most 100 follows are shown.
		params.addQueryStringParameter("pageNum", "1");
		params.addQueryStringParameter("pageSize", "100");
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				try {
					JSONObject obj = new JSONObject(result);
					// On a non-success result the message is shown and the earlier rows stay as
					// they were.
					if (!"success".equals(obj.optString("result"))) {
						Toast.makeText(getActivity(), obj.optString("msg"), Toast.LENGTH_SHORT).show();
						return;
					}
					JSONObject page = obj.optJSONObject("page");
					// A missing page or resultList leaves array null. The loop then adds nothing,
					// so both lists end empty and the empty view appears.
					JSONArray array = page == null ? null : page.optJSONArray("resultList");
					// Both lists are cleared together so their indexes keep matching.
					list.clear();
					rows.clear();
					for (int i = 0; array != null && i < array.length(); i++) {
						JSONObject o = array.getJSONObject(i);
						String[] texts = row(o);
						Map<String, String> map = new HashMap<String, String>();
						map.put("name", texts[0]);
						map.put("info", texts[1]);
						// Each item and its row are added only after row() succeeds, so a parse
						// error part-way through still leaves both lists the same length.
						list.add(o);
						rows.add(map);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row position is also an index into list, because both lists are filled in the same
		// order.
		startActivity(open(list.get(position)));
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long l) {
		final JSONObject o = list.get(position);
		final UseDialog ad = new UseDialog(getActivity());
		ad.setTitle("提示");
		ad.setMessage("确定取消关注" + row(o)[0] + "？");
		ad.setPositiveButton("确定", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
				unfollow(id(o));
			}
		});
		ad.setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ad.dismiss();
			}
		});
		// Returning true consumes the long press, so onItemClick does not also fire.
		return true;
	}

	/** /freeApp/saveAttention toggles the follow, so on a followed item it removes it. */
	private void unfollow(String id) {
		RequestParams params = new RequestParams(Constants.WEBSITE2 + "/freeApp/saveAttention");
		params.addQueryStringParameter("typeCode", typeCode);
		params.addQueryStringParameter("id", id);
		params.addQueryStringParameter("userId", MyApplication.userBean.getUser().getUserId());
		x.http().get(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String result) {
				// Any reply reloads the list; the body is not checked, and the new list shows
				// whether the follow went away.
				loadData();
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				Toast.makeText(getActivity(), ex.toString(), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
